package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;

import app.plugin.PermissionPlugin.PermissionCallback;

/**
 * 安卓应用程序监听事件
 * 
 */
public interface GdxAndroidApplication extends AndroidApplicationBase {

    /**
     * This method has to be called in the {@link android.app.Activity#onCreate(android.os.Bundle)} method. It
     * sets up all the things necessary to get input, render via OpenGL and so on.
     * 
     * @param listener the {@link ApplicationListener} implementing the program logic
     * @param config the {@link AndroidApplicationConfiguration}, defining various settings of the application (use
     *        accelerometer, etc.).
     */
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config);

    /**
     * This method has to be called in the {@link android.app.Activity#onCreate(android.os.Bundle)} method. It
     * sets up all the things necessary to get input, render via OpenGL and so on. <br/>
     * <br/>
     * Uses the view created by the method as the main libgdx view. <br/>
     * <br/>
     * 
     * @param listener the {@link ApplicationListener} implementing the program logic
     * @param config the {@link AndroidApplicationConfiguration}, defining various settings of the application (use
     *        accelerometer, etc.).
     */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config);

    /**
     * Whether the application is paused.
     */
    public boolean isPaused();

    /**
     * Add a listener that will receive framework callbacks like
     * {@link Activity#onActivityResult(int, int, Intent)}.
     * 
     * @param listener the handler for these events.
     */
    public void addAndroidEventListener(AndroidEventListener listener);

    /**
     * Remove an AndroidEventListeners so that it won't receive any events anymore.
     */
    public void removeAndroidEventListener(AndroidEventListener listener);

    /**
     * Forwards the activity result to every registered AndroidEventListener and then handles the
     * permission settings request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Receive notifications of changes to the Android device's current configuration. */
    public void onConfigurationChanged(Configuration config);

    /** Called when the window focus of the Activity changes. **/
    public void onWindowFocusChanged(boolean hasFocus);

    /** Called when the activity is in a paused state. **/
    public void pause();

    /** Called when the activity is in a resumed state. **/
    public void resume();

    /**
     * Releases resources held by the application.
     */
    public void dispose();

    /** Sets a new AndroidFiles to use internal storage on Android. **/
    public void setFiles(AndroidFiles files);

    /**
     * Returns the Activity that hosts the application.
     */
    public Activity getActivity();

    /** Set callback for request permission **/
    public void setRequestPermissionCallback(PermissionCallback callback);

    /** Get callback for request permission **/
    public PermissionCallback getRequestPermissionCallback();

    /** Set permissions to request **/
    public void setRequestPermissions(String... permissions);

    /** Get permissions to request **/
    public String[] getRequestPermissions();

}
