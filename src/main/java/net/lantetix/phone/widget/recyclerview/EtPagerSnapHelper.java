package net.lantetix.phone.widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a list one page at a time and tells which page it came to rest on.
 */
public class EtPagerSnapHelper extends PagerSnapHelper
{
	/**
	 * Told the direction of a snap: left when the list moved on to a later page, right when it
	 * went back to an earlier one.
	 */
	public interface Listener
	{
		void onSnapLeft(int fromPosition, int toPosition);

		void onSnapRight(int fromPosition, int toPosition);
	}

	/**
	 * Told each time the list rests on another page.
	 */
	public interface OnPositionChangedListener
	{
		void onPositionChanged(int old, int current);
	}

	private int currentSnapPosition = 0;

	@Nullable
	private Listener listener;

	@Nullable
	private OnPositionChangedListener positionChangedListener;

	@Nullable
	private RecyclerView recyclerView;

	private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				updateSnapPosition(recyclerView);
			}
		}
	};

	public int getCurrentSnapPosition() {
		return currentSnapPosition;
	}

	/**
	 * Sets the page the list rests on, e.g. after scrolling it in code; no listener is told.
	 */
	public void setCurrentSnapPosition(int position) {
		currentSnapPosition = position;
	}

	public void setListener(@Nullable Listener listener) {
		this.listener = listener;
	}

	public void setListener(@Nullable OnPositionChangedListener listener) {
		this.positionChangedListener = listener;
	}

	@Override
	public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
		if (this.recyclerView != null) {
			this.recyclerView.removeOnScrollListener(scrollListener);
		}
		super.attachToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
		if (recyclerView != null) {
			recyclerView.addOnScrollListener(scrollListener);
		}
	}

	private void updateSnapPosition(RecyclerView recyclerView) {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager == null) {
			return;
		}
		View snapView = findSnapView(layoutManager);
		if (snapView == null) {
			return;
		}
		int position = layoutManager.getPosition(snapView);
		if (position == RecyclerView.NO_POSITION || position == currentSnapPosition) {
			return;
		}
		int old = currentSnapPosition;
		currentSnapPosition = position;
		if (listener != null) {
			if (position > old) {
				listener.onSnapLeft(old, position);
			} else {
				listener.onSnapRight(old, position);
			}
		}
		if (positionChangedListener != null) {
			positionChangedListener.onPositionChanged(old, position);
		}
	}
}
