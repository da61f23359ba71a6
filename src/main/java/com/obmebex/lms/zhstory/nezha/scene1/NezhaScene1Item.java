/*
 * Scene item holder bound to the scene game singleton, which its constructor creates if it does
 * not yet exist.
 */
package com.obmebex.lms.zhstory.nezha.scene1;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene1Item extends JadeItem{

    private static NezhaScene1Item instance;

    public NezhaScene1Item(){
        super(NezhaScene1Game.getInstance());
    }

    /**
     * The constructor is public, so this cached instance is not the only one that can exist.
     */
    public static NezhaScene1Item getInstance(){
        if(instance == null){
            instance = new NezhaScene1Item();
        }
        return instance;
    }
}
