package com.obmebex.lib.gdx.android.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.obmebex.gdx.video.VideoPlayer;

/**
 * Android side of a VideoPlayer. It exposes the video, cover and skip button views that
 * VideoHelper works on, plus a Context for resolving resources.
 */
public interface VideoHost extends VideoPlayer {

    View getVideoView();

    View getCoverView();

    ImageView getSkipButton();

    Context getContext();

    /**
     * fade in cover to cover video
     *
     * @param duration seconds
     * @param callback executed after fade in
     */
    @Override
    void fadeInCover(float duration /* sec */, Runnable callback);

    /**
     * fade out cover to reveal video
     *
     * @param duration seconds
     * @param callback executed after fade out
     */
    @Override
    void fadeOutCover(float duration /* sec */, Runnable callback);

    @Override
    void showVideo();

    @Override
    void hideVideo();

    @Override
    boolean isVideoVisible();

    /**
     * setup skip button
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    void setupSkipButton();

    /**
     * resolve video Uri
     */
    <T> Uri resolveUri(T source);

    /**
     * start play to Uri
     */
    void playUri(Uri uri, Runnable callback);

    /**
     * Resolves the source and plays it, running the callback once the video is ready.
     */
    @Override
    <T> void play(T source, Runnable callback);

    <T> void play(T source);
}
