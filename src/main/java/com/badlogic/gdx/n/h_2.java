package com.badlogic.gdx.n;

import com.badlogic.gdx.utils.Array;

import java.util.Stack;

public class h_2 extends f_2 {

    public h_2() {
    }

    public h_2(com.badlogic.gdx.n.j.e_2 resolver) {
        super(resolver);
    }

    public h_2(com.badlogic.gdx.n.j.e_2 resolver, boolean async) {
        super(resolver, async);
    }

    public Array<String> getLoadedAssetNames() {
        return h();
    }

    /**
     * Includes both queued tasks and those currently on the loading stack.
     */
    public Array<String> getAllAssetNames() {
        Array<String> names = new Array<String>();

        for (b task : f) {
            names.add(task.a);
        }
        for (e_2 task : h) {
            names.add(task.b.a);
        }
        return names;
    }

    protected Array<b> getTasks() {
        return f;
    }

    protected Stack<e_2> getLoadingStack() {
        return h;
    }

    @Override
    public synchronized void c() {
        for (e_2 task : h) {
            task.l = true;
        }
        super.c();
    }
}
