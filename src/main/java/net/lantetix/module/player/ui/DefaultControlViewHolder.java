/*
 * Builds and drives the player's control views. initView creates the layered view tree inside a
 * ViewGroup root, and the IControlViewHolder setters then show, hide and fill those views as the
 * player states call them. Every click becomes a Component handed to the callback set by
 * setComponentCallback. Several setters share private flags such as isDragging, isFullscreen,
 * hasPrev, hasNext and isPreviewAvailable, so what one call shows depends on earlier calls. The
 * controller hides itself through fadeOutRunnable posted on uiHandler, and release cancels that
 * and drops the callback.
 */
package net.lantetix.module.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import net.lantetix.module.player.provider.EtPlayerViewProvider;
import net.lantetix.module.utils.extensions.TimeExtenstionsKt;

import java.util.Locale;

/**
 * The standard player controls. Without a layout of its own it builds them in code: the video
 * surface and cover, a loading indicator, a controller (back and share on top, previous, play and
 * next in the middle, times, seek bar, sound, danmaku, bookmark and full screen at the bottom),
 * the error, adult-content and ad layers, and the quick-setting overlay. A subclass that uses a
 * layout overrides {@link #initView(View)} and sets the fields it has; missing views are skipped.
 */
public class DefaultControlViewHolder implements IControlViewHolder {

    protected final Context context;
    /**
     * Runs the delayed controller fade. Removing callbacks on this handler affects only what was
     * posted to it.
     */
    protected final Handler uiHandler;

    /**
     * The view fields are nullable because a subclass's layout may leave some of them unset. Every
     * use checks for null or goes through setVisible.
     */
    @Nullable protected VideoTextureView displayView;
    @Nullable protected ImageView cover;
    @Nullable protected View progressLoading;
    @Nullable protected View controllerContainer;
    @Nullable protected View seekBarContainer;
    @Nullable protected View backBtn;
    @Nullable protected View shareBtn;
    @Nullable protected View playBtn;
    @Nullable protected View previousBtn;
    @Nullable protected View nextBtn;
    @Nullable protected View soundBtn;
    @Nullable protected View danmakuBtn;
    @Nullable protected View bookmarkBtn;
    @Nullable protected View fullscreenBtn;
    @Nullable protected EtSeekBar seekBar;
    @Nullable protected TextView seekTimeCurrent;
    @Nullable protected TextView seekTimeTotal;
    @Nullable protected ImageView liveStatus;
    @Nullable protected ImageView rankBadge;
    @Nullable protected TextView errorView;
    @Nullable protected View adultContainer;
    @Nullable protected View adUiContainer;
    @Nullable protected EtQuickSettingView quickSettingView;
    @Nullable protected EtDanmakuView danmakuView;
    @Nullable protected VideoPreviewView previewView;
    @Nullable protected ViewGroup rootView;

    @Nullable private IEtPlayerView.IComponentCallback componentCallback;

    /**
     * Remembered so that setPrevAndNextButtons(true) shows only the buttons that have a target.
     */
    private boolean hasPrev = false;
    private boolean hasNext = false;
    /**
     * While true, progress updates move neither the seek bar nor the current-time label, and the
     * controller does not schedule its fade.
     */
    private boolean isDragging = false;
    private boolean isPreviewAvailable = false;
    /**
     * Read by setRankBadgeDrawableResId and setDanmakuSelected, and set only through
     * setFullscreenMode.
     */
    private boolean isFullscreen = false;

    /**
     * Hides the controller without posting another fade.
     */
    private final Runnable fadeOutRunnable = () -> setController(false, false);

    public DefaultControlViewHolder(Context context) {
        this(context, EtPlayerViewProvider.getHandler());
    }

    public DefaultControlViewHolder(Context context, Handler uiHandler) {
        this.context = context;
        this.uiHandler = uiHandler;
    }

    @Override
    public void initView(View rootView) {
        // With a root that is not a ViewGroup, nothing is built: every view field stays null and
        // the setters change nothing.
        if (!(rootView instanceof ViewGroup)) return;
        ViewGroup root = (ViewGroup) rootView;
        this.rootView = root;
        root.setBackgroundColor(Color.BLACK);

        // Added first, so the video surface is at the bottom of the stack and every later child
        // draws over it.
        displayView = new VideoTextureView(context);
        root.addView(displayView, new FrameLayout.LayoutParams(match(), match(), Gravity.CENTER));

        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(cover, new FrameLayout.LayoutParams(match(), match()));

        quickSettingView = new EtQuickSettingView(context);
        root.addView(quickSettingView, new FrameLayout.LayoutParams(match(), match()));

        FrameLayout controller = new FrameLayout(context);
        controller.setBackgroundColor(0x66000000);
        controllerContainer = controller;
        root.addView(controller, new FrameLayout.LayoutParams(match(), match()));

        LinearLayout topBar = new LinearLayout(context);
        backBtn = addButton(topBar, android.R.drawable.ic_menu_revert, Component.Back.INSTANCE);
        View space = new View(context);
        // This weight-1 spacer pushes the live status, rank badge and share button to the far end
        // of the top bar.
        topBar.addView(space, new LinearLayout.LayoutParams(0, wrap(), 1f));
        liveStatus = new ImageView(context);
        topBar.addView(liveStatus, new LinearLayout.LayoutParams(wrap(), wrap()));
        rankBadge = new ImageView(context);
        topBar.addView(rankBadge, new LinearLayout.LayoutParams(wrap(), wrap()));
        shareBtn = addButton(topBar, android.R.drawable.ic_menu_share, Component.Share.INSTANCE);
        controller.addView(topBar, new FrameLayout.LayoutParams(match(), wrap(), Gravity.TOP));

        LinearLayout centerBar = new LinearLayout(context);
        centerBar.setGravity(Gravity.CENTER);
        previousBtn = addButton(centerBar, android.R.drawable.ic_media_previous, Component.Previous.INSTANCE);
        // No fixed component is passed here because the click must carry the button's selected
        // state. The button is selected while playing, so a tap during playback sends Play(true).
        playBtn = addButton(centerBar, android.R.drawable.ic_media_play, null);
        playBtn.setOnClickListener(v -> notifyClick(new Component.Play(v.isSelected())));
        nextBtn = addButton(centerBar, android.R.drawable.ic_media_next, Component.Next.INSTANCE);
        controller.addView(centerBar, new FrameLayout.LayoutParams(wrap(), wrap(), Gravity.CENTER));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        seekBarContainer = bottomBar;
        seekTimeCurrent = addText(bottomBar);
        seekBar = new EtSeekBar(context);
        // The seek bar range is the same scale that setProgress multiplies by.
        seekBar.setMax(PlayerConst.SEEK_BAR_MAX_RANGE);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, wrap(), 1f));
        seekTimeTotal = addText(bottomBar);
        soundBtn = addButton(bottomBar, android.R.drawable.ic_lock_silent_mode_off, null);
        soundBtn.setOnClickListener(v -> notifyClick(new Component.Sound(v.isSelected())));
        danmakuBtn = addButton(bottomBar, android.R.drawable.ic_menu_edit, null);
        danmakuBtn.setOnClickListener(v -> notifyClick(new Component.Danmaku(v.isSelected())));
        // Stays hidden until setDanmakuAvailable(true).
        danmakuBtn.setVisibility(View.GONE);
        bookmarkBtn = addButton(bottomBar, android.R.drawable.btn_star, null);
        bookmarkBtn.setOnClickListener(v -> notifyClick(new Component.Bookmark(v.isSelected())));
        fullscreenBtn = addButton(bottomBar, android.R.drawable.ic_menu_zoom, null);
        // Sends the mode being asked for: an unselected button, meaning windowed, sends
        // Fullscreen(true). The selection itself changes only through setFullscreenMode.
        fullscreenBtn.setOnClickListener(v -> notifyClick(new Component.Fullscreen(!v.isSelected())));
        controller.addView(bottomBar, new FrameLayout.LayoutParams(match(), wrap(), Gravity.BOTTOM));

        // Added after the controller, so the loading indicator draws above the controls.
        ProgressBar loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        progressLoading = loading;
        root.addView(loading, new FrameLayout.LayoutParams(wrap(), wrap(), Gravity.CENTER));

        errorView = new TextView(context);
        errorView.setTextColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.BLACK);
        errorView.setVisibility(View.GONE);
        // A tap on the error message is reported as Play(false).
        errorView.setOnClickListener(v -> notifyClick(new Component.Play(false)));
        root.addView(errorView, new FrameLayout.LayoutParams(match(), match()));

        LinearLayout adult = new LinearLayout(context);
        adult.setGravity(Gravity.CENTER);
        adult.setBackgroundColor(Color.BLACK);
        // The adult-content buttons are not kept in fields; they only send their components.
        addButton(adult, android.R.drawable.ic_media_play, Component.AdultPositive.INSTANCE);
        addButton(adult, android.R.drawable.ic_menu_close_clear_cancel, Component.AdultNegative.INSTANCE);
        adult.setVisibility(View.GONE);
        adultContainer = adult;
        root.addView(adult, new FrameLayout.LayoutParams(match(), match()));

        EtAdViewGroup adGroup = new EtAdViewGroup(context);
        adGroup.setVisibility(View.GONE);
        adUiContainer = adGroup;
        root.addView(adGroup, new FrameLayout.LayoutParams(match(), match()));

        // Added last, so the preview draws above every other layer.
        setPreview(root);
        // The controls start hidden with no fade pending.
        setController(false, false);
    }

    /**
     * Adds the thumbnail shown above the seek bar while it is dragged.
     */
    public void setPreview(ViewGroup viewGroup) {
        previewView = new VideoPreviewView(context);
        previewView.setVisibility(View.GONE);
        // The width is a fraction of the screen width, and the height is width times 9/16 by
        // integer division. For example, 1080 pixels with a ratio of 0.3 gives a width of 324 and
        // a height of 182.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * PlayerConst.PREVIEW_WIDTH_RATIO);
        viewGroup.addView(previewView, new FrameLayout.LayoutParams(width, width * 9 / 16, Gravity.CENTER));
    }

    @Override
    public void setComponentCallback(@Nullable IEtPlayerView.IComponentCallback callback) {
        componentCallback = callback;
    }

    @Override
    public void release() {
        // Cancelling the pending fade keeps it from touching the views after release. Clearing the
        // callback means any later clicks go nowhere.
        uiHandler.removeCallbacks(fadeOutRunnable);
        if (seekBar != null) seekBar.release();
        if (danmakuView != null) danmakuView.release();
        componentCallback = null;
    }

    @Nullable @Override public VideoTextureView getDisplayView() { return displayView; }

    @Nullable @Override public EtQuickSettingView getQuickSettingView() { return quickSettingView; }

    @Nullable @Override public IEtDanmakuView getDanmakuView() { return danmakuView; }

    @Nullable @Override public EtSeekBar getSeekBar() { return seekBar; }

    @Nullable @Override public TextView getSeekTimeCurrent() { return seekTimeCurrent; }

    @Nullable @Override public View getBookmarkBtn() { return bookmarkBtn; }

    @Nullable @Override public View getSoundBtn() { return soundBtn; }

    @Nullable @Override public View getShareBtn() { return shareBtn; }

    @Nullable @Override public View getAdultContainer() { return adultContainer; }

    @Nullable @Override public View getAdUiContainer() { return adUiContainer; }

    @Nullable @Override public ImageView getLiveStatus() { return liveStatus; }

    @Override
    public void setController(boolean isVisible) {
        // The one-argument form always hides the controller again after the delay.
        setController(isVisible, true);
    }

    @Override
    public void setController(boolean isVisible, boolean isAutoFadeOut) {
        // Removing first makes each call restart the delay instead of queueing several fades, and
        // hiding also cancels any fade that is still waiting.
        uiHandler.removeCallbacks(fadeOutRunnable);
        setVisible(controllerContainer, isVisible);
        // No fade is scheduled during a drag. setSeekBarDragging(false) schedules it again.
        if (isVisible && isAutoFadeOut && !isDragging) {
            uiHandler.postDelayed(fadeOutRunnable, PlayerConst.CONTROLLER_FADE_OUT_DELAY);
        }
    }

    @Override
    public void setPlayButton(boolean isVisible, boolean isPlaying) {
        setPlayButton(isVisible, isPlaying, true);
    }

    @Override
    public void setPlayButton(boolean isVisible, boolean isPlaying, boolean isAutoFadeOut) {
        if (playBtn != null) {
            setVisible(playBtn, isVisible);
            // The selected state records "playing", which the play button's click reads back.
            playBtn.setSelected(isPlaying);
            if (playBtn instanceof ImageView) {
                ((ImageView) playBtn).setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            }
        }
        // While playing, the cover is hidden and a visible controller gets a fresh fade. While
        // paused, a visible controller has its fade cancelled, so the controls stay on screen.
        if (isPlaying) {
            setVisible(cover, false);
            if (isAutoFadeOut && controllerContainer != null && controllerContainer.getVisibility() == View.VISIBLE) {
                setController(true, true);
            }
        } else if (controllerContainer != null && controllerContainer.getVisibility() == View.VISIBLE) {
            uiHandler.removeCallbacks(fadeOutRunnable);
        }
    }

    @Override
    public void setAdDecor(boolean isAd) {
        // Ad mode shows the ad layer and hides the seek bar and share button. Leaving ad mode does
        // not show the cover or the adult layer again.
        setVisible(adUiContainer, isAd);
        setVisible(seekBarContainer, !isAd);
        setVisible(shareBtn, !isAd);
        if (isAd) {
            setVisible(cover, false);
            setVisible(adultContainer, false);
        }
    }

    @Override
    public void setPlayerLoading(boolean isLoading) {
        setVisible(progressLoading, isLoading);
    }

    @Override
    public void setCover(@Nullable String url) {
        if (cover == null) return;
        // A null or empty URL cancels any Glide load and clears the image, and the empty cover is
        // still made visible below.
        if (TextUtils.isEmpty(url)) {
            Glide.with(cover).clear(cover);
            cover.setImageDrawable(null);
        } else {
            Glide.with(cover).load(url).into(cover);
        }
        // The cover is shown on every call; only setPlayButton with isPlaying true or
        // setAdDecor(true) hides it.
        setVisible(cover, true);
    }

    @Override
    public void setErrorMessage(int errorType, @Nullable String message) {
        if (errorView == null) return;
        // EXCEPTION_NONE hides the message. Any other type shows the text and turns off the
        // loading indicator.
        if (errorType == PlayerConst.EXCEPTION_NONE) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setText(message);
            errorView.setVisibility(View.VISIBLE);
            setPlayerLoading(false);
        }
    }

    @Override
    public void setFullscreenMode(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (fullscreenBtn != null) fullscreenBtn.setSelected(isFullscreen);
        // Danmaku shows only in full screen and only while its button is selected.
        setDanmakuVisible(isFullscreen);
    }

    @Override
    public void setLiveStatusVisible(boolean isVisible) {
        // A status image with no drawable stays hidden even when asked to show.
        if (liveStatus != null) setVisible(liveStatus, isVisible && liveStatus.getDrawable() != null);
    }

    @Override
    public void setLiveStatusLevel(int level) {
        if (liveStatus == null) return;
        // The level chooses the image within the drawable. The DEFAULT level hides the view.
        liveStatus.setImageLevel(level);
        setVisible(liveStatus, level != PlayerConst.DEFAULT && liveStatus.getDrawable() != null);
    }

    @Override
    public void setRankBadgeVisible(boolean isVisible) {
        if (rankBadge != null) setVisible(rankBadge, isVisible && rankBadge.getDrawable() != null);
    }

    @Override
    public void setRankBadgeDrawableResId(int resId) {
        if (rankBadge == null) return;
        // A resource id of 0 means no badge, so the image is cleared and the badge stays hidden.
        if (resId == 0) {
            rankBadge.setImageDrawable(null);
        } else {
            rankBadge.setImageResource(resId);
        }
        // The badge is shown only outside full screen.
        setVisible(rankBadge, resId != 0 && !isFullscreen);
    }

    @Override
    public void setPrevAndNextButtons(boolean isVisible) {
        // The stored flags gate the request: with hasPrev false, the previous button stays hidden
        // even for isVisible true.
        setVisible(previousBtn, isVisible && hasPrev);
        setVisible(nextBtn, isVisible && hasNext);
    }

    @Override
    public void setPrevButton(boolean hasPrev) {
        this.hasPrev = hasPrev;
        setVisible(previousBtn, hasPrev);
    }

    @Override
    public void setNextButton(boolean hasNext) {
        this.hasNext = hasNext;
        setVisible(nextBtn, hasNext);
    }

    @Override
    public void setDanmakuAvailable(boolean isAvailable) {
        setVisible(danmakuBtn, isAvailable);
        // The danmaku view is created once, on first availability, and inserted just above the
        // video surface, so it sits under the cover and the controls.
        if (isAvailable && danmakuView == null && rootView != null && displayView != null) {
            danmakuView = new EtDanmakuView(context);
            rootView.addView(danmakuView, rootView.indexOfChild(displayView) + 1,
                new FrameLayout.LayoutParams(match(), match()));
        }
        // Turning availability off hides the danmaku but keeps the view for later use.
        if (!isAvailable && danmakuView != null) {
            danmakuView.showDanmaku(false);
        }
    }

    @Override
    public void setDanmakuVisible(boolean isFullscreen) {
        if (danmakuView != null) {
            // The parameter carries the full-screen flag. Danmaku shows only when it is true and
            // the danmaku button is selected.
            danmakuView.showDanmaku(isFullscreen && danmakuBtn != null && danmakuBtn.isSelected());
        }
    }

    @Override
    public void setDanmakuSelected(boolean isSelected) {
        if (danmakuBtn != null) danmakuBtn.setSelected(isSelected);
        // Uses the stored full-screen flag, so selecting danmaku while windowed does not show it.
        if (danmakuView != null) danmakuView.showDanmaku(isSelected && isFullscreen);
    }

    @Override
    public void setProgress(float percent, long position, long duration, int bufferPercentage) {
        // percent runs from 0 to 1 and bufferPercentage from 0 to 100. With a range of 1000,
        // percent 0.25 sets the progress to 250 and a buffer of 40 sets the secondary progress to
        // 400.
        if (seekBar != null && !isDragging) {
            seekBar.setProgress((int) (percent * PlayerConst.SEEK_BAR_MAX_RANGE));
            seekBar.setSecondaryProgress(bufferPercentage * PlayerConst.SEEK_BAR_MAX_RANGE / 100);
        }
        // During a drag the current-time label is left alone so it can show the drag time. The
        // total time is always updated.
        if (seekTimeCurrent != null && !isDragging) seekTimeCurrent.setText(formatTime(position));
        if (seekTimeTotal != null) seekTimeTotal.setText(formatTime(duration));
    }

    @Override
    public void setSeekBarContainer(boolean isVisible) {
        setVisible(seekBarContainer, isVisible);
    }

    @Override
    public void setSeekBarDragging(boolean isDragging) {
        // A drag keeps the controller on screen with no fade. The end of a drag hides the preview
        // and starts the fade again.
        this.isDragging = isDragging;
        if (isDragging) {
            setController(true, false);
        } else {
            setVisible(previewView, false);
            setController(true, true);
        }
    }

    @Override
    public void setPreview(@Nullable Bitmap bitmap, String seekTime) {
        if (previewView == null) return;
        // The preview appears only when previews are available, a drag is under way and a bitmap
        // exists; in every other case it is hidden.
        boolean show = isPreviewAvailable && isDragging && bitmap != null;
        if (show) {
            previewView.setImageBitmap(bitmap);
            previewView.setText(seekTime);
        }
        setVisible(previewView, show);
    }

    @Override
    public void setPreviewAvailable(boolean isAvailable) {
        isPreviewAvailable = isAvailable;
        if (!isAvailable) setVisible(previewView, false);
    }

    /** Formats a play time for the time labels ("mm:ss", or "HH:mm:ss" from an hour). */
    protected static String formatTime(long millis) {
        // Negative times are clamped to zero before formatting.
        return TimeExtenstionsKt.parseTimeInHours(Math.max(millis, 0L), false, Locale.getDefault());
    }

    protected void notifyClick(Component component) {
        // Clicks made before a callback is set, or after release, are dropped.
        if (componentCallback != null) componentCallback.onComponentClick(component);
    }

    protected static void setVisible(@Nullable View view, boolean isVisible) {
        // GONE, unlike INVISIBLE, takes a hidden view out of the layout, so the other views in a
        // bar close up around it.
        if (view != null) view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private View addButton(LinearLayout parent, int iconResId, @Nullable Component component) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(iconResId);
        button.setBackgroundColor(Color.TRANSPARENT);
        // With a null component, the caller attaches its own listener instead.
        if (component != null) button.setOnClickListener(v -> notifyClick(component));
        parent.addView(button, new LinearLayout.LayoutParams(wrap(), wrap()));
        return button;
    }

    private TextView addText(LinearLayout parent) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        parent.addView(text, new LinearLayout.LayoutParams(wrap(), wrap()));
        return text;
    }

    private static int match() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private static int wrap() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
