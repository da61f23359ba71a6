/*
 * Keeps one shared level from 0 to 3, read from a stored "defcon" value on first access and
 * replaced on each config update, and turns it into intervals. At level 0, b() and c() return 0
 * and d() returns false. Levels 1, 2 and 3 give 4, 8 and 24 hours from b(), and c() gives 300000
 * ms.
 */
package com.umeng.commonsdk.e.k;

import android.content.Context;

import com.umeng.commonsdk.e.j.g_2;

public class b implements g_2 {
    private static final int b = 0;
    private static final int c = 1;
    private static final int d = 2;
    private static final int e = 3;
    private static final long f = 4 * 60 * 60 * 1000L;  // 4 hours
    private static final long g = 8 * 60 * 60 * 1000L;  // 8 hours
    private static final long h = 24 * 60 * 60 * 1000L; // 24 hours
    private static b i;
    // defcon level, accepted range 0..3
    private int a = 0;

    private b() {
    }

    /**
     * Only the first call reads "defcon", with a default of "0". A non-numeric value makes
     * Integer.valueOf throw.
     */
    public static synchronized b a(Context context) {
        if (i == null) {
            i = new b();
            String value = com.umeng.commonsdk.framework.a_2.a(context, "defcon", "0");
            i.a(Integer.valueOf(value).intValue());
        }
        return i;
    }

    /**
     * Example: level 2 returns 8 * 60 * 60 * 1000 = 28,800,000 ms.
     */
    public long b() {
        switch (this.a) {
            case d:
                return g;
            case e:
                return h;
            case c:
                return f;
            default:
                return 0L;
        }
    }

    public long c() {
        if (this.a == b) {
            return 0;
        }
        return 300000L;
    }

    public boolean d() {
        return this.a != b;
    }

    public int a() {
        return this.a;
    }

    /**
     * A level outside 0..3 is ignored, so the previous level stays.
     */
    public void a(int level) {
        if (level >= b && level <= e) {
            this.a = level;
        }
    }

    @Override
    public void a(com.umeng.commonsdk.e.i.b.a_2 config) {
        a(Integer.valueOf(config.a("defcon", String.valueOf(b))).intValue());
    }
}
