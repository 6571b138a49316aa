/*
 * Plays a video ad inside a constraint layout that stacks a black background, a player view, a
 * sound toggle and a countdown label. Callers give it an AdBean through setSource, clear the
 * paused flag with resume, then call start, which runs a CachePathTask on the thread pool.
 * startVideo then plays either the cached file path or the remote URL; in the URL case it also
 * asks commonApi for the raw data under this instance's cache key. The stopped and paused flags
 * gate the playback calls, and the main-thread handler carries the progress tracker's posts. stop
 * reports the last watched second to the duration callback and tears down the player, the pending
 * calls and the cache task.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import kotlin.text.StringsKt;

import listeners.ClickListener;

import net.lantetix.module.common.extensions.ViewExtensionsKt;
import net.lantetix.module.common.utils.EtStringUtils;
import net.lantetix.module.player.EtPlayerFactory;
import net.lantetix.module.player.IEtPlayer;
import net.lantetix.module.player.state.SetSound;
import net.lantetix.module.player.ui.EtPlayerView;
import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.app.model.data.bean.AdBeanKt;
import net.lantetix.phone.app.model.repository.api.ICommonApiModel;
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.widget.interfaces.IAdDurationCallback;
import net.lantetix.phone.widget.interfaces.IAdVideoPlayer;
import net.lantetix.phone.widget.player.video.EtVideoCacheManager;
import net.lantetix.phone.widget.player.video.extension.PlayerViewExtensionsKt;

import org.koin.java.KoinJavaComponent;

/**
 * Video ad player view.
 *
 * @see IAdVideoPlayer
 */
public class EtAdVideoView extends ConstraintLayout implements IAdVideoPlayer<AdBean> {

    /**
     * Track stage that stop compares against when deciding whether to report the last watched
     * second.
     */
    public static final int INITIAL_STATE = 0;

    public final IHitPvApiModel hitPvApi;
    public final ICommonApiModel commonApi;

    /**
     * Both flags start true, so start does nothing until resume clears paused and setSource
     * supplies an ad.
     */
    public boolean stopped = true;
    public boolean paused = true;
    public boolean playingLocalFile = false;
    public float videoWidth = 0f;
    public float videoHeight = 0f;
    public AdBean adBean;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int unusedCounter = 0;
    public int cacheId;
    public String cacheKey;
    public String countDownFormat;
    /**
     * Watched-second threshold set by setHitAfterDuration; stop skips the duration report while
     * the last second is at or below it and the tracker is still in the initial stage.
     */
    public long hitAfterDuration = -2;
    public int hitAfterCount = 0;
    public VideoProgressTracker hitTask;
    public EtVideoCacheManager videoCache;
    /**
     * Groups the raw-data requests issued by startVideo so stop can cancel them together.
     */
    public CompositeCall callGroup = null;
    public int countDownSeconds = 0;
    public ConstraintSet constraintSet;
    public IAdDurationCallback durationCallback;

    public EtPlayerView playerView;
    public ImageView soundButton;
    public BaseTextView countDownView;
    public View backgroundView;
    public CachePathTask fileWriter;
    protected AsyncTask<Void, Void, Void> mFileCacheWriter;

    public final AdVideoPlayerCallback playerListener;

    public final ClickListener soundClickListener = new ClickListener(this, 11);

    @SuppressWarnings("WeakerAccess")
    public EtAdVideoView(Context context) {
        super(context);
        hitPvApi = KoinJavaComponent.get(IHitPvApiModel.class, null, new KoinParametersProvider(4));
        commonApi = KoinJavaComponent.get(ICommonApiModel.class, null, new KoinParametersProvider(5));
        playerListener = new AdVideoPlayerCallback(this);
        setupViews(context);
    }

    public EtAdVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hitPvApi = KoinJavaComponent.get(IHitPvApiModel.class, null, new KoinParametersProvider(2));
        commonApi = KoinJavaComponent.get(ICommonApiModel.class, null, new KoinParametersProvider(3));
        playerListener = new AdVideoPlayerCallback(this);
        setupViews(context);
    }

    public EtAdVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hitPvApi = KoinJavaComponent.get(IHitPvApiModel.class, null, new KoinParametersProvider(0));
        commonApi = KoinJavaComponent.get(ICommonApiModel.class, null, new KoinParametersProvider(1));
        playerListener = new AdVideoPlayerCallback(this);
        setupViews(context);
    }

    // Lets the sound button and player callbacks reach the private setter.
    public static void updateSoundState(EtAdVideoView view, boolean isOn) {
        view.setSoundOn(isOn);
    }

    public final void setupViews(Context context) {
        // The set is cloned before the children are added, then filled with their constraints and
        // applied once at the end.
        constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        callGroup = new CompositeCall();
        // The key is built from the instance hash, so each view instance caches its download under
        // its own key.
        cacheId = this.hashCode();
        cacheKey = EtStringUtils.INSTANCE.appendTags("video_ad_file", cacheId);

        backgroundView = new View(context);
        backgroundView.setId(R.id.et_background_view);
        backgroundView.setBackgroundColor(Color.BLACK);
        addView(backgroundView);

        soundButton = new ImageView(context);
        soundButton.setId(R.id.et_video_sound);
        soundButton.setImageResource(R.drawable.btn_video_ad_sound_state);
        soundButton.setOnClickListener(soundClickListener);
        addView(soundButton);
        int audioTouchExtendSize = getResources().getDimensionPixelSize(R.dimen.common_m2);
        // Widens the tappable area of the sound button by the same margin used to place it.
        ViewExtensionsKt.increaseTouchArea(soundButton, audioTouchExtendSize);

        countDownView = new BaseTextView(context);
        countDownView.setId(R.id.et_video_playing_sec);
        TextViewCompat.setTextAppearance(countDownView, R.style.main_bold_white_s);
        countDownView.setGravity(Gravity.CENTER);
        countDownView.setClickable(false);
        float onViewShadowRadius = context.getResources()
                .getDimension(R.dimen.video_sec_shadow_raduis);
        int onViewShadowColor = ContextCompat.getColor(context, R.color.common_black_opt85);
        countDownView.setShadowLayer(onViewShadowRadius, 0, 0, onViewShadowColor);
        addView(countDownView);

        setId(R.id.et_video_view_container);

        // *** background view ***
        constraintSet.constrainWidth(backgroundView.getId(),
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(backgroundView.getId(),
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.connect(backgroundView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        constraintSet.connect(backgroundView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        constraintSet.connect(backgroundView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        constraintSet.connect(backgroundView.getId(), ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);

        // *** sound button ***
        int margin = context.getResources().getDimensionPixelSize(R.dimen.common_m2);
        constraintSet.constrainWidth(soundButton.getId(),
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainWidth(soundButton.getId(),
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.connect(soundButton.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP, margin);
        constraintSet
                .connect(soundButton.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT, margin);

        // *** count down text ***
        int textMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.common_m2);
        constraintSet.constrainWidth(countDownView.getId(),
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(countDownView.getId(),
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        // The label is stretched between the button's top and bottom and placed to its right, so
        // it stays vertically centered on the button.
        constraintSet.connect(countDownView.getId(), ConstraintSet.TOP, soundButton.getId(),
                ConstraintSet.TOP);
        constraintSet.connect(countDownView.getId(), ConstraintSet.BOTTOM, soundButton.getId(),
                ConstraintSet.BOTTOM);
        constraintSet.connect(countDownView.getId(), ConstraintSet.LEFT, soundButton.getId(),
                ConstraintSet.RIGHT, textMarginLeft);

        constraintSet.applyTo(this);

        countDownFormat = context.getResources().getString(R.string.ad_countdown_sec);

        videoCache = new EtVideoCacheManager(context, 1);
    }

    public EtVideoCacheManager getCacheManager() {
        return videoCache;
    }

    private void setSoundOn(boolean isOn) {
        // The selected state draws the button as on, while the player action receives the inverted
        // flag, so isOn true sends false.
        soundButton.setSelected(isOn);
        playerView.sendAction(new SetSound(!isOn));
    }

    @Override
    public boolean isInitialized() {
        return !stopped;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Derives the height from the video aspect ratio only when the parent has not fixed the
        // height and both video dimensions are known; for a width of 1080 and a 1920 by 1080 video
        // the ratio is 0.5625 and the height becomes 607.
        if (MeasureSpec.EXACTLY != heightSpecMode && videoWidth > 0 && videoHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            float ratio = width / videoWidth;
            int height = (int) (ratio * videoHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void pause() {
        // paused is recorded even when stopped, so a later start stays blocked until resume.
        paused = true;
        if (stopped) {
            return;
        }
        if (hitTask != null) {
            // Removing the tracker stops its progress posts while paused; the audio is muted as
            // well.
            mainHandler.removeCallbacks(hitTask);
        }
        playerView.onPause();
        // mute audio
        setSoundOn(false);
    }

    @Override
    public void resume() {
        paused = false;
        if (stopped) {
            return;
        }
        playerView.onResume();
    }

    @Override
    public void setAdDurationCallback(IAdDurationCallback callback) {
        durationCallback = callback;
    }

    @Override
    public void setCountDownTime(long durationInSecond) {
        // 將秒數塞成10進位
        String sDurationInSecond = String.valueOf(durationInSecond);
        // countDownSeconds is the minimum digit count: with 2 and a duration of 5 the text is "05"
        // followed by the suffix, and with 0, as stop leaves it, no padding is added.
        String formmatedDuration = StringsKt.padStart(sDurationInSecond, countDownSeconds, '0');
        countDownView.setText(String.format("%s%s", formmatedDuration, countDownFormat));
    }

    @Override
    public void setHitAfterDuration(long duration, int count) {
        this.hitAfterDuration = duration;
        this.hitAfterCount = count;
    }

    @Override
    public void setSource(AdBean source) {
        // Running playback is torn down first, so the new ad does not reuse the old player session
        // or tracker.
        if (!stopped) {
            stop();
        }
        adBean = source;
        if (adBean != null) {
            videoWidth = adBean.getVideoWidth();
            videoHeight = adBean.getVideoHeight();
            adBean.getLastModifyTime();
        }
    }

    @Override
    public void start() {
        // Playback starts only when resumed, not already playing, with an ad set and with no cache
        // task still running, so repeated calls do not launch parallel tasks.
        if (paused) {
            return;
        }
        if (!stopped) {
            return;
        }
        if (adBean == null) {
            return;
        }
        if (fileWriter != null && fileWriter.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        fileWriter = new CachePathTask(this);
        fileWriter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AdBean[]{adBean});
    }

    public void startVideo(String videoUrl, String cachePath) {
        // Bails out if the hosting activity is destroyed, so no player is built for a screen that
        // is gone.
        if (net.lantetix.module.utils.extensions.ViewExtensionsKt.getActivity(this).isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (adBean == null) {
            return;
        }
        // A URL that no longer matches the current ad belongs to an earlier source and is dropped.
        if (!videoUrl.equals(adBean.getVideoUrl())) {
            return;
        }

        // A cached path plays the local file; otherwise the remote URL plays, and the raw data is
        // requested inside callGroup so stop can cancel it, with the current time passed to the
        // callback.
        if (cachePath != null) {
            playingLocalFile = true;
            videoUrl = cachePath;
        } else {
            playingLocalFile = false;
            long lastModifyTime = adBean.getLastModifyTime();
            String key = cacheKey;
            long currentTime = System.currentTimeMillis();
            CompositeCall group = callGroup;
            VideoDownloadCallback callback =
                    new VideoDownloadCallback(this, key, videoUrl, lastModifyTime, currentTime);
            commonApi.getRawData(videoUrl, key, group, callback);
        }
        // Marked as playing before the player is built, so a later stop tears this session down.
        stopped = false;

        // A fresh tracker for each start, bound to the ad's link URL; stop reads its last second
        // and stage.
        hitTask = new VideoProgressTracker(this, this, adBean.getLinkUrl());

        // The existing player view is detached and reinserted rather than recreated; inserting it
        // right after the background keeps it above the black fill but below the sound button and
        // countdown, which were added later.
        if (playerView != null) {
            removeView(playerView);
        } else {
            playerView = new EtPlayerView(getContext(), R.layout.layout_ad_video_player);
        }
        int backgroundViewIndex = indexOfChild(backgroundView);
        addView(playerView, backgroundViewIndex + 1);

        EtPlayerView playerView = this.playerView;
        // A new player instance is created for every start and handed to the view together with
        // the shared callback.
        IEtPlayer player = EtPlayerFactory.INSTANCE.newInstance(getContext(), null);
        PlayerViewExtensionsKt.setupForAdVideo(playerView, playerListener, player);
        playerView.setVideoSource(AdBeanKt.toVideoSource(adBean, videoUrl, 4));
    }

    @Override
    public void stop() {
        if (stopped) {
            return;
        }

        // report last second of video duration
        if (hitTask != null && durationCallback != null) {
            // With a threshold of 3, a last second of 2 in the initial stage is not reported,
            // while a last second of 5 is.
            long lastSecond = hitTask.lastSecond;
            boolean earlierThanPvLine =
                    lastSecond <= hitTask.videoView.hitAfterDuration
                            && hitTask.trackStage == INITIAL_STATE;
            if (!earlierThanPvLine) {
                durationCallback.onDuration(lastSecond, hitTask.trackStage);
            }
        }

        // clean up
        stopped = true;
        hitTask = null;
        // Clears every pending post on the main handler, including the tracker's, before the
        // player is stopped and released.
        mainHandler.removeCallbacksAndMessages(null);
        playerView.onStop();
        playerView.release();
        setSoundOn(false);
        countDownView.setText(null);
        countDownSeconds = 0;
        // Cancels outstanding raw-data requests and interrupts the cache task if one exists.
        callGroup.cancelAll();
        if (fileWriter != null) {
            fileWriter.cancel(true);
        }
    }

}
