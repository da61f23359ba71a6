/*
 * Decides whether a latent action is due, based on the time since the timestamp held by the store
 * k. It returns false while j.c() or k.g() is true or a decision is already pending. When it
 * fires, e() saves a delay n and the elapsed time o, and sets flag p under lock q. d() clears p,
 * and e() cannot fire again until it does. Config updates set the threshold l and the delay base
 * m.
 */
package com.umeng.commonsdk.e.k;

import android.content.Context;

import com.umeng.commonsdk.e.d_2;
import com.umeng.commonsdk.e.g.i_2;
import com.umeng.commonsdk.e.j.g_2;

public class c_2 implements g_2 {
    private static c_2 s;
    private final int a = 360;
    private final int b_3 = 36;
    private final int c = 1;
    private final int d = 1800;
    private final long e = 3600000L;
    private final long f = 1296000000L;
    private final long g = 129600000L;
    private final int h = 1800000;
    private final int i = 10;
    /**
     * Threshold in ms for the first branch of e(). The default is 360 hours, which is 15 days.
     */
    private long l = 1296000000L;
    /**
     * Delay base passed with the info string when n is computed.
     */
    private int m = 10;
    private long n = 0L;
    private long o = 0L;
    private boolean p = false;
    private Object q = new Object();
    private Context r;
    private com.umeng.commonsdk.e.j.b k;
    private i_2 j;

    private c_2(Context context, com.umeng.commonsdk.e.j.b store) {
        this.r = context;
        this.j = i_2.a(context);
        this.k = store;
    }

    public static synchronized c_2 a(Context context, com.umeng.commonsdk.e.j.b store) {
        if (s == null) {
            s = new c_2(context, store);
            // Applies the current config at once, so l and m match the stored settings from the
            // start.
            s.a(com.umeng.commonsdk.e.i.b.a(context).b());
        }
        return s;
    }

    public long b() {
        return this.o;
    }

    public boolean c() {
        synchronized (this.q) {
            return this.p;
        }
    }

    public void d() {
        synchronized (this.q) {
            this.p = false;
        }
    }

    public boolean e() {
        if (this.j.c()) {
            return false;
        }
        if (this.k.g()) {
            return false;
        }
        synchronized (this.q) {
            if (this.p) {
                return false;
            }
        }
        long lastTime = this.k.e();
        long elapsed = System.currentTimeMillis() - lastTime;
        if (elapsed > this.l) {
            // Past the threshold l, n is computed from m and the info string.
            String info = com.umeng.commonsdk.e.i.a_2.b(this.r);
            synchronized (this.q) {
                this.n = com.umeng.commonsdk.e.g.a_2.a(this.m, info);
                this.o = elapsed;
                this.p = true;
                return true;
            }
        }
        // Past 36 hours but within l, the action still fires, with n set to 0.
        if (elapsed > 129600000L) {
            synchronized (this.q) {
                this.n = 0L;
                this.o = elapsed;
                this.p = true;
                return true;
            }
        }
        return false;
    }

    public long a() {
        synchronized (this.q) {
            return this.n;
        }
    }

    @Override
    public void a(com.umeng.commonsdk.e.i.b.a_2 config) {
        // Values of 36 or below fall back to 360. Example: 48 gives l = 48 * 3600000 = 172,800,000
        // ms. The long factor keeps the product from overflowing int.
        int hours = Integer.valueOf(config.a("latent_hours", String.valueOf(360)));
        if (hours <= 36) {
            hours = 360;
        }
        this.l = hours * 3600000L;
        int latent = Integer.valueOf(config.a("latent", "0"));
        // Values outside 1..1800 count as unset, and m then comes from d_2.d if that is within
        // 1..1800000, otherwise 10.
        if (latent < 1 || latent > 1800) {
            latent = 0;
        }
        if (latent == 0) {
            int delay = d_2.d;
            if (delay > 0 && delay <= 1800000) {
                this.m = delay;
            } else {
                this.m = 10;
            }
        } else {
            this.m = latent;
        }
    }
}
