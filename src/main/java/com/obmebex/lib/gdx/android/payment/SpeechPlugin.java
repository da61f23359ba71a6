/*
 * Chooses, at construction, which speech recognition plugin the delegating base forwards to, based
 * on configuration, launch type, Android version and whether an asset exists.
 */
package com.obmebex.lib.gdx.android.payment;

import android.os.Build;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.lib.gdx.core.GameSetup;

import app.asr.plugin.DelayedAsrPlugin;
import app.asr.plugin.DelegatingAsrPlugin;
import app.asr.plugin.MockAsrPlugin;
import app.asr.plugin.TimedAsrPlugin;
import app.plugin.base.AsrPluginBase;

public class SpeechPlugin extends DelegatingAsrPlugin {

    public SpeechPlugin() {

        // The timed plugin takes precedence over every launch type.
        if (AppConfig.useTimedAsr) {
            this.delegate = new TimedAsrPlugin();
        } else {
            switch (GameSetup.launchType) {
                case App:
                case Tablet:
                case Speaker:
                case Module:
                    // The plugin loaded by reflection needs Lollipop or later and the internal
                    // asset asr/asr.json; otherwise the mock plugin is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Gdx.files.internal("asr/asr.json").exists()) {
                        try {
                            this.delegate = (AsrPluginBase) Class.forName("com.obmebex.lib.asr.keen.AndroidKeenAsrPlugin").newInstance();
                        } catch (Exception e) {
                            // If loading or creating the class fails, the error is logged and no
                            // delegate is assigned here.
                            ExceptionHandler.logThrowable(e);
                        }
                    } else {
                        this.delegate = new MockAsrPlugin();
                    }
                    break;
                default:
                    // Launch types not listed above get the delayed plugin.
                    this.delegate = new DelayedAsrPlugin();
            }
        }
    }
}
