/*
 * Contract for a payment handler: start and stop, each given the current Activity.
 */
package com.obmebex.lib.payment;

import android.app.Activity;

import com.obmebex.gdx.proguard.ReflectionKeep;

public interface IAPHandler extends ReflectionKeep {
    public void start(Activity activity);

    public void stop(Activity activity);
}
