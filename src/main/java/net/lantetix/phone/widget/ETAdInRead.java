/*
 * Stacks an ad video view and an ad image view inside one relative layout and drives both through
 * one player interface. init creates the two children in code and places the image below the view
 * whose id is et_video_view_container. start, resume, pause and stop forward to both children, and
 * isInitialized is true only when both report it. onBindData shows each child and hands it the ad,
 * or hides it, stops it and clears its source, depending on the ad's flags. The duration callback
 * and the hit settings go only to the video view.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.widget.interfaces.IAdDurationCallback;
import net.lantetix.phone.widget.interfaces.IPlayer;

/**
 * In-read ad container holding an ad video and an ad image below it.
 */
public class ETAdInRead extends RelativeLayout implements IPlayer {

    public EtAdImageView imageView;
    public EtAdVideoView videoView;

    public ETAdInRead(Context context) {
        super(context);
        init(context);
    }

    public ETAdInRead(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ETAdInRead(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        //-- init ad video
        videoView = new EtAdVideoView(context);
        ConstraintLayout.LayoutParams videoViewLP = (ConstraintLayout.LayoutParams)videoView.getLayoutParams();
        // A view created in code has no layout params yet, so this branch builds full-width,
        // wrap-height params.
        if (null == videoViewLP) {
            videoViewLP = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
        addView(videoView, videoViewLP);

        //-- init static image area
        imageView = new EtAdImageView(context);
        LayoutParams imageViewLP = (LayoutParams)imageView.getLayoutParams();
        if (null == imageViewLP) {
            imageViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The below rule is added only when fresh params are built here.
            imageViewLP.addRule(RelativeLayout.BELOW, R.id.et_video_view_container);
        }
        addView(imageView, imageViewLP);
    }

    @Override
    public void start() {
        imageView.start();
        videoView.start();
    }

    @Override
    public void resume() {
        imageView.resume();
        // resume must come before start, because the image view's start returns early while it is
        // paused. Since pause also stops the image view, it is no longer initialized here and
        // needs start to load its image again.
        if (!imageView.isInitialized()) {
            imageView.start();
        }
        videoView.resume();
        if (!videoView.isInitialized()) {
            videoView.start();
        }
    }

    @Override
    public void pause() {
        // The image view is stopped as well as paused, while the video view is only paused, so
        // only the image view needs restarting in resume.
        imageView.pause();
        imageView.stop();
        videoView.pause();
    }

    @Override
    public void stop() {
        imageView.stop();
        videoView.stop();
    }

    @Override
    public boolean isInitialized() {
        return imageView.isInitialized() && videoView.isInitialized();
    }

    public boolean isVideoShowing() {
        return View.VISIBLE == videoView.getVisibility();
    }

    public void onBindData(@NonNull AdBean baseData) {
        if (baseData.canShowVideo()) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setSource(baseData);
        } else {
            // Stopping before clearing the source leaves a hidden child with no running work and
            // no ad.
            videoView.setVisibility(View.GONE);
            videoView.stop();
            videoView.setSource(null);
        }

        if (baseData.canShowImage()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setSource(baseData);
        } else {
            imageView.setVisibility(View.GONE);
            imageView.stop();
            imageView.setSource(null);
        }
    }

    //********************************************************************
    public void setAdDurationCallback(@Nullable IAdDurationCallback adDurationCallback) {
        videoView.setAdDurationCallback(adDurationCallback);
    }

    public void setHitAfterDuration(long durationMilli, int hitPercent) {
        videoView.setHitAfterDuration(durationMilli, hitPercent);
    }
}
