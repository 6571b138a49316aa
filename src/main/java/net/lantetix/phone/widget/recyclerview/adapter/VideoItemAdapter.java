/*
 * Binds videos to rows inflated from a caller-chosen layout, all of one view type. The constructor
 * stores the layout id that onCreateViewHolder inflates for every row, and the holder looks up
 * item_image, item_title, item_time and item_play_time in it, so the layout must provide those
 * ids. getItem stamps have-read state from an optional HaveReadIdModel onto each bean. Bound
 * holders observe that model and update the title's selected state when it changes.
 * setShowReleaseTime and the bean's play time decide which text lines are visible.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.Observable;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel;
import net.lantetix.phone.module.DateTimeManager;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.widget.IndicatorImage;

public class VideoItemAdapter extends EtImageRequestAdapter<VideoBean, VideoItemAdapter.ViewHolder> {

    public final DateTimeManager dateTimeManager;
    @LayoutRes
    public int layoutResId = 0;
    public HaveReadIdModel haveReadIdModel;
    /**
     * Read on each bind, so a change applies only to rows bound afterwards; rows already bound
     * keep their time view until they are rebound.
     */
    public boolean showReleaseTime = true;

    public VideoItemAdapter(EtImageLoader etImageLoader, @LayoutRes int layoutResId) {
        super(etImageLoader);
        this.layoutResId = layoutResId;
        dateTimeManager = new DateTimeManager("yyyy-MM-dd HH:mm");
    }

    public void setHaveReadIdModel(HaveReadIdModel haveReadIdModel) {
        this.haveReadIdModel = haveReadIdModel;
    }

    public void setShowReleaseTime(boolean showReleaseTime) {
        this.showReleaseTime = showReleaseTime;
    }

    @Override
    public VideoBean getItem(int position) {
        VideoBean videoBean = super.getItem(position);
        if (haveReadIdModel != null) {
            haveReadIdModel.bindHaveRead(videoBean); // 綁定已讀狀態
        }
        return videoBean;
    }

    @NonNull
    @Override
    public VideoItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The view type is ignored, so every position uses the same holder and layout.
        return new VideoItemAdapter.ViewHolder(layoutInflater.inflate(layoutResId, viewGroup, false));
    }

    public class ViewHolder extends RecyclerAdapterBase.ViewHolder<VideoBean> {
        public final IndicatorImage imageView;
        public final TextView titleView;
        public final TextView timeView;
        public final TextView playTimeView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            titleView = itemView.findViewById(R.id.item_title);
            timeView = itemView.findViewById(R.id.item_time);
            playTimeView = itemView.findViewById(R.id.item_play_time);
        }

        @Override
        public void onBindData(@NonNull VideoBean videoBean) {
            imageView.resetAllState(); // 重置所有狀態
            // Uses MEDIUM mode, while the related-video list uses SMALL.
            imageView.setViewMode(IndicatorImage.ViewMode.MEDIUM, IndicatorImage.ViewStyle.LIGHT);
            imageView.setDefaultBkgEnabled(true); // 使用預設圖片背景
            imageView.setAdult(videoBean.isAdult()); // 設定成人警告狀態
            imageView.invalidateIfNeeded(); // 讓指示器圖片重繪

            String url = videoBean.getImg();
            loadUrl(imageView, url); // 載圖

            boolean selected = videoBean.isHaveRead();
            titleView.setSelected(selected);
            String title = videoBean.getTitle();
            titleView.setText(title);

            // The time is shown only when the bean has a positive date and release-time display is
            // on; if either condition fails, the view is hidden.
            if (videoBean.getDate() > 0 && showReleaseTime) {
                timeView.setText( dateTimeManager.parseTimeAgoIfInThreeDaysMillis(videoBean.getDate()));
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }

            long playTime = videoBean.getPlayTime();
            // A play time of 0 or less hides the duration instead of showing a formatted zero.
            if (playTime > 0) {
                String playTimeStr = DateTimeManager.parseTimeInHours(videoBean.getPlayTime(), false);
                playTimeView.setText(playTimeStr);
                playTimeView.setVisibility(View.VISIBLE);
            } else {
                playTimeView.setVisibility(View.GONE);
            }

            // Registration pairs with deleteObserver in onUnbindData, which the base adapter calls
            // from onViewRecycled.
            if (haveReadIdModel != null) {
                haveReadIdModel.addObserver(this);
            }
        }

        @Override
        public void onUnbindData() {
            clearImage(imageView);
            imageView.resetAllState(); // 重置所有狀態
            // Texts are cleared here as well, unlike in RelatedViewHolder, so a recycled row shows
            // no stale text before its next bind.
            titleView.setText(null);
            timeView.setText(null);
            playTimeView.setText(null);
            if (haveReadIdModel != null) {
                haveReadIdModel.deleteObserver(this);
            }
        }

        @Override
        public void update(Observable o, Object arg) {
            if (!(o instanceof HaveReadIdModel)) {
                return;
            }
            // getItem reapplies the read state when it fetches the bean at the current position,
            // and the bindHaveRead call below applies it again directly; a holder with no position
            // gets null and is skipped.
            VideoBean item = getItem(getBindingAdapterPosition());
            if (item != null) {
                ((HaveReadIdModel) o).bindHaveRead(item); // 綁定已讀狀態
                boolean haveRead = item.isHaveRead();
                if (titleView.isSelected() != haveRead) {
                    titleView.setSelected(haveRead);
                    titleView.invalidate(); // 只有在狀態真的有變時才重繪
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The base onClick does nothing, so the adapter-level listener does the real work; it
            // receives the holder's binding position, which is -1 for an unbound row.
            super.onClick(v);
            if (itemClickListener != null) {
                itemClickListener.onClick(v, getBindingAdapterPosition());
            }
        }
    }
}
