package com.umeng.message.q;

/**
 * Stand-in for the Umeng push SDK's completion callback (under the name the app's code uses), which no
 * package registry serves.
 */
public interface b {

	void a();
}
