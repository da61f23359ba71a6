/*
 * Text view that takes touches from MultitouchHandler and turns a press followed by a release into
 * a click, with no visual pressed state. The optional multitouch listener sees every event first,
 * and press tracking runs only while a click listener is set.
 */
package ui.multitouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MultitouchTextView extends TextView implements MultitouchView 
{

  private OnClickListener clickListener;
  private OnTouchListener multitouchListener;
  
  private boolean pressed;
  
  public MultitouchTextView(Context context)
  {
    super(context);
  }

  public MultitouchTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MultitouchTextView(Context context, AttributeSet attrs, int defStyleAttr)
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
    
    // A release clicks only after a press reached this view, and ACTION_CANCEL from the handler
    // clears the press without a click.
    if(clickListener != null)
    {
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
    // Kept here and not given to the superclass, so clicks reach it only through
    // onMultitouchEvent.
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
      // Still installs an ordinary listener through the superclass; touch sources receive the
      // shared handler this way.
      super.setOnTouchListener(l);
  }
  
}
