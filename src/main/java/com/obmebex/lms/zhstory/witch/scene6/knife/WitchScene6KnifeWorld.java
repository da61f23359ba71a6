/*
 * Runs the knife variant of scene 6. init fetches the witch, scene, pocket and knife Spine
 * entities, wraps the knife in a WitchScene6KnifeEntity and records its starting position.
 * markReady enables input and plays the knife's appear animation once. reload disables input and
 * exits the game after 0.5 s.
 */
package com.obmebex.lms.zhstory.witch.scene6.knife;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.BaseZhstoryWorld;
import com.obmebex.lms.zhstory.witch.scene6.knife.entity.WitchScene6KnifeEntity;

public class WitchScene6KnifeWorld extends BaseZhstoryWorld {

    /**
     * The knife gets a lower z order (2) than the pocket (4).
     */
    public static final int Z_ORDER_KNIFE_ENTITY = 2;
    public static final int Z_ORDER_POCKET = 4;

    public SpineAnimationEntity witchEntity;
    public SpineAnimationEntity scene6Entity;
    public SpineAnimationEntity pocketEntity;

    public SpineAnimationEntity knifeSpine;
    public WitchScene6KnifeEntity knifeEntity;
    public Vector2 knifeOrigin = new Vector2();


    public WitchScene6KnifeWorld(JadeAsset asset) {
        super(asset);
    }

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

    @Override
    public void init() {
        super.init();

        witchEntity = (SpineAnimationEntity)getEntity2("witch");
        // The witch animation is only set here; nothing in this class plays it.
        witchEntity.setAnimation("scene6", false);

        scene6Entity = (SpineAnimationEntity)getEntity2("scene6");


        // The scene loops idle2 from the start.
        scene6Entity.setAnimation("idle2", true);
        scene6Entity.play();

        pocketEntity = (SpineAnimationEntity)getEntity2("pocket");
        pocketEntity.setSkin("white");
        pocketEntity.setZOrder(Z_ORDER_POCKET);

        knifeSpine = (SpineAnimationEntity) getEntity2("knife");
        knifeEntity = new WitchScene6KnifeEntity(knifeSpine);
        // cpy() keeps a separate copy of the knife's position from the moment it is wrapped.
        knifeOrigin = knifeEntity.getPosition().cpy();

        knifeEntity.setZOrder(Z_ORDER_KNIFE_ENTITY);
        updateUserInfo();
    }

    @Override
    public void markReady() {
        enable();

        knifeEntity.getEntity().setAnimation("appear", false);
        knifeEntity.getEntity().play();

    }
}
