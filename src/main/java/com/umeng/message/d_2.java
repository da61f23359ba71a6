/*
 * Holds one shared first-in, first-out queue of e_2 entities. a(e_2) appends at the tail, b()
 * removes and returns the head, or null when empty, and b(e_2) removes a given entity. a() returns
 * the list itself, not a copy.
 */
package com.umeng.message;

import android.annotation.TargetApi;

import com.umeng.message.entity.e_2;

import java.util.LinkedList;

public class d_2 {
    private static d_2 b;
    private LinkedList<e_2> a;

    private d_2() {
        this.a = new LinkedList();
    }

    public static synchronized d_2 d() {
        d_2 result;
        synchronized (d_2.class) {
            if (b == null) {
                b = new d_2();
            }
            result = b;
        }
        return result;
    }

    public void a(e_2 entity) {
        this.a.addLast(entity);
    }

    @TargetApi(9)
    public e_2 b() {
        // pollFirst needs API level 9, hence the annotation.
        return this.a.pollFirst();
    }

    public int c() {
        return this.a.size();
    }

    public LinkedList<e_2> a() {
        return this.a;
    }

    public void b(e_2 entity) {
        this.a.remove(entity);
    }
}
