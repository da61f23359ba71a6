/*
 * Declares two callbacks: one takes a result, the other adds a key.
 */
package com.umeng.message;

public interface c_2 {
    public void a(String result);

    public void a(String key, String result);
}
