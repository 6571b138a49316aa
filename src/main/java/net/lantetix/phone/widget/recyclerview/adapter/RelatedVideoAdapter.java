/*
 * Shows a list of related videos followed by a single footer row. setList copies the incoming
 * videos and appends a placeholder VideoBean with id 999, so whenever a list is set the last
 * adapter position is the footer, and getRealItemCount subtracts it back out. Each lookup through
 * getItem stamps the have-read state from the optional HaveReadIdModel onto the bean. Bound
 * RelatedViewHolders register as observers of that model, so a later change re-selects the title
 * without a full rebind. Clicks on a content row go to the adapter's item click listener with the
 * holder's position.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVoKt;
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel;
import net.lantetix.phone.module.DateTimeManager;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.widget.IndicatorImage;

public class RelatedVideoAdapter extends EtImageRequestAdapter<VideoBean, RecyclerAdapterBase.ViewHolder<VideoBean>> {

    public final DateTimeManager dateTimeManager;
    public HaveReadIdModel haveReadIdModel;
    /**
     * Once turnOffAdultWarningTemporarily sets this flag, nothing in this class sets it back to
     * false, so every later bind clears the adult flag.
     */
    public boolean adultWarningOff = false;

    public RelatedVideoAdapter(EtImageLoader etImageLoader) {
        super(etImageLoader);
        dateTimeManager = new DateTimeManager("yyyy-MM-dd HH:mm");
    }

    /**
     * With three videos set, the list holds four beans: positions 0 to 2 return 1 and position 3
     * returns 2. getList() is read directly, so a list must be set before this is called.
     */
    @Override
    public int getItemViewType(int position) {
        // the last item is the footer (2), all others are content (1)
        return position == getList().size() - 1 ? 2 : 1;
    }

    /**
     * Counts the real videos, excluding the footer: a list of four beans yields 3, and the -1 that
     * the base returns for a missing list passes through unchanged.
     */
    public int getRealItemCount() {
        int count = super.getItemCount();
        if (count == -1) {
            return -1;
        }

        return (count - 1);
    }

    public void setHaveReadIdModel(HaveReadIdModel haveReadIdModel) {
        this.haveReadIdModel = haveReadIdModel;
    }

    @Override
    public void setList(List<VideoBean> videos) {
        // Copying keeps the footer bean out of the caller's list; a null list goes to the base
        // unchanged, so clearing the list leaves no footer either.
        if (videos != null) {
            List<VideoBean> myVideos = new ArrayList<>(videos);

            // placeholder item shown as the footer
            FrBoBuTing005RespVo vo = new FrBoBuTing005RespVo();
            // The footer bean is built from an empty response object and given the fixed id 999;
            // its content is never shown because FooterViewHolder binds nothing.
            VideoBean extra = FrBoBuTing005RespVoKt.toVideo(vo, -1);
            extra.setId(999L);
            myVideos.add(extra);

            super.setList(myVideos);
        } else {
            super.setList(videos);
        }
    }

    public void turnOffAdultWarningTemporarily() {
        adultWarningOff = true;
        // A full rebind is needed because onBindData reads adultWarningOff only at bind time, so
        // rows already on screen would otherwise keep their adult state.
        notifyDataSetChanged();
    }

    @Override
    public VideoBean getItem(int position) {
        // The read state is written onto the bean on every lookup, so binding, clicks and observer
        // updates all see the model's current value; a null bean from an out-of-range position is
        // passed on as is.
        VideoBean videoBean = super.getItem(position);
        if (haveReadIdModel != null) {
            haveReadIdModel.bindHaveRead(videoBean);
        }
        return videoBean;
    }

    @NonNull
    @Override
    public RecyclerAdapterBase.ViewHolder<VideoBean> onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerAdapterBase.ViewHolder<VideoBean> viewHolder;
        // getItemViewType returns 2 only for the last position; every other value gets a content
        // row.
        if (type == 2) {
            viewHolder = new FooterViewHolder(layoutInflater.inflate(R.layout.list_item_footer_margin, viewGroup, false));
        } else {
            viewHolder = new RelatedViewHolder(layoutInflater.inflate(R.layout.list_related_video_item, viewGroup, false));
        }
        return viewHolder;
    }

    public class RelatedViewHolder extends RecyclerAdapterBase.ViewHolder<VideoBean> {

        public final IndicatorImage indicatorImage;
        public final TextView titleView;
        public final TextView timeView;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            indicatorImage = itemView.findViewById(R.id.indicator_img);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
        }

        @Override
        public void onBindData(@NonNull VideoBean videoBean) {
            // Resetting first clears state left by the previous bean, because holders are reused
            // across positions.
            indicatorImage.resetAllState();
            indicatorImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT);
            indicatorImage.setDefaultBkgEnabled(true);
            if (adultWarningOff) {
                indicatorImage.setAdult(false);
            } else {
                indicatorImage.setAdult(videoBean.isAdult());
            }
            indicatorImage.invalidateIfNeeded();
            String url = videoBean.getImg();
            loadUrl(indicatorImage, url);

            boolean selected = videoBean.isHaveRead();
            titleView.setSelected(selected);
            String title = videoBean.getTitle();
            titleView.setText(title);

            // A date of 0 or less counts as missing and hides the time view instead of formatting
            // it.
            if (videoBean.getDate() > 0) {
                timeView.setText( dateTimeManager.parseTimeAgoIfInThreeDaysMillis(videoBean.getDate()));
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }

            // Registration pairs with deleteObserver in onUnbindData, which the base adapter calls
            // from onViewRecycled.
            if (haveReadIdModel != null) {
                haveReadIdModel.addObserver(this);
            }
        }

        @Override
        public void update(Observable o, Object arg) {
            if (!(o instanceof HaveReadIdModel)) {
                return;
            }
            // The position is looked up when the notification arrives, and getItem reapplies the
            // read state; a holder with no position gets null and is left alone.
            VideoBean item = getItem(getBindingAdapterPosition());
            if (item != null) {
                ((HaveReadIdModel) o).bindHaveRead(item); // bind data
                boolean haveRead = item.isHaveRead();
                // Only a real change touches the view, so a model notification does not redraw
                // every observing row.
                if (titleView.isSelected() != haveRead) {
                    titleView.setSelected(haveRead);
                    titleView.invalidate();
                }
            }
        }

        @Override
        public void onUnbindData() {
            // Undoes onBindData: clears the image through the adapter's image helper, resets the
            // indicator and stops observing the model.
            clearImage(indicatorImage);
            indicatorImage.resetAllState();
            if (haveReadIdModel != null) {
                haveReadIdModel.deleteObserver(this);
            }
        }

        @Override
        public void onClick(View v) {
            // itemClickListener belongs to the adapter, so once release sets it to null, clicks on
            // existing holders are ignored.
            if (itemClickListener != null) {
                itemClickListener.onClick(v, getBindingAdapterPosition());
            }
        }
    }

    public class FooterViewHolder extends RecyclerAdapterBase.ViewHolder<VideoBean> {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(@NonNull VideoBean videoBean) {

        }
    }
}
