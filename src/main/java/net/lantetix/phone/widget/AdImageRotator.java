/*
 * Cycles an EtAdImageView through a list of image URLs. Each call to run() shows one image and
 * then reposts itself on the view's handler after intervalMillis. Animated GIFs load through Coil
 * with disk caching off, and other images load through the view's own imageLoader and
 * requestOptions. Before each load, the previous non-GIF target is cleared and the previous GIF
 * request is disposed.
 */
package net.lantetix.phone.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import coil.Coil;
import coil.ImageLoader;
import coil.request.CachePolicy;
import coil.request.Disposable;
import coil.request.ImageRequest;
import coil.target.ImageViewTarget;

import java.util.List;

import net.lantetix.module.common.utils.EtFileUtils;

/**
 * An image rotator to show several images one by one
 */
public final class AdImageRotator implements Runnable {
    public final long intervalMillis;
    public final EtAdImageView imageView;
    public int index = 0;
    @NonNull
    public final List<String> urls;
    /**
     * Copied from urls.size() once, in the constructor, so later changes to the list are not seen;
     * a value of 0 makes run() do nothing.
     */
    public int size = 0;
    public EtAdImageViewTarget lastTarget = null;
    public Disposable currentRequest = null;

    public AdImageRotator(@NonNull EtAdImageView imageView, @NonNull List<String> urls, long intervalMillis) {
        this.imageView = imageView;
        this.urls = urls;
        this.size = urls.size();
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void run() {
        if (imageView.getContext() == null) {
            return;
        }
        // Returning here, like the null-context check above, skips the postDelayed at the end, so
        // the rotation stops for good.
        if (size == 0) {
            return;
        }
        // Shows the current index and wraps the next one: with size 3, index 2 loads urls[2] and
        // leaves index at 0.
        int currentIndex = index;
        index += 1;
        if (index >= size) {
            index = 0;
        }
        // Cancels the previous loads before starting a new one; lastTarget comes from the non-GIF
        // branch and currentRequest from the GIF branch.
        if (lastTarget != null) {
            imageView.imageLoader.clear(lastTarget);
        }
        if (currentRequest != null) {
            currentRequest.dispose();
        }
        String imageUrl = urls.get(currentIndex);
        if (EtFileUtils.INSTANCE.isAnimationGif(imageUrl)) {
            ImageViewTarget newTarget = new ImageViewTarget(imageView);
            Context context = imageView.getContext();
            ImageRequest request = new ImageRequest.Builder(context)
                    .data(imageUrl)
                    .diskCachePolicy(CachePolicy.DISABLED) // don't cache ad gif
                    .target(newTarget)
                    .build();
            ImageLoader imageLoader = Coil.imageLoader(context);
            currentRequest = imageLoader.enqueue(request);
        } else {
            EtAdImageViewTarget target = new EtAdImageViewTarget(imageView, imageView);
            imageView.imageLoader
                    .load(imageUrl)
                    .apply(imageView.requestOptions)
                    .into(target);
            lastTarget = target;
        }
        // The rotation continues only through this repost, so removing this runnable from the
        // handler stops it.
        imageView.handler.postDelayed(this, intervalMillis);
    }
}
