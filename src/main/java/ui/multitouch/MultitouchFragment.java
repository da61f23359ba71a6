/*
 * Keeps a fragment's touch targets registered with the host activity's shared MultitouchHandler
 * while the fragment is resumed and shown. onAttach captures the host. Resuming or showing
 * installs the handler as the listener on each touch source and registers the subclass's targets
 * under the fragment's id. Pausing or hiding unregisters them.
 */
package ui.multitouch;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class MultitouchFragment extends Fragment implements MultitouchGroup 
{
  /**
   * Host activity, set in onAttach; every other method dereferences it, so none may run before
   * attach.
   */
  private MultitouchContext multitouchContext;
  
  private void registerGroup()
  {
    multitouchContext.getTouchHandler().addGroup(this);
  }
  
  private void attachTouchListeners()
  {
    for(View view : getTouchSources())
    {
      if(view != null)
      {
        view.setOnTouchListener(multitouchContext.getTouchHandler());
      }
    }
  } 
  
  private void unregisterGroup()
  {
    multitouchContext.getTouchHandler().removeGroup(this);
  }
  
  public void refreshMultitouch()
  {
    // Removes first because addGroup only adds, so views that left the group since the last
    // registration would otherwise stay in the handler.
    unregisterGroup();
    attachTouchListeners();
    registerGroup();
  }    
  
  @Override
  public int getGroupId()
  {
    return getId();
  }

  @Override
  public void onAttach(Activity activity) 
  {
    super.onAttach(activity);
    try 
    {
      multitouchContext = (MultitouchContext) activity;
    } 
    catch (ClassCastException e) 
    {
      throw new ClassCastException(activity.toString()
          + " must implement " + MultitouchContext.class.getSimpleName());
    }
  }
  
  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    
    if(hidden)
    {
      unregisterGroup();
    }
    else
    {
      attachTouchListeners();
      registerGroup();
    }
  }
  
  @Override
  public void onPause() 
  {
    super.onPause();
    if(!isHidden())
    {
      unregisterGroup();      
    }
  }
  
  @Override
  public void onResume() 
  {
    super.onResume();

    if(!isHidden())
    {
      attachTouchListeners();
      registerGroup();
    }    
  }
  
}
