/*
 * Routes touches from any number of source views to registered MultitouchView targets by screen
 * position. addGroup tags each target with its group id so that removeGroup can later drop the
 * whole set. Touch sources install this object as their listener. onTouch finds targets through
 * getViewsForEvent and findViewsAt, and the target list is the only state shared by every source
 * using this instance.
 */
package ui.multitouch;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obmebex.androidutil.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One touch listener shared by many source views, which sends each event to every registered
 * MultitouchView under a pointer; at the last finger's up or a cancel the others get a cancel.
 */
@SuppressLint("ClickableViewAccessibility") public class MultitouchHandler implements View.OnTouchListener
{

    private final String tag = MultitouchHandler.class.getSimpleName();

    public class TouchTargets {
        
        public List<View> views;
        
    }
    
    /**
     * Lazily created shared handler; it is a separate object from handlers built with the
     * constructor, such as the one each MultitouchActivity owns.
     */
    private static MultitouchHandler instance;
    
    /**
     * Registered targets, each the getView of a MultitouchView; findViewsAt walks them in this
     * order, so events reach targets in registration order.
     */
    private ArrayList<View> touchViews;
    
    public MultitouchHandler()
    {
        touchViews = new ArrayList<View>();        
    }
    
    public static MultitouchHandler getInstance()
    {
        if(instance == null)
        {
            instance = new MultitouchHandler();
        }
        
        return instance;
    }
    
    /**
     * Returns the views that should receive the MotionEvent.
     */
    public List<View> getViewsForEvent(View view, MotionEvent event)
    {
      // Event coordinates are relative to the source view, so adding its screen position converts
      // them: a source at (100, 200) with a pointer at (15, 30) probes (115, 230).
      int[] locationOnScreen = new int[2];
      view.getLocationOnScreen(locationOnScreen);
      
      // If the event is a move then there could be multiple pointers
      // So loop through each pointer and add it to the list of views to receive the event
      List<View> viewsForEvent = null;
      // A move carries every pointer, so each pointer's targets are gathered and merged without
      // duplicates.
      if(event.getAction() == MotionEvent.ACTION_MOVE)
      {
        int numPointers = event.getPointerCount();
        viewsForEvent = new ArrayList<View>();
        for(int i = 0; i < numPointers; i++)
        {
          List<View> viewsForPointer =
              findViewsAt((int) event.getX(i) + locationOnScreen[0],
                  (int) event.getY(i) + locationOnScreen[1]);
          
          for(View vp : viewsForPointer)
          {
            if(!viewsForEvent.contains(vp))
            {
              viewsForEvent.add(vp);
            }
          }
        }
        
      }
      else
      {
        // Other actions concern one pointer, the one at the action index, for example the second
        // finger of an ACTION_POINTER_DOWN.
        int actionPointerIndex = event.getActionIndex();
        viewsForEvent = findViewsAt((int) event.getX(actionPointerIndex) + locationOnScreen[0],
            (int) event.getY(actionPointerIndex) + locationOnScreen[1]);
      }
      
      return viewsForEvent;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
      // Get views that should receive the event
      List<View> views = getViewsForEvent(v, event);
      
      Log.v(tag, "action " + actionName(event.getAction()) + ", number of views " + touchViews.size() + ", number of receiving views " + views.size() + ", source " + v.getId());
      
      for(View view : views)
      {
        // Each target gets its own copy, recycled after the call, so changes one target makes to
        // its copy do not reach the others or the source.
        MotionEvent clonedEvent = MotionEvent.obtain(event);
        
        // The cast holds because every registered view is the getView of a MultitouchView, and
        // each implementation here returns itself.
        MultitouchView mvr = (MultitouchView)view;
        mvr.onMultitouchEvent(v, clonedEvent);        
        
        clonedEvent.recycle();
      }
      
      // The last finger's up or a cancel ends every press, so the views no longer under the finger
      // get a cancel.
      if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
      {
        for(View view : touchViews)
        {
          if(!views.contains(view))
          {
            // The cancel copy keeps the original pointer coordinates and time; only its action
            // changes.
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            ((MultitouchView)view).onMultitouchEvent(v, cancelEvent);
            cancelEvent.recycle();
          }
        }
      }
      
      // A non-clickable source consumes the event so it keeps receiving the rest of the gesture
      // after ACTION_DOWN; a clickable source gets false so its own touch handling also runs.
      return !v.isClickable();
    }
    
    public void removeGroup(MultitouchGroup group)
    {
      // Keeps null, untagged and differently tagged views; tags hold the boxed group id, so equals
      // compares integer values.
      ArrayList<View> newTouchViews = new ArrayList<View>();
      for(View view : touchViews)
      {
        if(view == null || view.getTag(R.id.MULTITOUCH_GROUP_KEY) == null || !view.getTag(R.id.MULTITOUCH_GROUP_KEY).equals(group.getGroupId()))
        {
          newTouchViews.add(view);
        }
      }
      touchViews = newTouchViews;
    }
    
    public void addGroup(MultitouchGroup group)
    {
      for(MultitouchView view : group.getMultitouchViews())
      {
        if(view != null && view.getView() != null)
        {
          // removeGroup later matches this tag, so a view registered by two groups ends up with
          // the later group's id.
          view.getView().setTag(R.id.MULTITOUCH_GROUP_KEY, group.getGroupId());
          addView(view);
        }
      }
    }
    
    public void addView(MultitouchView view)
    {
      // Duplicates are detected by the underlying view, so registering a group twice adds nothing.
      if(view != null && view.getView() != null && !touchViews.contains(view.getView()))
      {
        touchViews.add(view.getView());
      }
    }
    
    public void removeView(View view)
    {
      touchViews.remove(view);
    }
    
    public void clearViews()
    {
      touchViews.clear();
    }    
 
    public List<View> findViewsAt(int x, int y)
    {
      List<View> views = new ArrayList<View>();
      for(int ii = 0; ii != touchViews.size(); ii++)
      {
        View v = touchViews.get(ii);

        // Invisible and gone views are skipped, even when scrollable.
        if(v.getVisibility() != View.VISIBLE)
          continue;

        // If the view is scrollable then return it always
        // Otherwise check to see if the event coordinates are in the view's bounds
        if(!((MultitouchView)v).isScrollable())
        {
          int[] location = new int[2];
          v.getLocationOnScreen(location);
  
          Point p1 = new Point(location[0], location[1]);
          Point p2 = new Point(p1.x + v.getWidth(), p1.y + v.getHeight());
  
          // Bounds are inclusive on both edges: a view at x 100 with width 50 accepts x from 100
          // through 150.
          if(x < p1.x || x > p2.x || y < p1.y || y > p2.y)
          {
            continue;
          }
        }
        
        views.add(v);
      }
      
      return views;
    }
    
    public static String actionName(int action)
    {
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
            case MotionEvent.ACTION_OUTSIDE:
                return "ACTION_OUTSIDE";
            case MotionEvent.ACTION_HOVER_MOVE:
                return "ACTION_HOVER_MOVE";
            case MotionEvent.ACTION_SCROLL:
                return "ACTION_SCROLL";
            case MotionEvent.ACTION_HOVER_ENTER:
                return "ACTION_HOVER_ENTER";
            case MotionEvent.ACTION_HOVER_EXIT:
                return "ACTION_HOVER_EXIT";
            default:
            {
                // Pointer actions carry the pointer index in their high bits, so they miss the
                // cases above; a second finger going down gives ACTION_POINTER_DOWN(1).
                int pointerId = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                switch(action & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        return "ACTION_POINTER_DOWN(" + pointerId + ")";
                    case MotionEvent.ACTION_POINTER_UP:
                        return "ACTION_POINTER_UP(" + pointerId + ")";
                }
            }
        }

        // Actions not named above fall back to their decimal value.
        return Integer.toString(action);
    }

}
