/*
 * A VideoView that measures itself to keep the video's aspect ratio within the space its parent
 * offers, using the dimensions passed to setVideoWidth and setVideoHeight; until both are positive
 * it measures like getDefaultSize alone.
 */
package com.obmebex.lib.gdx.android.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 可适配屏幕的视频播放器.
 */
public class FitVideoView extends VideoView {

    private int videoWidth;

    private int videoHeight;

    public FitVideoView(Context context) {
        super(context);
    }

    public FitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // The cross-multiplied sizes are compared and the longer side is shrunk. For a
            // 1920x1080 video in 1000x1000 space, 1920*1000 > 1000*1080, so height =
            // 1080*1000/1920 = 562 (integer division) and width stays 1000.
            if (videoWidth * height > width * videoHeight) {
                // too height
                height = videoHeight * width / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                // too width
                width = videoWidth * height / videoHeight;
            }
        }

        setMeasuredDimension(width, height);
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

}
