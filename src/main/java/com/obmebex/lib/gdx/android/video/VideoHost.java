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
    void seekTo(float duration /* sec */, Runnable callback);

    /**
     * fade out cover to reveal video
     *
     * @param duration seconds
     * @param callback executed after fade out
     */
    @Override
    void setVolume(float duration /* sec */, Runnable callback);

    @Override
    void pause();

    @Override
    void release();

    @Override
    boolean isPlaying();

    /**
     * setup skip button
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    void play();

    /**
     * resolve video Uri
     */
    <T> Uri resolveVideoUri(T source);

    /**
     * start play to Uri
     */
    void playUri(Uri uri, Runnable callback);

    /**
     * Resolves the source and plays it, running the callback once the video is ready.
     */
    @Override
    <T> void open(T source, Runnable callback);

    <T> void playVideo(T source);
}
