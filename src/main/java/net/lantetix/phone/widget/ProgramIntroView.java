/*
 * Builds a collapsible intro panel in code: a FrameLayout holding a MotionLayout that stacks a
 * title, a tag row and a description, with an empty view laid over the title row as its tap
 * target. The expanded state lives only in isExpand, and every change goes through setExpand.
 * setExpand stores the state, calls updateUi to show or hide the description and set a view's
 * selected state, and notifies the expanded listener only when the state really changed. The
 * title, description and tag setters store their value and push it into the child views.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.Collections;
import java.util.List;

import net.lantetix.phone.R;

/**
 * The program's introduction under a video: title and tags, and the description, which a tap on
 * the title row expands or collapses.
 */
public class ProgramIntroView extends FrameLayout
{
	/**
	 * Told when the description is expanded or collapsed.
	 */
	public interface IViewExpandedListener
	{
		/**
		 * @param isExpanded  true when the description is now shown
		 * @param isUserClick true when the user tapped, false when the view was reset
		 */
		void onViewExpanded(boolean isExpanded, boolean isUserClick);
	}

	/**
	 * Told which tag was tapped.
	 */
	public interface ITagClickListener
	{
		void onTagClick(@Nullable String tag);
	}

	/**
	 * Kept for getTitle; null until setTitle runs.
	 */
	private String title;

	private String description;

	/**
	 * Starts empty, so getTags returns a list even before setTags runs.
	 */
	private List<String> tags = Collections.emptyList();

	/**
	 * Collapsed by default; the constructor's call to updateUi hides the description to match.
	 */
	private boolean isExpand = false;

	@Nullable
	private IViewExpandedListener viewExpandedListener;

	/**
	 * Delegates with no attributes.
	 */
	public ProgramIntroView(Context context) {
		this(context, null);
	}

	public ProgramIntroView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		// Each child gets a fixed id, which lets the ConstraintSet below refer to it.
		MotionLayout container = new MotionLayout(context);
		container.setId(R.id.motion_container);
		FontScaleTextView titleView = new FontScaleTextView(context);
		titleView.setId(R.id.title);
		ProgramTagLayout tagLayout = new ProgramTagLayout(context);
		tagLayout.setId(R.id.tag_container);
		FontScaleTextView descriptionView = new FontScaleTextView(context);
		descriptionView.setId(R.id.description);
		View touchArea = new View(context);
		touchArea.setId(R.id.top_touch_area);

		int wrap = ConstraintLayout.LayoutParams.WRAP_CONTENT;
		// A width of 0 means match-constraint, so with start and end tied to the parent each child
		// spans the container. The touch area is 0 by 0 and takes its size from its constraints
		// alone.
		container.addView(titleView, new ConstraintLayout.LayoutParams(0, wrap));
		container.addView(tagLayout, new ConstraintLayout.LayoutParams(0, wrap));
		container.addView(descriptionView, new ConstraintLayout.LayoutParams(0, wrap));
		container.addView(touchArea, new ConstraintLayout.LayoutParams(0, 0));
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// title, tags and description stacked; the touch area covers the title row
		ConstraintSet set = new ConstraintSet();
		// clone reads the children's layout params, so it must come after the addView calls.
		set.clone(container);
		int parent = ConstraintSet.PARENT_ID;
		for (int id : new int[]{R.id.title, R.id.tag_container, R.id.description, R.id.top_touch_area}) {
			set.connect(id, ConstraintSet.START, parent, ConstraintSet.START);
			set.connect(id, ConstraintSet.END, parent, ConstraintSet.END);
		}
		set.connect(R.id.title, ConstraintSet.TOP, parent, ConstraintSet.TOP);
		set.connect(R.id.tag_container, ConstraintSet.TOP, R.id.title, ConstraintSet.BOTTOM);
		set.connect(R.id.description, ConstraintSet.TOP, R.id.tag_container, ConstraintSet.BOTTOM);
		// Tying top to top and bottom to bottom of the title gives the touch area exactly the
		// title row's height.
		set.connect(R.id.top_touch_area, ConstraintSet.TOP, R.id.title, ConstraintSet.TOP);
		set.connect(R.id.top_touch_area, ConstraintSet.BOTTOM, R.id.title, ConstraintSet.BOTTOM);
		set.applyTo(container);

		// Each tap flips the state as a user click. From collapsed, setExpand(true, true) runs,
		// the description shows and the listener gets (true, true).
		touchArea.setOnClickListener(v -> setExpand(!isExpand, true));
		// Applies the initial collapsed state to the freshly built views.
		updateUi();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		((FontScaleTextView) new ProgramIntroViewLookup(this, 3).invoke()).setText(title);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
		((FontScaleTextView) new ProgramIntroViewLookup(this, 0).invoke()).setText(description);
	}

	public List<String> getTags() {
		return tags;
	}

	/**
	 * Shows the tags in their order; an empty list hides the tag row.
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
		ProgramTagLayout tagLayout = (ProgramTagLayout) new ProgramIntroViewLookup(this, 2).invoke();
		// Old tags are removed first, so repeated calls replace the row instead of appending to
		// it.
		tagLayout.removeAllViews();
		for (String tag : tags) {
			tagLayout.addTag(tag);
		}
		// An empty list makes the row GONE, and ConstraintLayout then collapses it, so the
		// description sits right under the title.
		tagLayout.setVisibility(tags.isEmpty() ? GONE : VISIBLE);
	}

	public void setTagClickListener(@Nullable ITagClickListener listener) {
		ProgramTagLayout tagLayout = (ProgramTagLayout) new ProgramIntroViewLookup(this, 2).invoke();
		// A null listener clears the callback. Otherwise the tag is turned into a String with
		// toString, and null stays null.
		tagLayout.setTagClickListener(listener == null ? null
			: (view, tag) -> listener.onTagClick(tag == null ? null : tag.toString()));
	}

	public void setViewExpandedListener(@Nullable IViewExpandedListener listener) {
		this.viewExpandedListener = listener;
	}

	/**
	 * @return true while the description is shown
	 */
	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * Collapses the description, e.g. when another video is shown.
	 */
	public void resetUi() {
		// Reported as not a user click; the listener hears of it only if the panel was expanded.
		setExpand(false, false);
	}

	private void setExpand(boolean expand, boolean isUserClick) {
		// The change is computed before the assignment, so setting the same state again refreshes
		// the views but does not notify.
		boolean changed = isExpand != expand;
		isExpand = expand;
		updateUi();
		if (changed && viewExpandedListener != null) {
			viewExpandedListener.onViewExpanded(expand, isUserClick);
		}
	}

	private void updateUi() {
		View descriptionView = (View) new ProgramIntroViewLookup(this, 0).invoke();
		// GONE rather than INVISIBLE, so the collapsed description takes no space.
		descriptionView.setVisibility(isExpand ? VISIBLE : GONE);
		((View) new ProgramIntroViewLookup(this, 4).invoke()).setSelected(isExpand);
	}
}
