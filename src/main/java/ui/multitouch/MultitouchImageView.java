/*
 * Image view that takes its touches from MultitouchHandler and turns them into a visible pressed
 * state and clicks, so that different fingers can press several such views at once. An optional
 * multitouch listener, such as the one MultitouchGridView sets, sees each event first.
 */
package ui.multitouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MultitouchImageView extends ImageView implements MultitouchView
{

  /**
   * Stored here and not passed to the superclass, so clicks come only from onMultitouchEvent.
   */
  private OnClickListener clickListener;
  private OnTouchListener multitouchListener;
  
  private boolean pressed;
  
  public MultitouchImageView(Context context)
  {
    super(context);
  }

  public MultitouchImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MultitouchImageView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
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
    
    // Pointer actions are compared masked because they carry a pointer index; plain down and up
    // carry none.
    if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getAction() == MotionEvent.ACTION_DOWN)
    {
      pressed = true;
      setPressed(true);
      invalidate();
    }
    else if(event.getActionMasked() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_UP)
    {
      // A click needs a preceding press, so an up over a view that no finger pressed does nothing;
      // one flag is shared, so an up from any finger releases a press made by any finger.
      if(pressed)
      {
        pressed = false;
        setPressed(false);
        invalidate();
 
        if(clickListener != null)
        {
          clickListener.onClick(this);
        }
      }
    }
    else if(event.getAction() == MotionEvent.ACTION_CANCEL)
    {
      // The handler's cancel at gesture end clears the press without a click.
      pressed = false;
      setPressed(false);
      invalidate();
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
