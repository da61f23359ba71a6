/*
 * Returns the video player held in the activity's video container, taking it to be the container's
 * first child; a child of another type fails the cast, and an empty container yields null.
 */
package com.obmebex.lib.gdx.android.payment;

import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.gdx.video.VideoPlayer;
import com.obmebex.lib.gdx.android.R;

import app.plugin.SceneManager;

public class VideoViewProvider implements SceneManager{

    @Override
    public VideoPlayer getVideoView() {
        FrameLayout frameLayout = (FrameLayout)((GdxAndroidApplication)Gdx.app).getActivity().findViewById(R.id.video_container);
        return (VideoPlayer)frameLayout.getChildAt(0);
    }

}
