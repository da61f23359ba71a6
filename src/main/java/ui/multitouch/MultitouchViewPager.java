/*
 * View pager target that forwards every multitouch event to an optional listener and reports that
 * listener's result, with no click handling of its own.
 */
package ui.multitouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MultitouchViewPager extends ViewPager implements MultitouchView
{
  
  private OnTouchListener multitouchListener;
  
  public MultitouchViewPager(Context context)
  {
    super(context);
  }

  public MultitouchViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public boolean isScrollable()
  {
    // Scrollable, so the handler delivers every event to it wherever the pointers are.
    return true;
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
      // Unlike the other targets, it passes the listener the source view, not the pager.
      return multitouchListener.onTouch(v, event);
    }
    else
    {
      return false;
    }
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
