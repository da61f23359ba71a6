/*
 * Gives each activity instance its own MultitouchHandler, created at construction, which attached
 * MultitouchFragments reach through MultitouchContext so they share one touch dispatcher.
 */
package ui.multitouch;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

@SuppressLint("Registered")
public class MultitouchActivity extends FragmentActivity implements MultitouchContext 
{
    
    private MultitouchHandler touchHandler;
    
    public MultitouchActivity()
    {
      touchHandler = new MultitouchHandler();
    }

    @Override
    public MultitouchHandler getTouchHandler()
    {
        return touchHandler;
    }
 
}
