/*
 * Maps integer keys to Dialog classes and builds instances on demand with the current libGDX
 * activity as context; registering a key again replaces its class.
 */
package com.obmebex.lib.gdx.android.video;

import android.app.Dialog;
import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.gdx.log.ExceptionHandler;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class DialogRegistry {

    private static final Map<Integer, Class<? extends Dialog>> dialogClasses = new HashMap<Integer, Class<? extends Dialog>>();

    public static <T extends Dialog> void register(int key, Class<T> dialog) {
        dialogClasses.put(key, dialog);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T create(int key) {
        Class<? extends Dialog> dialog = dialogClasses.get(key);
        if (dialog != null) {
            try {
                // Each class needs a public Context-only constructor; any failure is reported in
                // debug and returns null, as an unknown key does.
                Constructor<?> ctor = dialog.getConstructor(Context.class);
                return (T) ctor.newInstance(((GdxAndroidApplication) Gdx.app).getActivity());
            } catch (Throwable ex) {
                ExceptionHandler.reportThrowableDebug(ex);
            }
        }

        return null;
    }

}
