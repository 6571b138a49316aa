/*
 * Restyles the support-library SearchView once, right after it is built. It colours the background
 * and replaces the input frame's background. It swaps the close icon and clears the magnifier
 * icon, drawing a logo at the start of the text field instead. It applies a text style, clears the
 * search plate background and sets margins on the input frame.
 */
package net.lantetix.phone.widget.etview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import net.lantetix.phone.R;

public class EtSearchView
		extends SearchView
{
	/**
	 * Each constructor calls initUI after super, because only then are the SearchView's own child
	 * views present for findViewById.
	 */
	public EtSearchView(Context context)
	{
		super(context);
		initUI();
	}

	public EtSearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initUI();
	}

	public EtSearchView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initUI();
	}

	/**
	 * Finds children by the support SearchView's own layout IDs, so it depends on that layout
	 * containing them with these types.
	 */
	private void initUI()
	{
		//要設定搜尋view背景
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.search_input_background));

		//要設定搜尋輸入的背景
		LinearLayout mEditFrame = findViewById(R.id.search_edit_frame);
		mEditFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_search_view));
		ImageView mCloseIcon = findViewById(R.id.search_close_btn);
		mCloseIcon.setImageResource(R.drawable.main_ic_search_light_clear);
		ImageView mSearchIcon = findViewById(R.id.search_mag_icon);
		// Resource 0 removes the magnifier image; the logo set on the text field below takes its
		// place.
		mSearchIcon.setImageResource(0);

		//要設定搜尋中間icon
		TextView mEditText = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
		// The logo goes on the start side only; the other three sides get no drawable.
		mEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_search_light_logo_inactive,
		                                                  0,
		                                                  0,
		                                                  0);

		mEditText.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen
				                                                                                       .common_m2));

		TextViewCompat.setTextAppearance(mEditText, R.style.search_input_text);
		// A zero colour is fully transparent, so the plate shows the view background set above.
		findViewById(R.id.search_plate).setBackgroundColor(0);

		// The existing LayoutParams are changed in place during construction, before the first
		// layout pass reads them.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEditFrame.getLayoutParams();
		params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.search_view_left_right_margin);
		params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.search_view_top_bottom_margin);
		params.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.search_view_left_right_margin);
		params.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.search_view_top_bottom_margin);
	}
}
