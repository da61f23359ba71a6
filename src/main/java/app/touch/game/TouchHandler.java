/*
 * Receives touch and key callbacks, runs each through a chain of guards, and forwards what
 * survives to the entities and key listeners of a JadeWorld. Each of the MAX_POINTERS slots
 * records three things: whether its down was dispatched (active), whether an entity accepted it
 * (captured), and which entities lay under the down point. Later move and up events for that slot
 * go only to those entities. Touch and key input are dropped while the handler is disabled or
 * while the world or its camera is missing, and enable, disable and dispose each reset the slots.
 */
package app.touch.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.RuntimeConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.ime.ImeController;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.util.Rand;
import app.render.util.CoordUtil;
import app.touch.game.key.KeyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 触屏事件分发类。
 * 
 */
public class TouchHandler extends InputHandler {
    /** TOUCH_MOVE事件标识 */
    public static final int ACTION_MOVE = 2;

    /** TOUCH_DOWN事件标识 */
    public static final int ACTION_DOWN = 1;

    /** TOUCH_UP事件标识 */
    public static final int ACTION_UP = 3;

    /** GESTURE_BEGIN事件标识 */
    public static final int ACTION_GESTURE_BEGIN = 11;

    /** GESTURE_END事件标识 */
    public static final int ACTION_GESTURE_END = 12;
	
    /** 最大触点支持数量 */
    public static final int MAX_POINTERS = 10;
	
	/** 分发目标 */
    protected JadeWorld world;

    /** 各触点的状态 */
    private TouchPointer[] pointers = new TouchPointer[MAX_POINTERS];

    /**
     * Per-slot state. captured implies that an entity accepted the down, so hitEntities is
     * non-empty whenever captured is set. hitEntities is null before any down and after a fully
     * processed up.
     */
    public class TouchPointer {
        boolean active;
        boolean captured;
        List<Entity> hitEntities;
    }

    /**
     * The enabled flag starts false and is set only by enable. A new handler therefore ignores
     * touch and key input until enable or unblockInput is called.
     */
    public TouchHandler () {
        init();
    }
	
	/** 初始化 */
    private void init () {
        // 初始化触点信息
        this.resetPointers();
    }

    /** 查找空闲触点 */
    public int findFreePointer () {
        // Returns the first slot whose captured flag is clear, or -1 when all ten are captured. A
        // slot that is active but uncaptured counts as free.
        for (int i = 0; i < pointers.length; ++i) {
            if (!pointers[i].captured) {
                return i;
            }
        }
        return -1;
    }

    public JadeWorld getWorld () {
        return world;
    }

    /**
     * lastEvent is replaced at the start of every touch callback, before any check, so it also
     * reflects events that were then ignored. lastSuccessfulEvent changes only when an entity
     * listener received the event.
     */
    private TouchEvent lastEvent;
    private TouchEvent lastSuccessfulEvent;

    /** 获取最后一次被实体处理的触摸事件 */
    public TouchEvent getLastSuccessfulEvent () {
        return lastSuccessfulEvent;
    }

    /** 获取最后一次触摸事件 */
    public TouchEvent getLastEvent () {
        return lastEvent;
    }
   

    
    /** 如果有正在触摸中的实体，则把实体删除 */
    public void releaseHeldEntities () {
        if (this.world == null || !this.world.isInitialized()) {
            // 游戏被释放时world会被设为空
            return;
        }
        
        // A captured slot always has a non-empty hitEntities list, because captured is set only
        // after a dispatch that found entities. This removes every entity held by any captured
        // slot but leaves the slot state itself untouched.
        for (TouchPointer pointer : pointers) {
            if (pointer != null && pointer.captured) {
                // 移除所有按住的实体
                for (Entity entity : pointer.hitEntities) {
                    world.removeEntityManaged(entity);
                }
            }
        }
    }

    public void setWorld (JadeWorld world) {
        this.world = world;
    }

	@Override
    public synchronized boolean touchUp (float realX, float realY, int pointer, int button) {		
        // The recorded coordinates are truncated to int, so 12.7 becomes 12. The dispatch below
        // still uses the float values.
        lastEvent = new TouchEvent(ACTION_UP, (int) realX, (int) realY, pointer, button, -1, TimeUtils.millis());
        
		// 当前事件信息
        if (GameConfig.debug) {
            System.out.println("[TOUCH] touch up, x: " + realX + ", y: " + realY + ", pointer: " + pointer);
        }
		
		// 事件是否可响应判断
        if (pointer >= MAX_POINTERS) {
            return true;
        }

        // 释放对应的触点
        pointers[pointer].captured = false;

        // The slot's captured flag is cleared above, before any of these guards, so even a release
        // that is ignored from here on lets other pointers be handled again.
        if (Gdx.app == null) {
            return true;
        }
		
        if (!this.isEnabled()) {
            return true;
        }

        if (this.world == null || this.world.getWorldCamera() == null) {
            // 游戏被释放时world会被设为空
            return true;
        }
		
        // While the world is hidden, only pointer 0 is handled and every other pointer stops here.
        if (pointer > 0 && !this.world.isVisible()) {
            return true;
        }
		
        if (!pointers[pointer].active) {
            // 该触点没有对应的按下事件
            return true;
        }

        // 如果有手势，则把事件发送给手势处理
        if (this.getGesture() != null) {
            super.touchUp(realX, realY, pointer, button);
        }

        if (!world.isEnded() && isOtherPointerDown(pointer)) {
            // Ignore touch up, if other finger is still on the screen
            return true;
        }
		
		// 坐标转换
        Vector2 point = CoordUtil.toScreenPoint2(world, new Vector2(realX, realY));

        // 事件分发，游戏对象捕获到事件时，returnObj返回true
        boolean returnObj = this.dispatchToListeners(pointer, ACTION_UP, point.x, point.y, realX, realY);

        // 停用该触点
        pointers[pointer].active = false;
        // Clearing the hit list means isTouchingEntity stops reporting these entities, and a later
        // drag on this slot reaches no entity listener.
        pointers[pointer].hitEntities = null;

        if (returnObj) {
            lastSuccessfulEvent = this.lastEvent;
        }

        // 创建点击标记
        if (DisplayConfig.fullscreen && AppConfig.touchMarkers) {
            world.spawnCircleMarker(ACTION_UP, point);
        }

        return true;
    }

    @Override
    public boolean scrolled (float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown (int keyCode) {
        if (Gdx.app == null) {
            return true;
        }

        if (!isEnabled()) {
            return true;
        }

        if (this.world == null || this.world.getWorldCamera() == null) {
            // 游戏被释放时world会被设为空
            return true;
        }

        // 文本输入模块先响应
        boolean returnValue = false;
        // The IME controller's text field sees the key first. Only if it does not consume the key
        // do the world's key listeners each receive it, and their return values are ignored.
        if (ImeController.getInstance().getTextField() != null) {
        	returnValue = ImeController.getInstance().getTextField().onKeyDown(keyCode);
        }

        if (returnValue) {
            // 如果一个Entity控件消耗掉了，便不再继续传递事件了
            return true;
        }

        if (this.world.getListeners().size() > 0) {
            // Iterating over a copy means a listener that adds or removes listeners during the
            // call does not disturb this loop.
            for (KeyListener adapter : new ArrayList<KeyListener>(this.world.getListeners())) {
                adapter.keyDown(keyCode);
            }                
        }

        // Key events are reported as handled whatever happened to them.
        return true;
    }

    @Override
    public boolean keyUp (int keyCode) {
        if (Gdx.app == null) {
            return true;
        }

        if (!isEnabled()) {
            return true;
        }

        if (this.world == null || this.world.getWorldCamera() == null) {
            // 游戏被释放时world会被设为空
            return true;
        }
        
        // 文本输入模块先响应
        boolean returnValue = false;
        if (ImeController.getInstance().getTextField() != null) {
        	returnValue = ImeController.getInstance().getTextField().onKeyUp(keyCode);
        }
        
        if (returnValue) {
            // 如果一个Entity控件消耗掉了，便不再继续传递事件了
            return true;
        }

        if (this.world.getListeners().size() > 0) {
            for (KeyListener adapter : this.world.getListeners()) {
                adapter.keyUp(keyCode);
            }                
        }

        return true;
    }

    @Override
    public boolean keyTyped (char ch) {
        if (Gdx.app == null) {
            return true;
        }

        if (!isEnabled()) {
            return true;
        }

        if (this.world == null || this.world.getWorldCamera() == null) {
            // 游戏被释放时world会被设为空
            return true;
        }

        // 文本输入模块先响应
        boolean returnValue = false;
        if (ImeController.getInstance().getTextField() != null) {
        	// appendChar returning true counts as consuming the typed character, in the same way
        	// onKeyDown does for key presses.
        	returnValue = ImeController.getInstance().getTextField().appendChar(ch);
        }

        if (returnValue) {
            // 如果一个Entity控件消耗掉了，便不再继续传递事件了
            return true;
        }

        if (this.world.getListeners().size() > 0) {
            for (KeyListener adapter : this.world.getListeners()) {
                adapter.keyTyped(ch);
            }
        }

        return true;
    }

    public void onIdle () {
    }

    @Override
    public Gesture getGesture () {
        // Calls into the world with no null check, so every caller checks world first.
        return this.world.getListener();
    }

    public synchronized boolean isEnabled () {
        return this.enabled;
    }

    /**
     * disable runs while world is still set, so releaseHeldEntities can still remove held
     * entities. Clearing world afterwards makes every callback stop at its world check.
     */
    public void dispose () {
        // prevent GDX events after dispose
        disable();
        world = null;
    }

    /** 重设置pointer对象，pointer存储了对于触点的一些状态信息 */
    public void resetPointers () {
        // Replaces every slot with a fresh TouchPointer, dropping active, captured and hit state.
        // The callbacks index pointers[pointer] directly, so the array must be filled before any
        // event arrives, which the constructor ensures.
        for (int i = 0; i < pointers.length; ++i) {
            pointers[i] = new TouchPointer();
        }
    }

    private boolean enabled;

    /** 禁用触摸 */
    public synchronized void disable () {
        // Held entities are removed before the slots are reset, because the reset loses the record
        // of which entities were held.
        if (this.world != null && this.world.isInitialized()) {
            releaseHeldEntities();
        }
        
        resetPointers();
        enabled = false;
    }

    /** 启用触摸 */
    public synchronized void enable () {
        resetPointers();
        enabled = true;
    }

    /** 其他触点是否已经按下 */
    private boolean isOtherPointerDown (int pointer) {
        // Only captured slots count, so a finger whose down hit no listening entity does not block
        // the others.
        for (int i = 0; i < MAX_POINTERS; ++i) {
            if (i != pointer) {
                if (pointers[i].captured) {
                    return true;
                }
            }
        }

        return false;
    }

    /** 判断当前是否有任意触点按住指定实体 */
    public boolean isTouchingEntity (Entity entity) {
        // Checks only the hit lists, which stay set from a dispatched down until its up, whether
        // or not that slot captured.
        for (TouchPointer pointer : pointers) {
            if (pointer.hitEntities == null) {
                continue;
            }	
            if (pointer.hitEntities.contains(entity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean touchDown (float realX, float realY, int pointer, int button) {
		// 当前事件信息，对应事件类型，触点id，按钮类型
        lastEvent = new TouchEvent(ACTION_DOWN, (int) realX, (int) realY, pointer, button, -1, TimeUtils.millis());
        
        if (GameConfig.debug) {
            System.out.println("[TOUCH] touch down, x: " + realX + ", y: " + realY + ", pointer: " + pointer);
        }
        
		// 事件是否可响应判断
        if (pointer >= MAX_POINTERS) {
            return true;
        }

        if (Gdx.app == null) {
            if (GameConfig.debug) {
                System.out.println("[TOUCH] touch down is ignored because gdx context is null");
            }
            return true;
        }

        if (!isEnabled()) {
            if (GameConfig.debug) {
                Gdx.app.log("TOUCH", "touch down is ignored because touch handler is disabled");
            }
            return true;
        }

        if (this.world == null || this.world.getWorldCamera() == null) {
            if (GameConfig.debug) {
                Gdx.app.log("TOUCH", "touch down is ignored because game world is not ready");
            }
            return true;
        }

        // 判断游戏中手势的介入
        if (this.getGesture() != null && super.touchDown(realX, realY, pointer, button)) {
            if (GameConfig.debug) {
                Gdx.app.log("TOUCH", "touch down is ignored because gesture is detected");
            }
            return true;
        }
		
        if (pointer > 0 && !this.world.isVisible()) {
            return true;
        }

        if (!world.isEnded() && isOtherPointerDown(pointer)) {
            // 已有其他触点按住实体时，不再处理该触点
            return true;
        }

		// 坐标转换
        Vector2 point = CoordUtil.toScreenPoint2(world, new Vector2(realX, realY));

        // 标记该触点已按下
        pointers[pointer].active = true;

        if (GameConfig.debug && GameConfig.verboseTouch) {
            Gdx.app.log("TOUCH", "touch down: screen x:" + realX + ", screen y:" + realY);
            Gdx.app.log("TOUCH", "touch down: world x:" + point.x + ", world y:" + point.y);
        }

        // 获取触点位置上的实体
        List<Entity> hitEntities = this.world.getEntitiesAt(point.x, point.y);
        // The filtered list must be stored before dispatch, because dispatchToListeners reads the
        // slot's hitEntities rather than taking the list as a parameter.
        pointers[pointer].hitEntities = this.filterHitEntities(hitEntities);

        boolean returnObj = this.dispatchToListeners(pointer, ACTION_DOWN, point.x, point.y, realX, realY);

        // 更新触点状态
        if (returnObj) {
            // 只有有接受touch事件的控件，成为captured状态
            pointers[pointer].captured = true;
            lastSuccessfulEvent = this.lastEvent;
        }

        // 创建点击标记
        if (DisplayConfig.fullscreen && AppConfig.touchMarkers) {
            world.spawnCircleMarker(ACTION_DOWN, point);
        }
        return true;
    }

    @Override
    public boolean mouseMoved (int x, int y) {
        return false;
    }

    @Override
    public synchronized boolean touchDragged (float realX, float realY, int pointer) {
        lastEvent = new TouchEvent(ACTION_MOVE, (int) realX, (int) realY, pointer, -1, -1, TimeUtils.millis());

        if (GameConfig.debug) {
            System.out.println("[TOUCH] touch move, x: " + realX + ", y: " + realY + ", pointer: " + pointer);
        }

        if (pointer >= MAX_POINTERS) {
            return true;
        }

        if (Gdx.app == null) {
            return true;
        }

        if (!isEnabled()) {
            return true;
        }

        if (this.world == null || this.world.getWorldCamera() == null) {
            // 游戏销毁后，可能还会响应移动事件
            return true;
        }

        if (DisplayConfig.fullscreen && RuntimeConfig.scale > 0 && Rand.nextFloat(0, 1) < RuntimeConfig.scale) {
            // 按配置的概率丢弃移动事件
            return true;
        }
		
        if (pointer > 0 && !this.world.isVisible()) {
            return true;
        }
		
        // Unlike touchDown, drags consult the gesture only after the hidden-world check.
        if (this.getGesture() != null && super.touchDragged(realX, realY, pointer)) {
            return true;
        }

        if (!world.isEnded() && isOtherPointerDown(pointer)) {
            // 已有其他触点按住实体时，不再处理该触点
            return true;
        }
		
		// 变换坐标到游戏内部世界坐标
        Vector2 point = CoordUtil.toScreenPoint2(world, new Vector2(realX, realY));

        if (GameConfig.debug && GameConfig.verboseTouch) {
            Gdx.app.log("TOUCH", "touch dragged: screen x:" + realX + ", screen y:" + realY);
            Gdx.app.log("TOUCH", "touch dragged: world x:" + point.x + ", world y:" + point.y);
        }

        boolean returnObj = this.dispatchToListeners(pointer, ACTION_MOVE, point.x, point.y, realX, realY);

        if (returnObj) {
            lastSuccessfulEvent = lastEvent;
        }

        // 创建移动标记
        if (DisplayConfig.fullscreen && AppConfig.touchMarkers) {
            world.spawnCircleMarker(ACTION_MOVE, point);
        }

        return true;
    }

    /**
     * Keeps each non-null entity that has at least one component, in the order getEntitiesAt
     * returns them, and stops after the first kept entity that is not a sensor. For example,
     * [sensor A, plain B, plain C] gives [A, B], and [entity without components, plain B] gives
     * [B].
     */
    private List<Entity> filterHitEntities (List<Entity> hitEntities) {
        List<Entity> filteredEntities = new ArrayList<Entity>();
        for (Entity entity : hitEntities) {
            // 跳过空实体和没有监听器的实体
            if (entity == null || entity.getComponents().size() <= 0) {
                continue;
            }
            
            filteredEntities.add(entity);
            // 高层的贴图（非sensor）会截获事件，下层的贴图就没有机会捕获事件了
            if (!entity.isSensor()) {
                break;
            }
        }
        return filteredEntities;
    }

    /**
     * 调用touch事件添加到对应实体对象的监听器
     * 
     * @param pointer 触点id
     * @param action 事件类型
     * @param entityScreenX 触点的世界坐标
     * @param entityScreenY 触点的世界坐标
     * @param gameX 触点的屏幕坐标
     * @param gameY 触点的屏幕坐标
     * @returns 是否有实体处理了该事件
     */
    private boolean dispatchToListeners (int pointer, int action, float entityScreenX, float entityScreenY, float gameX, float gameY) {
        // cancelBubbling becomes true once any hit entity has listeners, so the result says
        // whether at least one entity received the event. Every listener of every such entity is
        // called, and none of them can stop the others.
        boolean cancelBubbling = false;

        // A world that listens for pointers hears every press, move and release first, in world coordinates.
        if (world instanceof PointerListener) {
            ((PointerListener) world).onPointer(action, entityScreenX, entityScreenY);
        }

		// 仅当down事件被处理后，pointer对象会获得hitEntities列表
        if (pointers[pointer].hitEntities != null && pointers[pointer].hitEntities.size() > 0) {
            for (Entity entity : pointers[pointer].hitEntities) {
                if (entity.getComponents().size() > 0) {
                    for (EntityTouchListener listener : entity.getComponents()) {
                        listener.onTouch(entity, action, entityScreenX, entityScreenY, gameX, gameY);
                    }
					
                    // 标记被成功处理
                    cancelBubbling = true;
                }
            }
        }
        
        return cancelBubbling;
    }

    // Names the game's callers use for the members above.

    public void blockInput () {
        disable();
    }

    public void unblockInput () {
        enable();
    }
}
