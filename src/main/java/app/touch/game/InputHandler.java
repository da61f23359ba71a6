/*
 * Turns libGDX touch callbacks for the first two pointers into gesture calls on the Gesture that
 * subclasses return from getGesture. Pointer 0 is tracked in downPos and pointer 1 in upPos. A
 * lone touch that stays within tapSlop of its start is a tap candidate (pressed), while a second
 * finger switches into a two-finger mode (released) that reports start and current positions on
 * every drag. A timer task fires the long-press callback, a velocity tracker is sampled on
 * single-finger drags and read for a fling on release, and the cancelled and handled flags carry
 * outcomes from down and drag into touchUp.
 */
package app.touch.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

public abstract class InputHandler extends com.badlogic.gdx.InputAdapter {

   /**
    * Keeps the last ten movement deltas and their time gaps in ring buffers; numSamples counts
    * every sample ever added, and velocity is the mean delta over the mean gap of at most the last
    * ten.
    */
   static class VelocityTracker {
      int sampleSize = 10;
      float lastX, lastY;
      float deltaX, deltaY;
      long lastTime;
      int numSamples;
      float[] meanX = new float[sampleSize];
      float[] meanY = new float[sampleSize];
      long[] meanTime = new long[sampleSize];

      public void reset(float x, float y, long timeStamp) {
         lastX = x;
         lastY = y;
         deltaX = 0;
         deltaY = 0;
         numSamples = 0;
         for (int i = 0; i < sampleSize; i++) {
            meanX[i] = 0;
            meanY[i] = 0;
            meanTime[i] = 0;
         }
         lastTime = timeStamp;
      }

      public void addSample(float x, float y, long timeStamp) {
         deltaX = x - lastX;
         deltaY = y - lastY;
         lastX = x;
         lastY = y;
         long deltaTime = timeStamp - lastTime;
         lastTime = timeStamp;
         // Once ten samples exist the slot wraps, e.g. the eleventh sample (numSamples 10)
         // overwrites slot 0.
         int index = numSamples % sampleSize;
         meanX[index] = deltaX;
         meanY[index] = deltaY;
         meanTime[index] = deltaTime;
         numSamples++;
      }

      public float getVelocityX() {
         float meanX = average(this.meanX, numSamples);
         // Timestamps are nanoseconds, so the mean gap is turned into seconds; e.g. deltas of 10
         // px every 16,000,000 ns give 10 / 0.016 = 625 px per second.
         float meanTime = average(this.meanTime, numSamples) / 1000000000.0f;
         // With no samples the long average returns 0, so this returns 0 before the undefined
         // float mean is used.
         if (meanTime == 0) return 0;
         return meanX / meanTime;
      }

      public float getVelocityY() {
         float meanY = average(this.meanY, numSamples);
         float meanTime = average(this.meanTime, numSamples) / 1000000000.0f;
         if (meanTime == 0) return 0;
         return meanY / meanTime;
      }

      private float average(float values[], int numSamples) {
         // Only filled slots are averaged; their order in the ring does not matter for a mean.
         numSamples = Math.min(sampleSize, numSamples);
         float average = 0;
         for (int i = 0; i < numSamples; i++) {
            average += values[i];
         }
         return average / numSamples;
      }

      @SuppressWarnings("unused")
      private float sum(float values[], int numSamples) {
         numSamples = Math.min(sampleSize, numSamples);
         float sum = 0;
         for (int i = 0; i < numSamples; i++) {
            sum += values[i];
         }
         if (numSamples == 0) return 0;
         return (sum);
      }

      /**
       * Integer division truncates the mean gap to whole nanoseconds.
       */
      private long average(long values[], int numSamples) {
         numSamples = Math.min(sampleSize, numSamples);
         long average = 0;
         for (int i = 0; i < numSamples; i++) {
            average += values[i];
         }
         if (numSamples == 0) return 0;
         return average / numSamples;
      }
   }

   /**
    * Tap tolerance in pixels, compared separately on each axis by isWithinSlop.
    */
   private float tapSlop; 
   /**
    * Stored in nanoseconds, while longPressDelay stays in seconds because Timer.schedule takes
    * seconds.
    */
   private long tapInterval;
   private float longPressDelay;
   private float moveThreshold;
   /**
    * Nanoseconds; a release later than this after the last movement sample is not a fling.
    */
   private long flingTime;
    
   /**
    * True while the current single touch is still a tap candidate: set on a single-finger down,
    * cleared when the pointer leaves the slop square, when a second finger lands or when
    * clearPressed is called.
    */
   private boolean pressed;   
   private int tapCount;
   private long lastTapTime;
   private float lastTapX;
   private float lastTapY;
   private int lastPointer;
   private int lastButton;
   /**
    * Set by cancel or when the long-press callback returns true; drags and releases are then
    * ignored until a pointer-0 down with no second finger clears it.
    */
   boolean cancelled;
   /**
    * True while two fingers are in play; set by touchDown and cleared by touchUp when the first
    * finger of the pair lifts.
    */
   private boolean released;
   /**
    * Set by a pan or by the end of a two-finger gesture; touchUp reads it to decide whether to
    * call onUp and then clears it.
    */
   private boolean handled;
   
   private float downX;
   private float downY;
   /**
    * Event time of the last pointer-0 down; 0 means no touch is being timed.
    */
   private long touchTime;
   private final VelocityTracker velocityTracker = new VelocityTracker();
   
   /**
    * Latest position of pointer 0, while upPos holds the latest position of pointer 1.
    */
   Vector2 downPos = new Vector2();
   private final Vector2 upPos = new Vector2();
   /**
    * Both pointer positions as they were when two-finger mode started; the pinch distances are
    * measured against them.
    */
   private final Vector2 prevDownPos = new Vector2();
   private final Vector2 prevUpPos = new Vector2();
   /**
    * Position of the most recent accepted down of either pointer; touchUp measures the fling
    * distance from it.
    */
   private Vector2 currentPos = new Vector2();
   
   /**
    * Fires longPressDelay seconds after a single-finger down unless a drag out of the slop, a
    * second finger or any release cancels it first; a true result from onMove cancels the rest of
    * the touch.
    */
   private final Timer.Task longPressTask = new Timer.Task() {
      public void run() {
    	 if (getListener() != null && !cancelled) {
            cancelled = getListener().onMove(downPos.x, downPos.y);
         }
      }
   };
   
   public InputHandler () {
       this(null);
   }
   
   public InputHandler (Gesture listener) {
       // Defaults: 20 px slop, 0.4 s between taps, 1.1 s long press, a 0.15 s fling window and a
       // 100 px fling distance.
       this(20, 0.4f, 1.1f, 0.15f, 100, listener);
   }
   
   public InputHandler (float tapSlop, float tapInterval, float longPressDelay, float flingTime,
         float moveThreshold, Gesture listener) {
      this.tapSlop = tapSlop;
      // Seconds to nanoseconds, e.g. 0.4 becomes 400,000,000.
      this.tapInterval = (long)(tapInterval * 1000000000l);
      this.longPressDelay = longPressDelay;
      this.moveThreshold = moveThreshold;
      this.flingTime = (long)(flingTime * 1000000000l);
   }
   
   /** Updates the tap square size. Two touch events must occur in this size to qualify as a double tap.
    * @see #setTapInterval(float) */
   public void setTapSlop(float tapSlop) {
      this.tapSlop = tapSlop;
   }

   /** Updates the maximum time in seconds for two taps to count as a multi-tap. */
   public void setTapInterval(float tapInterval) {
      this.tapInterval = (long)(tapInterval * 1000000000l);
   }

   /** Updates the time in seconds a touch has to be down before it is considered a long press. */
   public void setLongPressDelay(float longPressDelay) {
      this.longPressDelay = longPressDelay;
   }

   /** The maximum time in nanoseconds for a fling to be registered. Setting this to 0 or negative values deactivates
    * fling detection. */
   public void setFlingTime(long flingTime) {
      this.flingTime = flingTime;
   }

   /** Whether the touch has been down for at least the given time in seconds.
    * Useful if you want to know while the touch is still down if a long press occurred. */
   public boolean isPressedFor(float duration) {
      // Returns false whenever touchTime is 0, which reset, a counted tap and a single-finger
      // release that gets past the cancel and two-finger checks leave behind.
      return touchTime != 0 && TimeUtils.nanoTime() - touchTime > (long)(duration * 1000000000l);
   }

   /** Resets the state of this input handler. **/
   public void reset() {
      // Only the tap, handled and timing state is cleared; cancelled, released and the tap count
      // are kept.
      handled = false;
      pressed = false;
      touchTime = 0;
   }
   
   @Override
   public boolean touchDragged(int x, int y, int pointer) {
      return touchDragged((float) x, (float) y, pointer);
   }
   
   public boolean touchDragged(float x, float y, int pointer) {
	  // Only pointers 0 and 1 are tracked; any further finger is ignored.
	  if (pointer > 1) {
		  return false;
	  }
      if(cancelled) return false;

      if(pointer == 0) {
          downPos.set(x, y);
      } else {
    	  upPos.set(x, y);
      }
      
      // In two-finger mode both callbacks always run, because onPanFinished is called first and
      // its result is only ORed in afterwards; e.g. fingers that started 100 px apart and are now
      // 150 px apart give onLongPress(100, 150).
      if(released) {
         if(getListener() != null) {
            boolean pinched = getListener().onPanFinished(prevDownPos, prevUpPos, downPos, upPos);
            return getListener().onLongPress(prevDownPos.dst(prevUpPos), downPos.dst(upPos)) || pinched;
         } else
        	 return false;
      }

      // Only drags outside two-finger mode reach the tracker; after one finger of a pair lifts,
      // the remaining finger's drags are sampled here.
      velocityTracker.addSample(x, y, Gdx.input.getCurrentEventTime());

      // Leaving the slop square ends both the tap candidate and the long press, e.g. with slop 20
      // a down at (100,100) dragged to (125,100) is 25 px off on x.
      if (pressed && !isWithinSlop(x, y, downX, downY)) {
         longPressTask.cancel();
         pressed = false;
      }

      if (!pressed) {
          // Marks that this touch panned, so touchUp will call onUp.
          handled = true;
          if(getListener() != null) {
              // The deltas come from the sample just added, i.e. the movement since the previous
              // drag or the down.
              return getListener().onPan(x, y, velocityTracker.deltaX, velocityTracker.deltaY);
          }
      }

      return false;
   }
   
   /**
    * Square test, strict on each axis: an offset of exactly tapSlop counts as outside.
    */
   private boolean isWithinSlop (float x, float y, float originX, float originY) {
        return Math.abs(x - originX) < tapSlop
           && Math.abs(y - originY) < tapSlop;
    }

   /** Cancels the long press detection and marks the current touch as cancelled. */
   public void cancel() {
      longPressTask.cancel();
      cancelled = true;
    }
    
    /**
     * A null result is allowed: each callback site checks it and returns false instead.
     */
    protected abstract Gesture getGesture();

    protected Gesture getListener() {
        return getGesture();
    }
    
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return touchDown((float) x, (float) y, pointer, button);
    }
   
   public boolean touchDown(float x, float y, int pointer, int button) {
	  if (pointer > 1) {
		   return false;
	  }
      if (pointer == 0) {
         downPos.set(x, y);
         // Starts timing and a fresh velocity history at this point.
         touchTime = Gdx.input.getCurrentEventTime();
         velocityTracker.reset(x, y, touchTime);
          
         // Pointer 0 landing while pointer 1 is already down enters two-finger mode instead of
         // starting a tap.
         if (Gdx.input.isTouched(1)) {
             pressed = false;
             released = true;
             //保存上一次按下事件
             prevDownPos.set(downPos);
             //保存上一次抬起事件
             prevUpPos.set(upPos);
             
             longPressTask.cancel();
         } else {
            pressed = true;
            released = false;
            cancelled = false;
            downX = x;
            downY = y;

            // The guard keeps a task that is still pending from being scheduled twice.
            if (!longPressTask.isScheduled()) {
                Timer.schedule(longPressTask, longPressDelay);
            }
         }
      } else {
          // A second finger ends the tap candidate and records the starting positions of both
          // pointers for the pinch distances.
          upPos.set(x, y);
          pressed = false;
          released = true;
          //保存上一次按下事件
          prevDownPos.set(downPos);
          //保存上一次抬起事件
          prevUpPos.set(upPos);
        
          longPressTask.cancel();
      }
      
      currentPos.set(x, y);
      
      if (getListener() != null) {
          // onDown is reported for every accepted down in both modes, and its result becomes the
          // return value.
          return getListener().onDown(x, y, pointer, button);
      }
      
      return false;
   }
   
   @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return touchUp((float) x, (float) y, pointer, button);
    }

   public boolean touchUp (float x, float y, int pointer, int button) {
	  // InputHandler无法在多点模式下工作
	  if (pointer > 1) {
		  return false;
	  }
	  
      // A release outside the slop square is not a tap, even if no drag reported the movement.
      if (pressed && !isWithinSlop(x, y, downX, downY)) pressed = false;
      // 重置，不然在下一手势的上一手势为handled == true
      boolean handledOnTouchDown = handled;
      handled = false;
      // Any release stops a pending long press.
      longPressTask.cancel();
      if (cancelled) {
          return false;
      }

      // 判断连续点击次数
      if (pressed) {
         // The count restarts when the pointer or button differs, more than tapInterval has
         // passed, or the tap lands outside the slop square of the previous one; e.g. taps 0.3 s
         // apart at one spot give counts 1 and 2, and a third 0.5 s later gives 1 again.
         if (lastPointer != pointer || lastButton != button || TimeUtils.nanoTime() - lastTapTime > tapInterval
            || !isWithinSlop(x, y, lastTapX, lastTapY)) tapCount = 0;
         tapCount++;
         lastTapTime = TimeUtils.nanoTime();
         lastTapX = x;
         lastTapY = y;
         lastPointer = pointer;
         lastButton = button;
         // Clearing touchTime makes isPressedFor false after a tap.
         touchTime = 0;
         if (getListener() != null) {
            return getListener().onTap(x, y, tapCount, button);
         }
         return false;
      }
      

      // 双指手势结束，以剩余的触点重新开始跟踪速度
      if (released) {
         // handled is set so that the other finger's later release calls onUp.
         released = false;
         handled = true;
         // Lifting pointer 0 leaves pointer 1, last seen at upPos; lifting pointer 1 leaves
         // pointer 0 at downPos.
         if (pointer == 0) {
             velocityTracker.reset(upPos.x, upPos.y, Gdx.input.getCurrentEventTime());
         } else {
        	 velocityTracker.reset(downPos.x, downPos.y, Gdx.input.getCurrentEventTime());
         }
         return false;
      }

      // Local result of onUp and onFling; it shadows the field, which was cleared above.
      boolean handled = false;
      
      //触屏滑动监听
      if (handledOnTouchDown && !this.handled && getListener() != null) {
    	  handled = getListener().onUp(x, y, pointer, button);  
      }
      
      //滑动事件监听
      this.touchTime = 0;
      long currentTime = Gdx.input.getCurrentEventTime();
      // A fling needs the release within flingTime of the last movement sample, e.g. 0.1 s after
      // the last drag passes the default 0.15 s window.
      if (currentTime - velocityTracker.lastTime < flingTime) {
         velocityTracker.addSample(x, y, currentTime);
         // Straight-line distance from the last down point, e.g. (0,0) to (150,0) is 150, above
         // the default threshold of 100.
         float deltaX = currentPos.dst(x, y);
         if (getListener() != null && deltaX > moveThreshold)
            handled = getListener().onFling(velocityTracker.getVelocityX(), velocityTracker.getVelocityY(), button) || handled;
      }
      
      return handled;
   }

   /**
    * Makes the current touch pan on its next drag and skip the tap count on release; a scheduled
    * long press is left running.
    */
   public void clearPressed() {
       this.pressed = false;
   }
   
   public boolean isLongPressed() {
       return isPressedFor(longPressDelay);
   }
   
   /**
    * True after a pan or a finished two-finger gesture, until the next touchUp clears it.
    */
   public boolean isHandled() {
      return handled;
   }

   /**
    * 默认实现，所有回调均不处理事件
    */
   public static class GestureAdapter implements Gesture {
      @Override
      public boolean onLongPress(float initialDistance, float distance) {
         return false;
      }

      @Override
      public boolean onPan(float x, float y, float deltaX, float deltaY) {
         return false;
      }

      @Override
      public boolean onFling(float velocityX, float velocityY, int button) {
         return false;
      }

      @Override
      public boolean onUp(float x, float y, int pointer, int button) {
         return false;
      }

      @Override
      public boolean onPanFinished(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
         return false;
      }

      @Override
      public boolean onMove(float x, float y) {
         return false;
      }

      @Override
      public boolean onDown(float x, float y, int pointer, int button) {
         return false;
      }

      @Override
      public boolean onTap(float x, float y, int count, int button) {
         return false;
      }
   }

   /**
    * 手势回调
    */
   public interface Gesture {
      /**
       * Called on each two-finger drag with the pointer distance at the start of two-finger mode
       * and the distance now.
       */
      boolean onLongPress(float initialDistance, float distance);

      boolean onPan(float x, float y, float deltaX, float deltaY);

      boolean onFling(float velocityX, float velocityY, int button);

      boolean onUp(float x, float y, int pointer, int button);

      /**
       * Called on each two-finger drag, before onLongPress, with both pointers' start and current
       * positions.
       */
      boolean onPanFinished(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

      /**
       * Called by the long-press timer with pointer 0's position; returning true cancels the rest
       * of the touch.
       */
      boolean onMove(float x, float y);

      boolean onDown(float x, float y, int pointer, int button);

      /**
       * count is 1 for a single tap and grows while taps stay within tapInterval and tapSlop of
       * each other.
       */
      boolean onTap(float x, float y, int count, int button);
   }
   
}
