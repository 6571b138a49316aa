/*
 * Shows subscription items in a four-column vertical grid with drag-and-drop reordering and a
 * button that switches between two modes. Every constructor runs init, which inflates the layout,
 * finds the list and the button, and installs the grid and the click handling. setAdapter then
 * gives the adapter the shared drag listener and attaches a new ItemTouchHelper whose callback
 * works on that adapter. A click on the mode button flips editMode and notifies the optional
 * listener. changeMode then pushes the new mode to the button text and to the adapter.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.recyclerview.ChSubscriptionCallback;
import net.lantetix.phone.widget.recyclerview.adapter.ChSubscriptionAdapter;

public class ChSubscriptionView extends FrameLayout {

    /**
     * Starts true, and only changeMode updates it together with the button text and the adapter,
     * so the label shown before the first click comes from the inflated layout.
     */
    public boolean  editMode              = true;

    public RecyclerView                recyclerView;
    public ChSubscriptionAdapter       adapter;
    public ItemTouchHelper             itemTouchHelper;
    public Button                     modeButton;

    public interface IModeChangeListener {
        void onModeChanged(boolean newMode);
    }
    public IModeChangeListener modeChangeListener;
    public final ChSubscriptionDragListener dragListener = new ChSubscriptionDragListener(this);

    public ChSubscriptionView(Context context) {
        super(context);
        init(context);
    }

    public ChSubscriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChSubscriptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        inflate(context, R.layout.ch_subscription, this);

        recyclerView = findViewById(R.id.ch_subscription_recyclerview);
        //-- disable OverScroll
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        //-- init RecyclerView's layout manager
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Per-item span sizes come from the lookup, which is given this view.
        layoutManager.setSpanSizeLookup(new ChSubscriptionSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        //-- edit/done button
        modeButton = findViewById(R.id.ch_subscription_mode_button);
        // The callback runs before changeMode, so the listener sees the view still in the old
        // mode.
        modeButton.setOnClickListener((v)->{
            boolean newMode = !editMode;

            //-- callback
            if (this.modeChangeListener != null) {
                this.modeChangeListener.onModeChanged(newMode);
            }
            changeMode(newMode);
        });
    }

    public void changeMode(boolean newMode) {
        this.editMode = newMode;

        if (this.editMode) {
            modeButton.setText(R.string.ch_subscription_edit);
        } else {
            modeButton.setText(R.string.ch_subscription_done);
        }

        // The adapter is optional; with none set, only the field and the button text change.
        if (this.adapter != null) {
            this.adapter.changeMode(newMode);
        }
    }

    public void setAdapter(ChSubscriptionAdapter adapter) {
        this.adapter = adapter;
        // recyclerView is set in init, which every constructor calls, so once construction is done
        // this branch always runs; before that the adapter is only stored.
        if (this.recyclerView != null) {
            this.adapter.setStartDragListener(this.dragListener);
            this.recyclerView.setAdapter(this.adapter);

            //-- ItemTouchHelper for drag/drop
            if (itemTouchHelper != null) {
                // Detaching the previous helper before creating a new one keeps a single helper
                // attached when the adapter is replaced; otherwise both callbacks would receive
                // the same touches.
                itemTouchHelper.attachToRecyclerView(null);
            }
            ItemTouchHelper.Callback callback = new ChSubscriptionCallback(this.adapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(this.recyclerView);
        }
    }

    public void setModeChangeListener(IModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }
}
