package net.lantetix.module.player.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * The views of a player and how each state shows on them. The player view calls
 * {@link #initView(View)} with itself as the root once the holder is set.
 */
public interface IControlViewHolder {

    /** Finds (or builds) the control views under rootView. */
    void initView(View rootView);

    /** Where control clicks are reported. */
    void setComponentCallback(@Nullable IEtPlayerView.IComponentCallback callback);

    void release();

    @Nullable VideoTextureView getDisplayView();

    @Nullable EtQuickSettingView getQuickSettingView();

    @Nullable IEtDanmakuView getDanmakuView();

    @Nullable EtSeekBar getSeekBar();

    @Nullable TextView getSeekTimeCurrent();

    @Nullable View getBookmarkBtn();

    @Nullable View getSoundBtn();

    @Nullable View getShareBtn();

    @Nullable View getAdultContainer();

    @Nullable View getAdUiContainer();

    @Nullable ImageView getLiveStatus();

    /** Shows the controller; it fades out after a while when playing. */
    void setController(boolean isVisible);

    void setController(boolean isVisible, boolean isAutoFadeOut);

    /** Shows or hides the play button, in its playing (pause icon) or paused form. */
    void setPlayButton(boolean isVisible, boolean isPlaying);

    void setPlayButton(boolean isVisible, boolean isPlaying, boolean isAutoFadeOut);

    /** Switches between the ad look and the normal one. */
    void setAdDecor(boolean isAd);

    void setPlayerLoading(boolean isLoading);

    void setCover(@Nullable String url);

    /** Shows the error of the given type (0 hides it), with message or a default one. */
    void setErrorMessage(int errorType, @Nullable String message);

    void setFullscreenMode(boolean isFullscreen);

    void setLiveStatusVisible(boolean isVisible);

    /** PlayerConst live status: 1 preview, 2 living, 3 finish, 4 repeat, 0 none. */
    void setLiveStatusLevel(int level);

    void setRankBadgeVisible(boolean isVisible);

    void setRankBadgeDrawableResId(@DrawableRes int resId);

    void setPrevAndNextButtons(boolean isVisible);

    void setPrevButton(boolean hasPrev);

    void setNextButton(boolean hasNext);

    void setDanmakuAvailable(boolean isAvailable);

    void setDanmakuVisible(boolean isFullscreen);

    void setDanmakuSelected(boolean isSelected);

    void setProgress(float percent, long position, long duration, int bufferPercentage);

    void setSeekBarContainer(boolean isVisible);

    void setSeekBarDragging(boolean isDragging);

    void setPreview(@Nullable Bitmap bitmap, String seekTime);

    void setPreviewAvailable(boolean isAvailable);
}
