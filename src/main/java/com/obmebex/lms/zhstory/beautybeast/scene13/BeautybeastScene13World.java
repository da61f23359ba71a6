/*
 * Drives scene 13. init runs the base setup, caches the mirror and belle skeletons, registers
 * story actions and a step, and finally caches and hides the sprites. Actions "6" and "7" flip and
 * unflip belle's bone83. Step "5.1" shows the six pictures and the shelf and attaches touch
 * handlers to the pictures. SelectInit reads selects and shelf only in start, not when it is
 * registered. reload ends the game half a second after disabling the world, and markReady enables
 * it again and restarts the steps.
 */
package com.obmebex.lms.zhstory.beautybeast.scene13;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;

import app.touch.game.PointerListener;

public class BeautybeastScene13World extends BaseStandardWorld implements PointerListener {

    public BeautybeastScene13World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Cached in setUpEntities. mirror starts hidden, and nothing in this class shows it again;
     * belle is read by actions "6" and "7".
     */
    public BaseStoryEntity mirror, belle;
    /**
     * Cached and hidden by setUpSprites. Only shelf is shown again in this class, by step 5.1.
     */
    public SpriteEntity display, open, belt, objectA, objectB, shelf;

    /**
     * Six picture choices, matching the entries select_a to select_f in AssetInfo.
     */
    private static final int selectCount = 6;
    public SpriteEntity[] selects = new SpriteEntity[selectCount];

    
    /**
     * init calls this before addStepActions, so belle is set before the actions that dereference
     * it are registered.
     */
    private void setUpEntities() {

        mirror = (BaseStoryEntity) getEntity2("mirror");
        mirror.setVisibility(Entity.INVISIBLE);
        belle = (BaseStoryEntity) getEntity2("belle");
    }

    
    private void setUpSprites(){
    	display = (SpriteEntity) getEntity2("display");
    	open = (SpriteEntity) getEntity2("open");
    	belt = (SpriteEntity) getEntity2("belt");
    	objectA = (SpriteEntity) getEntity2("object_a");
    	objectB = (SpriteEntity) getEntity2("object_b");
    	shelf = (SpriteEntity) getEntity2("shelf");      	
    	// Fills slots 0 to 5 through findEntity with the prefix select. The loop below hides them
    	// until step 5.1 starts.
    	for(int i = 0; i < selects.length; i++){
    		selects[i] = (SpriteEntity) findEntity("select", i);    		
    	}	
    	display.setVisibility(Entity.INVISIBLE);
    	open.setVisibility(Entity.INVISIBLE);
    	belt.setVisibility(Entity.INVISIBLE);
    	objectA.setVisibility(Entity.INVISIBLE);
    	objectB.setVisibility(Entity.INVISIBLE);
    	for(int i = 0; i<selects.length; i++){
    		selects[i].setVisibility(Entity.INVISIBLE);
    	}
    	shelf.setVisibility(Entity.INVISIBLE);
    }
    
    /**
     * Registers action "6", which mirrors belle's bone83, and action "7", which undoes it. It then
     * registers step 5.1, and only after that the phase steps.
     */
    private void addStepActions() {
    	    	
		storyBuilder.addAction("6", new RunnableAction(new Runnable() {		
			@Override
			public void run() {			
				belle.getAnimation().setBoneFlipX("bone83", true);	
			};
		}));
		storyBuilder.addAction("7", new RunnableAction(new Runnable() {		
			@Override
			public void run() {			
				belle.getAnimation().setBoneFlipX("bone83", false);	
			};
		}));
		storyBuilder.addStep("5.1", new SelectInit(this));
		
		
		addPhaseSteps();
		
    }


    /**
     * Disables the world and schedules game2.finish for 0.5 seconds later, so a reload ends the
     * game.
     */
    @Override
    public void reload() {
        disable();
        // 自定义跳转
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.finish();
            }
        }, 0.5f);
    }

    /**
     * Runs the base setup first, then the three set-up methods in this fixed order. Sprites are
     * cached after the actions are registered because only step 5.1 reads them, and only when it
     * starts.
     */
    @Override
    public void init() {
        super.init();
        setUpEntities();
        addStepActions();
        setUpSprites();
    }

    @Override
    public void markReady() {
        enable();
        // enable() undoes the disable() from reload before the steps replay.
        restartSteps();
    }
    
    /**
     * Step 5.1 makes all six pictures visible and gives each one a touch handler. A press prints a
     * line of asterisks to standard output, and a release does nothing. The step then shows the
     * shelf.
     */
    private class SelectInit extends GameStep{

		public SelectInit(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {					
			for(int i = 0; i <selects.length; i++){
				selects[i].setVisibility(Entity.VISIBLE);
				selects[i].addTouchHandler(new TouchHandler(){
                    @Override
                    public void onRelease(Entity entity, int pointer, float x, float y) {

                    }

					@Override
					public void onPress(Entity entity, int pointer, float x,
							float y) {
						System.out.println("*************");
						
					}
                });
			}
			shelf.setVisibility(Entity.VISIBLE);
		}
    	
    }
}
