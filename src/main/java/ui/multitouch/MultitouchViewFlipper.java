/*
 * View flipper acting as a multitouch target. Events from MultitouchHandler go first to an
 * optional multitouch listener; then, while a click listener is set, a press followed by a release
 * on this view fires one click.
 */
package ui.multitouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

public class MultitouchViewFlipper extends ViewFlipper implements MultitouchView
{

  
  /**
   * Held locally and not passed to ViewFlipper, so only onMultitouchEvent invokes it.
   */
  private OnClickListener clickListener;
  private OnTouchListener multitouchListener;
  
  private boolean pressed;
  
  public MultitouchViewFlipper(Context context)
  {
    super(context);
  }

  public MultitouchViewFlipper(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public boolean isScrollable()
  {
    return false;
  }

  @Override
  public View getView()
  {
    return this;
  }

  @Override
  public boolean onMultitouchEvent(View v, MotionEvent event)
  {
    if(multitouchListener != null)
    {
      multitouchListener.onTouch(this, event);
    }
    
    if(clickListener != null)
    {
      // The masked comparison catches secondary fingers, whose action values include a pointer
      // index; ACTION_CANCEL from the handler clears the press without clicking.
      if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getAction() == MotionEvent.ACTION_DOWN)
      {
        pressed = true;
      }
      else if((event.getActionMasked() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_UP) && pressed)
      {
        pressed = false;
        clickListener.onClick(this);
      }
      else if(event.getAction() == MotionEvent.ACTION_CANCEL)
      {
        pressed = false;
      }
    }
    
    return false;
  }

  @Override
  public void setOnClickListener(OnClickListener l)
  {
    clickListener = l;
  }
  
  public void setOnMultitouchListener(OnTouchListener l)
  {
    multitouchListener = l;
  }
  
  @Override
  @Deprecated
  public void setOnTouchListener(OnTouchListener l) 
  {
      super.setOnTouchListener(l);
  }

}
