/*
 * Grid whose items on screen become multitouch targets, so several fingers can press different
 * cells at once. getMultitouchViews wires each visible item, or that item's direct MultitouchView
 * children, to a listener that turns a secondary finger's down and up into a pressed state and
 * then an item click. The grid itself is the only touch source feeding the shared handler. The
 * returned list reflects only the items on screen when it is called.
 */
package ui.multitouch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class MultitouchGridView extends GridView implements MultitouchGroup 
{

  private final static String TAG = "MultitouchGridView";
  
  public MultitouchGridView(Context context) 
  {
    super(context);
  }

  public MultitouchGridView(Context context, AttributeSet attrs) 
  {
    super(context, attrs);
  }

  public MultitouchGridView(Context context, AttributeSet attrs, int defStyleAttr) 
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getGroupId() 
  {
    return getId();
  }

  @SuppressLint("ClickableViewAccessibility") 
  @Override
  public List<MultitouchView> getMultitouchViews() 
  {
    List<MultitouchView> multitouchViews = new ArrayList<MultitouchView>();

    // Visible positions map to child indexes by subtracting the first visible position: with
    // positions 10 to 14 on screen, children 0 to 4 are read.
    for(int position = getFirstVisiblePosition(); position <= getLastVisiblePosition(); position++)
    {
      try
      {
        final View child = getChildAt(position - getFirstVisiblePosition());
        final int position_final = position;
        
        // One listener per item, capturing that item's child and position; it acts only on
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP, and the click needs a prior press on the same
        // view.
        OnTouchListener multitouchListener = new OnTouchListener()
        {
          public boolean onTouch(View v, MotionEvent event) 
          {
            if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
            {
              Log.d(TAG, "select gridview item position " + position_final);
              v.setPressed(true);
            }
            
            if(event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && v.isPressed())
            {
              v.setPressed(false);
              
              performItemClick(child, position_final, getItemIdAtPosition(position_final));
            }
            
            return true;
          }
        };
        // An item that is a MultitouchView registers directly; otherwise only its immediate
        // children are searched, not deeper descendants.
        if(child instanceof MultitouchView)
        {
          ((MultitouchView)child).setOnMultitouchListener(multitouchListener);
          multitouchViews.add((MultitouchView)child);
        }
        else if(child instanceof ViewGroup)
        {
          ViewGroup vg = (ViewGroup)child;
          for(int i = 0; i < vg.getChildCount(); i++)
          {
            if(vg.getChildAt(i) instanceof MultitouchView)
            {
              MultitouchView mchild = (MultitouchView)vg.getChildAt(i);
              mchild.setOnMultitouchListener(multitouchListener);
              multitouchViews.add(mchild);
            }
          }
        }
      }
      catch(ClassCastException cce)
      {
        throw new ClassCastException("Item of " + MultitouchGridView.class.getSimpleName() + " must implement " + MultitouchView.class.getSimpleName());
      }
    }
    
    return multitouchViews;
  }
  
  @Override
  public List<View> getTouchSources()
  {
    // Only the grid is returned, so the fragment installs the handler on the grid and never on the
    // item views.
    List<View> views = new ArrayList<View>();
    views.add(this);
    
    return views;
  }

  public static class SquareImageView extends MultitouchImageView
  {

    public SquareImageView(Context context)
    {
      super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs)
    {
      super(context, attrs);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Height is forced to the measured width, so a cell 120 pixels wide is measured 120 by 120.
      setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
    
  }

}
