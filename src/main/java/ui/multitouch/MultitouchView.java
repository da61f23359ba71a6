/*
 * Target contract for MultitouchHandler: getView is the registered view, and scrollable targets
 * receive every event wherever the pointer is.
 */
package ui.multitouch;

import android.view.MotionEvent;
import android.view.View;

public interface MultitouchView 
{
  
  public boolean isScrollable();
  
  public View getView();
  
  public boolean onMultitouchEvent(View v, MotionEvent event);
  
  public void setOnMultitouchListener(View.OnTouchListener l);
  
}
