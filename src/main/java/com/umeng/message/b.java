/*
 * Declares one callback that receives a com.umeng.message.entity.c_2 entry.
 */
package com.umeng.message;

public interface b {

    public void a(com.umeng.message.entity.c_2 entry);
}
