/*
 * Shows live-stream entries in a RecyclerView as small or large rows grouped under sticky headers.
 * setList records the positions of items flagged as top items and stamps the start of today, which
 * both row types use to format start times. The StickyHeaderDecoration callbacks then read those
 * positions to find and draw the header above any row. Each Item's group id picks its label text
 * and icon. Large rows also switch on the group to show a live hint, or a reminder toggle with a
 * countdown. Reminder toggles report through an OnReminderChangedListener that each holder
 * receives when it is created.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.LiveBean;
import net.lantetix.phone.app.model.data.bean.LiveReminderBean;
import net.lantetix.phone.common.constant.EtGaConst;
import net.lantetix.phone.helper.EtHelper;
import net.lantetix.phone.module.DateTimeManager;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.utils.GaUtils;
import net.lantetix.phone.widget.IndicatorImage;
import net.lantetix.phone.widget.LiveTimeTextView;
import net.lantetix.phone.widget.etview.impl.EtToggleView;
import net.lantetix.phone.widget.recyclerview.decoration.StickyHeaderDecoration;

public class LiveListAdapter extends EtImageRequestAdapter<LiveListAdapter.Item, RecyclerAdapterBase.ViewHolder<LiveListAdapter.Item>>
        implements StickyHeaderDecoration.StickyHeaderListener {

    // Data Structure
    public interface ICountdownCallback {
        void onFinish();
    }

    /**
     * getIdentifier returns the bean id, while equals compares the displayed fields, so a changed
     * title, live flag, type, group, bean or reminder makes two items with the same id unequal.
     */
    public static class Item implements IDiffDataHook {

        /**
         * Group ids choose the header label and icon; DEFAULT has neither, and UPCOMING_TO_END has
         * a label but no icon.
         */
        public static final int GROUP_ID_DEFAULT = 0;
        public static final int GROUP_ID_LIVE_IS_PLAYING = 1;
        public static final int GROUP_ID_UPCOMING_TO_END = 2;
        public static final int GROUP_ID_UPCOMING_TO_LIVE = 3;
        public static final int GROUP_ID_PROGRAM_LIST = 4;

        public LiveBean bean;
        public long id;
        public String title;
        /**
         * getItemViewType returns this as the view type, and onCreateViewHolder picks the layout
         * from it.
         */
        public int itemType;
        public boolean live;
        /**
         * Marks the first row of a group: setList turns these positions into sticky headers, and
         * holders show the inline label only for such rows.
         */
        public boolean topItem;
        public int groupId;
        public long startTime;
        public long endTime;
        public boolean reminder = false;


        public Item() {
            groupId = GROUP_ID_DEFAULT;
        }

        /**
         * The bean must be non-null. Only id, title and times are copied, so itemType, live,
         * topItem and reminder keep their defaults until the caller sets them.
         */
        public Item(LiveBean bean) {
            this.bean = bean;
            id = bean.getId();
            title = bean.getTitle();
            groupId = GROUP_ID_DEFAULT;
            startTime = bean.getStartTime();
            endTime = bean.getEndTime();
        }

        /**
         * The id is checked first, then title, live, itemType, groupId, bean and reminder;
         * topItem, startTime and endTime are not compared.
         */
        @Override
        public boolean equals(Object otherItem) {
            if (otherItem != null && otherItem instanceof Item) {
                Item couponItem = (Item) otherItem;
                long otherId = couponItem.getId();
                if (id != otherId) {
                    return false;
                }
                if (EtHelper.objectNotEquals(title, couponItem.title)) {
                    return false;
                }
                if (live != couponItem.isLive()) {
                    return false;
                }
                if (itemType != couponItem.getItemType()) {
                    return false;
                }
                if (groupId != couponItem.getGroupId()) {
                    return false;
                }
                if (EtHelper.objectNotEquals(bean, couponItem.bean)) {
                    return false;
                }

                return reminder == couponItem.hasReminder();
            }
            return false;
        }

        public LiveBean getBean() {
            return bean;
        }

        public int getGroupId() {
            return groupId;
        }

        /**
         * Returns null for DEFAULT, UPCOMING_TO_END and unknown ids, so setImageDrawable clears
         * the icon view for those groups.
         */
        public Drawable getIconByGroupId(final Context context) {
            switch (groupId) {
                case GROUP_ID_LIVE_IS_PLAYING:
                    return ContextCompat.getDrawable(context, R.drawable
                            .main_ic_live_label_live_stream);
                case GROUP_ID_UPCOMING_TO_LIVE:
                    return ContextCompat.getDrawable(context, R.drawable
                            .main_ic_live_label_small_clock);
                case GROUP_ID_PROGRAM_LIST:
                    return ContextCompat.getDrawable(context, R.drawable
                            .main_ic_live_label_schedule_video);
                case GROUP_ID_DEFAULT:
                case GROUP_ID_UPCOMING_TO_END:
                default:
                    return null;
            }
        }

        @Override
        public long getIdentifier() {
            return id;
        }

        public long getId() {
            return id;
        }

        public int getItemType() {
            return itemType;
        }

        /**
         * DEFAULT and unknown ids give an empty string rather than null.
         */
        public String getLabelByGroupId(final Context context) {
            switch (groupId) {
                case GROUP_ID_LIVE_IS_PLAYING:
                    return context.getResources().getString(R.string.live_is_playing_now);
                case GROUP_ID_UPCOMING_TO_LIVE:
                    return context.getResources().getString(R.string.upcoming_to_live);
                case GROUP_ID_PROGRAM_LIST:
                    return context.getResources().getString(R.string.program_list);
                case GROUP_ID_UPCOMING_TO_END:
                    return context.getResources().getString(R.string.upcoming_to_end);
                case GROUP_ID_DEFAULT:
                default:
                    return "";
            }
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public boolean hasReminder() {
            return reminder;
        }

        public boolean isLive() {
            return live;
        }

        public boolean isTopItem() {
            return topItem;
        }

        public void setGroupId(final int groupId) {
            this.groupId = groupId;
        }

        public void setHasReminder(final boolean hasReminder) {
            reminder = hasReminder;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setLive(boolean live) {
            this.live = live;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopItem(boolean topItem) {
            this.topItem = topItem;
        }

    }

    // Views
    public class LiveSmallViewHolder extends RecyclerAdapterBase.ViewHolder<Item> {

        public IndicatorImage indicatorImage = null;
        public TextView titleView = null;
        public ConstraintLayout labelContainer = null;
        public TextView labelView = null;
        public final ImageView iconView;
        public TextView dateTimeView = null;
        public EtToggleView remindToggle = null;
        public OnReminderChangedListener reminderListener = null;
        public Ga4LiveHelper ga4Helper = null;
        public final LiveListAdapter listAdapter = LiveListAdapter.this;

        /**
         * Looks up each child view once per holder and fixes the indicator to small, light mode,
         * so binds only reset its per-item state.
         */
        public LiveSmallViewHolder(View itemView, final OnReminderChangedListener listener, final Ga4LiveHelper ga4Helper) {
            super(itemView);
            indicatorImage = itemView.findViewById(R.id.indicator_img);
            indicatorImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT);
            titleView = itemView.findViewById(R.id.title);
            labelContainer = itemView.findViewById(R.id.label_container);
            iconView = itemView.findViewById(R.id.live_icon);
            labelView = itemView.findViewById(R.id.label);
            dateTimeView = itemView.findViewById(R.id.date_time);
            remindToggle = itemView.findViewById(R.id.live_remind_me);
            reminderListener = listener;
            this.ga4Helper = ga4Helper;
        }

        @Override
        public void onBindData(@NonNull Item data, @NonNull List<Object> payloads) {
            // Only the first payload is read. The value 1 updates just the reminder toggle,
            // leaving the other views as they were last bound, and any other value changes
            // nothing.
            Object payloadData = payloads.get(0);
            if (payloadData != null && payloadData instanceof Integer) {
                switch ((int) payloadData) {
                    case 1: // refresh the reminder toggle
                        remindToggle.setToggled(data.hasReminder());
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onBindData(@NonNull Item data) {
            LiveBean bean = data.getBean();
            // A row whose item has no bean skips the whole bind.
            if (bean == null) {
                return;
            }


            boolean isTopItem = data.isTopItem();
            // Only the first row of a group shows the inline label and icon; the other rows set
            // the container to GONE so it takes no space.
            if (isTopItem) {
                labelContainer.setVisibility(View.VISIBLE);
                final String label = data.getLabelByGroupId(itemView.getContext());
                labelView.setText(label);
                final Drawable icon = data.getIconByGroupId(itemView.getContext());
                iconView.setImageDrawable(icon);
            } else {
                labelContainer.setVisibility(View.GONE);
            }


            // Resetting before setting the adult flag keeps flags from the recycled row's previous
            // item from carrying over.
            indicatorImage.resetAllState();
            indicatorImage.setAdult(bean.isAdult());
            indicatorImage.setDefaultBkgEnabled(true);
            indicatorImage.invalidateIfNeeded();

            titleView.setText(bean.getTitle());
            long start_time = bean.getStartTime();
            // The start time is formatted against todayTimeMillis, which was captured at the last
            // setList call.
            String date_time_format = dateTime.parseLiveTimeFormat(todayTimeMillis, start_time);
            dateTimeView.setText(date_time_format);
            LiveListAdapter.this.loadUrl(indicatorImage, bean.getImage(), false);

            boolean hasReminder = data.hasReminder();
            remindToggle.setToggled(hasReminder);
            // A new callback on each bind ties the toggle to this row's current Item, and
            // onUnbindData removes it so a recycled toggle cannot report for an earlier item.
            remindToggle.setListener(new LiveSmallReminderCallback(this, data));

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getBindingAdapterPosition can return NO_POSITION while the row is being removed,
                // and that value is passed on as is.
                itemClickListener.onClick(v, getBindingAdapterPosition());
            }
        }

        @Override
        public void onUnbindData() {
            super.onUnbindData();
            LiveListAdapter.this.clearImage(indicatorImage);
            indicatorImage.resetAllState();
            titleView.setText(null);
            remindToggle.setListener(null);


        }
    }


    public class LiveLargeViewHolder extends RecyclerAdapterBase.ViewHolder<Item> {

        public IndicatorImage indicatorImage = null;
        public TextView titleView = null;
        public ConstraintLayout labelContainer = null;
        public TextView labelView = null;
        public TextView liveTimeView = null;
        public ImageView liveHintView = null;
        public LiveTimeTextView countdownTextView = null;
        public ImageView liveIconView = null;
        public EtToggleView remindToggle = null;
        public LiveLargeCountdownTimer countdownTimer = null;
        public OnReminderChangedListener reminderListener = null;
        public Ga4LiveHelper ga4Helper = null;
        public final LiveListAdapter listAdapter = LiveListAdapter.this;

        /**
         * Same lookups as the small row, with the indicator fixed to large mode and extra views
         * for live time, hint and countdown.
         */
        public LiveLargeViewHolder(View itemView, final OnReminderChangedListener listener, final Ga4LiveHelper ga4Helper) {
            super(itemView);
            indicatorImage = itemView.findViewById(R.id.indicator_img);
            indicatorImage.setViewMode(IndicatorImage.ViewMode.LARGE, IndicatorImage.ViewStyle.LIGHT);
            titleView = itemView.findViewById(R.id.title);
            labelContainer = itemView.findViewById(R.id.label_container);
            liveIconView = itemView.findViewById(R.id.live_icon);
            labelView = itemView.findViewById(R.id.label);
            liveTimeView = itemView.findViewById(R.id.live_time);
            liveHintView = itemView.findViewById(R.id.live_hint);
            countdownTextView = itemView.findViewById(R.id.live_countdown_time);
            remindToggle = itemView.findViewById(R.id.live_remind_me);
            reminderListener = listener;
            this.ga4Helper = ga4Helper;
        }

        @Override
        public void onBindData(@NonNull Item data, @NonNull List<Object> payloads) {
            Object payloadData = payloads.get(0);
            if (payloadData != null && payloadData instanceof Integer) {
                switch ((int) payloadData) {
                    case 1: // refresh the reminder toggle
                        remindToggle.setToggled(data.hasReminder());
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onBindData(@NonNull Item data) {
            LiveBean bean = data.getBean();
            if (bean == null) {
                return;
            }

            indicatorImage.resetAllState();

            boolean isTopItem = data.isTopItem();
            if (isTopItem) {
                labelContainer.setVisibility(View.VISIBLE);
                final String label = data.getLabelByGroupId(itemView.getContext());
                labelView.setText(label);
                final Drawable icon = data.getIconByGroupId(itemView.getContext());
                liveIconView.setImageDrawable(icon);
            } else {
                labelContainer.setVisibility(View.GONE);
            }


            indicatorImage.setAdult(bean.isAdult());
            indicatorImage.setDefaultBkgEnabled(true);
            indicatorImage.invalidateIfNeeded();

            String date_time_format;
            int visibility = View.GONE;
            long start_time;

            // Only LIVE_IS_PLAYING and UPCOMING_TO_LIVE set the time, hint and toggle views; rows
            // of other groups leave those views untouched in this bind.
            int groupId = data.getGroupId();

            switch (groupId) {
                // A playing row passes its start time to the countdown view, shows the live hint
                // and hides the reminder toggle.
                case Item.GROUP_ID_LIVE_IS_PLAYING:
                    start_time = bean.getStartTime();
                    date_time_format = dateTime.parseLiveTimeFormat(todayTimeMillis, start_time);
                    countdownTextView.setStartedTime(start_time);
                    liveTimeView.setText(date_time_format);
                    liveHintView.setVisibility(View.VISIBLE);
                    remindToggle.setVisibility(View.GONE);
                    break;
                case Item.GROUP_ID_UPCOMING_TO_LIVE:
                    start_time = bean.getStartTime();
                    date_time_format = dateTime.parseLiveTimeFormat(todayTimeMillis, start_time);
                    liveTimeView.setText(date_time_format);
                    liveHintView.setVisibility(View.GONE);
                    // This is the time left before the start. For example, a start ten minutes
                    // ahead gives 600000, which shows the toggle and starts a countdown. Three
                    // minutes ahead gives 180000, which hides the toggle but still starts the
                    // countdown.
                    long leftTiming = start_time - DateTimeManager.getCurrentTimeInMillis();
                    // the reminder is offered only more than five minutes ahead
                    visibility = leftTiming > 300000L ?
                            View.VISIBLE : View.GONE;
                    if (remindToggle.getVisibility() != visibility) {
                        remindToggle.setVisibility(visibility);
                    }
                    // Once the start time has passed, no timer is created; a timer that was
                    // started is cancelled in onUnbindData.
                    if (leftTiming > 0) {
                        countdownTimer = new LiveLargeCountdownTimer(this, leftTiming);
                        countdownTimer.start();
                    }
                    break;
            }

            String title = bean.getTitle();
            titleView.setText(title);

            LiveListAdapter.this.loadUrl(indicatorImage, bean.getImage());

            boolean hasReminder = data.hasReminder();
            remindToggle.setToggled(hasReminder);
            // As in the small row, the callback is rebuilt for each bind and cleared on unbind.
            remindToggle.setListener(new LiveLargeReminderCallback(this, data));
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, getBindingAdapterPosition());
            }

        }

        @Override
        public void onUnbindData() {
            super.onUnbindData();
            LiveListAdapter.this.clearImage(indicatorImage);
            indicatorImage.resetAllState();
            titleView.setText(null);
            liveHintView.setVisibility(View.GONE);
            liveTimeView.setText(null);
            countdownTextView.setText(null);
            labelView.setText(null);
            liveIconView.setImageDrawable(null);
            if(countdownTimer!=null) {
                countdownTimer.cancel();
            }
            remindToggle.setListener(null);

        }
    }

    /**
     * Set through setCountdownCallback and cleared by release.
     */
    public ICountdownCallback countdownCallback;
    /**
     * Each holder receives this at creation, so a listener set after holders exist does not reach
     * them.
     */
    public OnReminderChangedListener reminderChangedListener = null;
    /**
     * Holds the adapter positions of top items in ascending order and is rebuilt by each setList;
     * getHeaderPositionForItem relies on that order to stop early.
     */
    public final ArrayList<Integer> headerPositions = new ArrayList<>();
    public final Ga4LiveHelper ga4Helper = new Ga4LiveHelper();
    /**
     * Start of the current day, captured in setList and used by both row types when formatting
     * start times.
     */
    public long todayTimeMillis;
    public final DateTimeManager dateTime= new DateTimeManager("yyyy-MM-dd HH:mm");


    public LiveListAdapter(EtImageLoader loader) {
        super(loader);
    }

    /**
     * Sends a tracking event with the action name from GaUtils and a label formatted as
     * category/id/title. Nothing is sent for a null item.
     */
    public static void trackVideoAction(final LiveListAdapter adapter, EtGaConst.VideoAction action,
                            final LiveListAdapter.Item item) {
        if (item!=null) {

            final String category = (null);
            final String actionName = GaUtils.videoAction2Name((short)1, action);
            final String label = String.format("%s/%s/%s", category, item.getId(), item.getTitle());

            GATracker.easySend(actionName, label);
        }
    }

    @Override
    public void bindHeaderData(@NonNull View header, int headerPosition) {

        final Item item = getItem(headerPosition);

        if (item==null) {
            return;
        }
        ViewGroup vGroup = header.findViewById(R.id.label_container);
        ImageView vIcon = header.findViewById(R.id.live_icon);
        TextView vTitle = header.findViewById(R.id.label);
        View vDivider = header.findViewById(R.id.label_divider);


        vGroup.setBackgroundColor(ContextCompat.getColor(header.getContext(), R.color.main_list_item_background_light));


        final String label = item.getLabelByGroupId(header.getContext());
        vTitle.setText(label);

        final Drawable icon = item.getIconByGroupId(header.getContext());
        vIcon.setImageDrawable(icon);

        vDivider.setVisibility(View.VISIBLE);


        final Context c = header.getContext();
        // The title size comes from the first attribute of the TextAppearance styleable read from
        // the live_label style, and falls back to common_font_text_l when that attribute is
        // absent.
        final float defaultSize = c.getResources().getDimension(R.dimen.common_font_text_l);

        TypedArray a = c.obtainStyledAttributes(R.style.live_label, R.styleable.TextAppearance);
        final float tsizePx = a.getDimension(0, defaultSize);
        // A TypedArray must be recycled once read, so the size is copied out first.
        a.recycle();

        // getDimension already returns pixels, so the size is applied with the pixel unit to avoid
        // scaling it twice.
        vTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsizePx);
    }

    /**
     * Linear scan that returns the first item with a matching id. It returns null for a null or
     * empty list, or when no item matches.
     */
    public Item findItemById(final long id) {
        if (list == null || list.size()==0) {
            return null;
        }

        final int size = list.size();
        for (int i = 0 ; i < size ; ++i) {
            Item item = list.get(i);
            if (id == item.getId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same scan as findItemById but returns the index, or NO_POSITION when no item matches.
     */
    public int findItemPositionById(final long id) {
        if (list == null || list.size()==0) {
            return RecyclerView.NO_POSITION;
        }

        final int size = list.size();
        for (int i = 0 ; i < size ; ++i) {
            Item item = list.get(i);
            if (id == item.getId()) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }



    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.list_item_live_label;
    }

    /**
     * Returns the last header position at or before itemPosition. With headers at [0, 4, 9], item
     * 6 gives 4 and item 9 gives 9; if no header comes at or before the item, the result stays
     * NO_POSITION.
     */
    @Override
    public int getHeaderPositionForItem(final int itemPosition) {
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i< headerPositions.size(); i++) {
            Integer integer = headerPositions.get(i);
            if (integer > itemPosition) {
                break;
            }
            headerPosition = integer;
        }
        return headerPosition;
    }

    /**
     * When getItem returns null, the view type falls back to the ordinal of ITEM_TYPE_UNKNOWN.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal();
        Item item = getItem(position);
        if (item != null) {
            viewType = item.getItemType();
        }

        return viewType;
    }

    @Override
    public boolean isHeader(final int itemPosition) {
        for (Integer position : headerPositions) {
            // The Integer is unboxed here, so positions are compared by value.
            if (position == itemPosition) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSeeAllClick(final int currentHeader) {

    }

    @Override
    public void release() {
        super.release();
        countdownCallback = null;
        reminderChangedListener = null;
    }

    public void setCountdownCallback(ICountdownCallback callback) {
        countdownCallback = callback;
    }

    /**
     * Header positions come from topItem flags after the superclass stores the list; a null list
     * leaves no headers. Start-time labels are relative to the day of the most recent call.
     */
    @Override
    public void setList(List<Item> list) {
        super.setList(list);
        headerPositions.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isTopItem()) {
                    headerPositions.add(i);
                }
            }
        }
        todayTimeMillis = DateTimeManager.parseTodayTimeInMillis();
    }

    public  void setReminderChangedListener(final OnReminderChangedListener l) {
        reminderChangedListener = l;
    }

    @Override
    public boolean skipDrawHeader(int headerPosition) {
        // Every header position is drawn.
        return false;
    }

    @NonNull
    @Override
    public RecyclerAdapterBase.ViewHolder<LiveListAdapter.Item> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater  inflater = LayoutInflater.from(parent.getContext());
        final int itemType = RecyclerAdapterBase.ITEM_TYPE.valueOf(viewType).ordinal();
        switch (itemType) {
            case 5: { // ordinal of the large live item type
                View view = inflater.inflate(R.layout.list_item_live_large_item, parent, false);
                LiveLargeViewHolder viewHolder = new LiveLargeViewHolder(view, reminderChangedListener, ga4Helper);
                return viewHolder;
            }
            // Any other type, including the unknown type, gets the small layout.
            default: {
                View view = inflater.inflate(R.layout.list_item_live_small_item, parent, false);
                LiveSmallViewHolder viewHolder = new LiveSmallViewHolder(view, reminderChangedListener, ga4Helper);
                return viewHolder;
            }
        }
    }

    /**
     * Receives the new reminder state together with the reminder data and the toggle view that
     * changed.
     */
    public interface OnReminderChangedListener {
        void onReminderChanged(final boolean hasReminder,
                               final LiveReminderBean liveReminderBean,
                               final EtToggleView toggleView);
    }
}
