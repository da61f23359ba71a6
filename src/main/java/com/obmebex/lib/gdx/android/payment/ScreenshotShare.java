/*
 * Shares images through the Android chooser. shareScreenshot saves the current screen to a local
 * file and, once saving completes, passes that file to shareFile, which wraps it in a content URI
 * with read permission. Each capture overwrites the same local file.
 */
package com.obmebex.lib.gdx.android.payment;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.lib.gdx.android.GameMessages;

import app.plugin.GameCounter;
import app.render.util.WorldCapture;

public class ScreenshotShare implements GameCounter {

    /**
     * Resolved against the game's local storage; every capture reuses this name.
     */
    static final String screenshotFileName = "screenshot.png";

    @Override
    public void shareFile(FileHandle fileHandle) {
        Activity activity = ((GdxAndroidApplication) Gdx.app).getActivity();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // A content URI from the app's file provider, readable by the app that receives it.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", fileHandle.file().getAbsoluteFile()));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser title comes from message id 9001.
        activity.startActivity(Intent.createChooser(share, GameMessages.getInstance().getString(Integer.valueOf(9001))));
    }

    @Override
    public void shareScreenshot() {
        final FileHandle fileHandle = Gdx.files.local(screenshotFileName);
        // shareFile runs in the completion callback, only after the capture has been written.
        WorldCapture.saveScreen(fileHandle, new Runnable() {
            @Override
            public void run() {
                shareFile(fileHandle);
            }
        });
    }

    @Override
    public void release() {

    }
}
