/*
 * Panel that lists search results for a tag, building its title, close button, result list,
 * warning page and progress spinner in code. initViews adds each child and records its constraints
 * in one ConstraintSet, which is applied once at the end. Callers drive the panel through the
 * ITagSearchView methods: set the adapter and texts, fade it in or slide it out, and switch the
 * warning page between content, empty and error. onDraw paints a band behind the title, with a
 * divider line along its bottom edge.
 */
package net.lantetix.phone.widget;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.LEFT;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.RIGHT;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.lantetix.module.common.extensions.ViewExtensionsKt;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.interfaces.ITagSearchView;

/**
 * A view for search news by tag
 */
public class TagSearchView extends ConstraintLayout implements ITagSearchView {

    /**
     * Limits showPageView arguments to the three page constants at compile time. The annotation is
     * not kept at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PAGE_LIST, PAGE_EMPTY, PAGE_ERROR})
    public @interface Page {
    }

    public static final int PAGE_LIST = 0x1;
    public static final int PAGE_EMPTY = 0x2;
    public static final int PAGE_ERROR = 0x3;

    /**
     * brandColor fills the panel, list and warning page. lightColor and dividerColor are used only
     * by onDraw.
     */
    public int brandColor;
    public int lightColor;
    public int dividerColor;

    public Paint dividerPaint;

    public FontScaleTextView titleView;
    public ImageView closeButton;
    public RecyclerView tagListView;
    public WarningPageView warningPageView;
    public View progressView;

    public TagSearchView(Context context) {
        super(context);
        initViews(context);
    }

    public TagSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TagSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {

        brandColor = ContextCompat.getColor(context, R.color.common_brand_light);
        dividerColor = ContextCompat.getColor(context, R.color.tag_search_divider);
        lightColor = ContextCompat.getColor(context, R.color.common_wh);

        // ViewGroups skip onDraw unless this flag is cleared, so without this call the title band
        // and divider would not be painted.
        setWillNotDraw(false);
        setBackgroundColor(brandColor);
        // Being clickable makes the panel consume touches on its empty areas instead of letting
        // them reach views behind it.
        setClickable(true);

        dividerPaint = new Paint();

        int m1 = context.getResources().getDimensionPixelSize(R.dimen.common_m1);
        int m4 = context.getResources().getDimensionPixelSize(R.dimen.common_m4);
        int liveTabHeight = context.getResources().getDimensionPixelSize(R.dimen.live_tab_height);

        ConstraintSet set = new ConstraintSet();
        set.clone(this);

        // search title
        titleView = new FontScaleTextView(context, true, 1);
        titleView.setId(R.id.et_tag_search_title);
        titleView.setMaxLines(1);
        TextViewCompat.setTextAppearance(titleView, R.style.main_bold_brand_l);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView);
        // A width of 0 means match constraints, so the title stretches from the left margin to the
        // close button's left edge.
        set.constrainWidth(R.id.et_tag_search_title, 0);
        set.constrainHeight(R.id.et_tag_search_title, liveTabHeight);
        set.connect(R.id.et_tag_search_title, LEFT, PARENT_ID, LEFT, m4);
        set.connect(R.id.et_tag_search_title, TOP, PARENT_ID, TOP);
        set.connect(R.id.et_tag_search_title, RIGHT, R.id.et_tag_search_close_btn, LEFT);

        // search close button
        closeButton = new ImageView(context);
        closeButton.setId(R.id.et_tag_search_close_btn);
        closeButton.setImageResource(R.drawable.main_ic_clear);
        addView(closeButton);
        ViewExtensionsKt.increaseTouchArea(closeButton, m4);

        set.constrainWidth(R.id.et_tag_search_close_btn, ViewGroup.LayoutParams.WRAP_CONTENT);
        set.constrainHeight(R.id.et_tag_search_close_btn, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting the top at m1 below the panel and the bottom at m1 above the title's bottom
        // centers the button within the title row.
        set.connect(R.id.et_tag_search_close_btn, TOP, PARENT_ID, TOP, m1);
        set.connect(R.id.et_tag_search_close_btn, RIGHT, PARENT_ID, RIGHT, m4);
        set.connect(R.id.et_tag_search_close_btn, BOTTOM, R.id.et_tag_search_title, BOTTOM, m1);

        // search list
        tagListView = new RecyclerView(context);
        tagListView.setId(R.id.et_tag_search_list);
        tagListView.setBackgroundColor(brandColor);
        tagListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addView(tagListView);
        // Zero width and height with all four sides connected make the list fill the whole area
        // under the title.
        set.constrainWidth(R.id.et_tag_search_list, 0);
        set.constrainHeight(R.id.et_tag_search_list, 0);
        set.connect(R.id.et_tag_search_list, LEFT, PARENT_ID, LEFT);
        set.connect(R.id.et_tag_search_list, TOP, R.id.et_tag_search_title, BOTTOM);
        set.connect(R.id.et_tag_search_list, RIGHT, PARENT_ID, RIGHT);
        set.connect(R.id.et_tag_search_list, BOTTOM, PARENT_ID, BOTTOM);

        // warning view
        warningPageView = new WarningPageView(context);
        warningPageView.setId(R.id.warning_page);
        // Covers exactly the same area as the list and starts out invisible.
        warningPageView.setVisibility(INVISIBLE);
        warningPageView.setBackgroundColor(brandColor);
        set.constrainWidth(R.id.warning_page, 0);
        set.constrainHeight(R.id.warning_page, 0);
        set.connect(R.id.warning_page, LEFT, PARENT_ID, LEFT);
        set.connect(R.id.warning_page, TOP, R.id.et_tag_search_title, BOTTOM);
        set.connect(R.id.warning_page, RIGHT, PARENT_ID, RIGHT);
        set.connect(R.id.warning_page, BOTTOM, PARENT_ID, BOTTOM);
        // Constraints are keyed by id, so adding the view after setting them works as long as it
        // happens before applyTo.
        addView(warningPageView);

        // page progress view
        View view = View.inflate(context, R.layout.progress_loading_large, this);
        progressView = view.findViewById(R.id.pager_progressBar);
        progressView.setVisibility(INVISIBLE);
        set.constrainWidth(R.id.pager_progressBar, ViewGroup.LayoutParams.WRAP_CONTENT);
        set.constrainHeight(R.id.pager_progressBar, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Connected on all four sides to the parent, the spinner is centered over the whole panel,
        // title included.
        set.connect(R.id.pager_progressBar, LEFT, PARENT_ID, LEFT);
        set.connect(R.id.pager_progressBar, TOP, PARENT_ID, TOP);
        set.connect(R.id.pager_progressBar, RIGHT, PARENT_ID, RIGHT);
        set.connect(R.id.pager_progressBar, BOTTOM, PARENT_ID, BOTTOM);

        // applyTo runs after every child is added, so each id in the set resolves to a view.
        set.applyTo(this);
        // The list stays hidden until showListViewIfNeed finds items.
        tagListView.setVisibility(INVISIBLE);
    }

    @Override
    public void hide(boolean withAnimation) {
        // Hiding a panel that is already hidden does nothing. Any running animation is cleared
        // first.
        if (getVisibility() == VISIBLE) {
            clearAnimation();
            if (withAnimation) {

                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                // The slide covers the measured height, so the panel moves down by its own size
                // while it fades out over 400 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, getMeasuredHeight());

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(400);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                startAnimation(animationSet);
            }
            setVisibility(GONE);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int titleHeight = titleView.getMeasuredHeight();
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.tag_search_divider);

        // For example, a 48 px title and a 1 px divider give a band from 0 to 47 and the divider
        // from 47 to 48. The divider is therefore the title's bottom pixel row.
        int dividerTop = titleHeight - dividerHeight;
        dividerPaint.setColor(lightColor);
        canvas.drawRect(0, 0, measuredWidth, dividerTop, dividerPaint);

        dividerPaint.setColor(dividerColor);
        canvas.drawRect(0, dividerTop, measuredWidth, dividerTop + dividerHeight, dividerPaint);

        // Painting before the superclass call keeps the band and divider under the children, which
        // are drawn after onDraw.
        super.onDraw(canvas);
    }

    @Override
    public void performCloseButtonClick() {
        // Runs the close button's listener directly, so closing from code goes through the same
        // handler as a tap.
        closeButton.callOnClick();
    }

    @Override
    public void setCloseButtonClickListener(final OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    @Override
    public void setEmptyText(@StringRes int resId) {
        warningPageView.setPageStyle(new PageStyle.Empty(resId));
    }

    @Override
    public void setErrorText(@StringRes int resId) {
        // The error style receives the reload string along with the message.
        warningPageView.setPageStyle(
                new PageStyle.Error(resId, R.string.dlg_btn_reload)
        );
    }

    @Override
    public void setListAdapter(RecyclerView.Adapter adapter) {
        tagListView.setAdapter(adapter);
    }

    @Override
    public void setReloadButtonClickListener(WarningPageView.OnButtonClickListener listener) {
        warningPageView.setButtonClickListener(listener);
    }

    @Override
    public void setSearchTag(CharSequence tags) {
        // The tag text fills the format argument of the title string resource.
        String title = getResources().getString(R.string.tag_search_title, tags);
        titleView.setText(title);
    }

    @Override
    public void show(boolean withAnimation) {
        // Only a panel that is not already visible is shown. The fade-in runs for 400 ms with no
        // slide.
        if (getVisibility() != VISIBLE) {
            if (withAnimation) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(400);
                animationSet.addAnimation(alphaAnimation);
                startAnimation(animationSet);
            }
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void showListViewIfNeed() {
        // Requires an adapter set through setListAdapter. An empty adapter leaves the list
        // invisible; otherwise the list is shown.
        int listVisibility =
                tagListView.getAdapter().getItemCount() == 0 ? INVISIBLE : VISIBLE;
        tagListView.setVisibility(listVisibility);
    }

    @Override
    public void showPageProgress(boolean show) {
        int vis = show ? VISIBLE : INVISIBLE;
        if (vis != progressView.getVisibility()) {
            progressView.setVisibility(vis);
        }
    }

    @Override
    public void showPageView(@Page int page) {
        // Unknown values fall through to default and leave the warning page as it is.
        switch (page) {
            case PAGE_LIST:
                warningPageView.showContent();
                break;
            case PAGE_EMPTY:
                warningPageView.showEmpty();
                break;
            case PAGE_ERROR:
                warningPageView.showError();
                break;
            default:
                break;
        }
    }
}
