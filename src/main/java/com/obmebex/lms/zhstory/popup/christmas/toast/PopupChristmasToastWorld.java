/*
 * Runs the roasting scene as a state machine shared with the drag entities. markReady plays the
 * start animation, whose completion calls placeToastEntities. Each round the bottle is dropped on
 * the chicken to marinate it, then the chicken is dropped into the oven, until toastCount reaches
 * NUM_COUNT. Oven taps then advance through the click, open and finish events, finish releases the
 * plates, and PlateDragEntity raises plateSettleIndex until onAllPlatesSettled plays the closing
 * animation and reload exits.
 */
package com.obmebex.lms.zhstory.popup.christmas.toast;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.popup.christmas.toast.entity.PlateDragEntity;
import com.obmebex.lms.zhstory.popup.christmas.toast.entity.ToastDragEntity;

import app.touch.game.PointerListener;

/**
 * popup.christmas.toast 游戏场景
 */
public class PopupChristmasToastWorld extends BasePopupWorld implements PointerListener {

    // 托盘个数
    public static final int NUM_COUNT = 3;
    

    // 腌制步骤：把调料瓶拖到鸡上
    public static final int ACTION_MARINATED = 1;
    // 把鸡拖入烤箱
    public static final int ACTION_IN_OVEN = 2;
    // 可点击烤箱烘烤
    public static final int ACTION_TOAST = 3;
    // 点击开门
    public static final int ACTION_OPEN_OVEN = 4;
    
    // 烘烤结束
    public static final int ACTION_DRAG = 5;
    // 开始
    public static final int ACTION_START = 6;
    // self define z order

    public static final int Z_ORDER_DRAGGING_ENTITIES = 10;
   
    // 拖动实体还原后的层级
    public static final int Z_ORDER_TOAST_BOTTLE = 2;

  
    
    /**
     * Current step. It is ACTION_MARINATED or ACTION_IN_OVEN while the drag entities act on drops,
     * ACTION_TOAST once all chickens are in and the oven can be tapped, and -1 after the finish
     * event so later oven taps are ignored.
     */
    public int toastState;
    //托盘拖动实体
    public PlateDragEntity plateDrags[] = new PlateDragEntity[NUM_COUNT];
    
    //拖动腌制瓶子
    public ToastDragEntity spicesBottleDrag;
   //拖动鸡 
    public ToastDragEntity  chickenDrag;
    /**
     * Chickens already put in the oven. It picks the round's voice and the oven_N animation, and
     * reaching NUM_COUNT switches toastState to ACTION_TOAST.
     */
    public int toastCount;
    //烤箱spine动画
    public SpineAnimationEntity ovenEntity;
    /**
     * Selects which tap branch runs next. It is -1 while an oven animation plays, until the next
     * click, open or finish event sets it again.
     */
    public int ovenAction;
    
    //腌制过程动画
    public SpineAnimationEntity spicesEntity;
    //fg层动画
    public SpineAnimationEntity fgEntity;
    
    //烤鸡动画
    public SpineAnimationEntity roastChickenEntity;
    
    //下一个托盘放置位置的序号
    public int plateSettleIndex;
    
    /**
     * 烤箱源数据槽位的名字
     */
    public static final String[] OVEN_SLOT_NAMES = { "plate_f", "plate_b", "chicken_a", "spices", "chicken_b2", "plate_f2", "plate_b2", "chicken_a2", "spices2",
    		"chicken_b3", "plate_f3", "plate_b3", "spices3", "chicken_b4", "chicken_a3"
    };
    public PopupChristmasToastWorld(JadeAsset asset) {
        super(asset);
    }

    /**
     * Instead of rebuilding the scene, this disables input and exits the game half a second later;
     * onAllPlatesSettled calls it when the closing animation completes.
     */
    @Override
    public void reload() {
        disable();

        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game.exit();
            }
        }, 0.5f);
    }

    /**
     * 当游戏场景加载时运行初始化模块。
     */
    @Override
    public void init() {
        super.init();
        // 音效
        playSharedAudio("correct");
        playSharedAudio("incorrect");
        playSharedAudio("put");
        playSharedAudio("tap");
        
        
        toastState = ACTION_MARINATED;
        toastCount = 0;
        
        ovenAction = ACTION_TOAST;
        
        plateSettleIndex = 0;
        
        // Every entity set to 1 in this method is later set to 0: the foreground and oven in the
        // start callback, the bottle and chicken in placeToastEntities, the spices animation in
        // ToastDragEntity.marinate, the plates at the finish event and the plate chickens as each
        // plate settles.
        fgEntity = (SpineAnimationEntity) getEntity("fg");
        fgEntity.setVisibility(1);
        
        roastChickenEntity = (SpineAnimationEntity) getEntity("game_roastchicken");
        roastChickenEntity.setAttachment("s_a", null);
        roastChickenEntity.setAttachment("bottle_a", null);
        
        // This local names the bottle, while the field of the same name holds the marinating
        // animation, which is why that field is reached through this further down.
        SpineAnimationEntity spicesEntity = (SpineAnimationEntity) getEntity("spices_bottle");
        // ToastDragEntity swaps the Spine entity out of the world for itself. Both drags stay
        // disabled until placeToastEntities enables the bottle and marinating enables the chicken.
        spicesBottleDrag = new ToastDragEntity(spicesEntity);
        spicesBottleDrag.setEnabled(false);
        spicesBottleDrag.setVisibility(1);
        
        SpineAnimationEntity chickenEntity = (SpineAnimationEntity) getEntity("chicken");
        chickenDrag =  new ToastDragEntity(chickenEntity);
        chickenDrag.setEnabled(false);
        chickenDrag.setVisibility(1);
        
        
        ovenEntity = (SpineAnimationEntity) getEntity("oven");
        ovenEntity.setVisibility(1);
        
        
        this.spicesEntity = (SpineAnimationEntity) getEntity("spices");
        this.spicesEntity.setVisibility(1);
        this.spicesEntity.setAnimation("marinated_chicken", false);
        
        // For each plate, sprite2 is the small chicken shown once the plate settles and is added
        // to the world directly. The plate sprite is centred on plate_position i and handed to
        // PlateDragEntity.
        for (int i = 0; i < plateDrags.length; i++) {
            TextureRegion textureRegion2 = asset.findAtlasRegion(asset.getGameFolder() + "/static.txt", "chicken_b");
            SpriteEntity sprite2 = new SpriteEntity(textureRegion2);
            addEntity(sprite2);
            sprite2.setVisibility(1);

            TextureRegion textureRegion = asset.findAtlasRegion(asset.getGameFolder() + "/static.txt", "chicken_plate");
            SpriteEntity sprite1 = new SpriteEntity(textureRegion);
            Entity  positionEntity = findEntity("plate_position", i);
            sprite1.setCenter(positionEntity.getPosition());
            plateDrags[i] = new PlateDragEntity(sprite1, sprite2);
            plateDrags[i].setVisibility(1);
        }
    }
    
    //托盘全部放好后播放结束动画
    public void onAllPlatesSettled() {
    	fgEntity.setVisibility(1);
    	ovenEntity.setVisibility(1);
        roastChickenEntity.setVisibility(0);
         
        roastChickenEntity.setAttachment("t_box", null);
        roastChickenEntity.setAttachment("turkey_a", null);
        roastChickenEntity.setAttachment("spices_bottle", null);
        for (int i = 0; i < plateDrags.length; i++) {
            plateDrags[i].setVisibility(1);
            plateDrags[i].syncToEntity().setVisibility(1);
        }
        
        roastChickenEntity.playAnimationEntry("closed", false);
        roastChickenEntity.play();
        // Completion calls reload, which disables input and schedules the exit, and then the
        // listener is removed.
        roastChickenEntity.setCompleteListener(new AnimationCompleteListener() {	
			@Override
			public void onComplete(AnimationEntity entity) {
				
				reload();
				roastChickenEntity.setCompleteListener(null);
			}
		});
    }

    //摆放调料瓶和鸡，开始新一轮
    public void placeToastEntities() {
    	// Which voice prompt plays depends on toastCount: the first round gets one and later
    	// rounds another.
    	if(toastCount == 0){
    		playVoiceLooped("s8_p2_e2", null, false, 1.0f);
    	}else{
    		playVoiceLooped("s8_p2_e4", null, false, 1.0f);
    	}
        toastState = ACTION_MARINATED;
        
        spicesBottleDrag.setVisibility(0);
        spicesBottleDrag.setEnabled(true);
        // The bottle returns each round to 600 - 217.99 = 382.01, 400 - 215.87 = 184.13 from the
        // content origin.
        spicesBottleDrag.setPosition(getContentOffsetX() + 600f - 217.99f, getContentOffsetY() + 400f - 215.87f);
        
        // This stops the chicken's animation left from the last marinating. The chicken stays
        // disabled until marinating ends, so only the bottle can be dragged first.
        chickenDrag.getEntity().stop();
        chickenDrag.setVisibility(0);
        chickenDrag.setEnabled(false);
        chickenDrag.setPosition(getContentOffsetX() + 375.9f, getContentOffsetY() + 578.69f);
       
    }

    public void playStartAnimation() {
        
        // When start completes, the first round is placed, the foreground and oven are set to 0
        // and the roast animation to 1. The listener is then removed so later completions of this
        // entity do not place a new round.
        roastChickenEntity.playAnimationEntry("start", false);
        roastChickenEntity.play();

        roastChickenEntity.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                placeToastEntities();
                fgEntity.setVisibility(0);
                ovenEntity.setVisibility(0);
                roastChickenEntity.setVisibility(1);
                roastChickenEntity.setCompleteListener(null);//解除监听
            }
        });

    }

    /**
     * 关卡开始：启用输入并播放开场动画
     */
    @Override
    public void markReady() {
        enable();
        playStartAnimation();
    }

    /**
     * 触摸屏监听器
     */
    @Override
    public void onPointer(int action, float x, float y) {
        if (action == 1) {//按下
        	System.out.println("*********touch down***********");
            // The oven reacts only when the press falls inside its bb_oven slot and all NUM_COUNT
            // chickens are in.
            if (ovenEntity.containsPointInSlotNamed("bb_oven", x, y) && toastState == ACTION_TOAST) {//触摸烤箱的时候
            	playVoiceWithVolume("tap", 1.0f);
            	
            	// The first tap plays production_roastchicken, and each later tap resumes the
            	// reset animation with play(). Every branch sets ovenAction to -1 and disables
            	// input until an event below enables it again.
            	if(ovenAction == ACTION_TOAST){
            		ovenEntity.setAnimation("production_roastchicken", false);
                	ovenEntity.play();
                	ovenAction = -1;
                	disable();
            	}else if(ovenAction == ACTION_START){
                	playVoiceClip("microwave oven");
                	ovenEntity.play();
                	ovenAction = -1;
                	disable();
            	}else if(ovenAction == ACTION_OPEN_OVEN){
                	ovenEntity.play();
                	ovenAction = -1;
                	disable();
            	}
            	// 监听烤箱动画事件
            	ovenEntity.setEventListener(new AnimationEventListener() {
            		@Override
            		public void onEvent(AnimationEntity entity, String trackName, String eventName) {
            			System.out.println("***************event name*************"+eventName);
            			if (eventName.equals("click")) {
            				ovenEntity.reset();
            				enable();
            				ovenAction = ACTION_START;
            				if(toastState == ACTION_TOAST){
            					playVoiceLooped("s8_p2_e5", null, false, 1.0f);
            				}
            			}
            			if(eventName.equals("open")){
            				ovenEntity.reset();
            				enable();
            				ovenAction = ACTION_OPEN_OVEN;
            			}
            			//烤箱烤完的时候
            			if(eventName.equals("finish")){
            				// After finish, toastState becomes -1 so the oven ignores further
            				// presses. The listed oven slots are then emptied and every plate is
            				// set to 0.
            				ovenEntity.reset();
            				enable();
            				ovenAction = ACTION_DRAG;
            				if(toastState == ACTION_TOAST){
            					playVoiceLooped("s8_p2_e6", null, false, 1.0f);
            					toastState = -1;
            				}
            				for (int i = 0; i < OVEN_SLOT_NAMES.length; i++) {
            		            ovenEntity.setAttachment(OVEN_SLOT_NAMES[i], null);
            		        }
            				for (int i = 0; i < plateDrags.length; i++) {
                                plateDrags[i].setVisibility(0);
                            }
            				System.out.println("****************finish**************");
            			}
            		}
            	});
                
            }
           
        }
        super.onPointer(action, x, y);
    }

}
