/*
 * Abstract base activity that wires the shared toolbar, top tab bar, bottom shortcut bar, font
 * scale and cover ads for its subclasses. Each feature goes to a helper object that receives this
 * activity when it is constructed, and the matching getter hands that helper out. Subclasses set
 * their layout and then call initActionBar, initShortcut and initTabBar. onCreate sets the status
 * bar color, reads the launch type, builds FontSettings from the stored preference, registers the
 * local receiver and creates the cover-ad view model. Back presses go through a
 * foreground-fragment override, the fragment back stack or the parent activity. A cover ad started
 * by checkCoverAd comes back through onActivityResult, which clears the cover-ad promotion flag
 * and suppresses further AD2 ads.
 */
package net.lantetix.phone.app.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.tabs.TabLayout;

import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.app.view.tracker.ActiveFragmentTracker;
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel;
import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.helper.BubbleController;
import net.lantetix.phone.helper.ImageHelper;
import net.lantetix.phone.helper.LocalBroadcastHelper;
import net.lantetix.phone.helper.LocalBroadcastHelperKt;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.utils.EtAppController;
import net.lantetix.phone.utils.EtCoverAdUtils;
import net.lantetix.phone.utils.EtIntent;
import net.lantetix.phone.widget.BubbleView;
import net.lantetix.phone.widget.TabBarDelegate;
import net.lantetix.phone.widget.interfaces.IActionBar;
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter;
import net.lantetix.phone.widget.interfaces.IAdController;
import net.lantetix.phone.widget.interfaces.IAppBar;
import net.lantetix.phone.widget.interfaces.IFontSettings;
import net.lantetix.phone.widget.interfaces.ILoadingProgress;
import net.lantetix.phone.widget.interfaces.IMenuTypeSettings;
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride;
import net.lantetix.phone.widget.interfaces.IPromotion;
import net.lantetix.phone.widget.interfaces.IShortcut;
import net.lantetix.phone.widget.interfaces.IShowcase;
import net.lantetix.phone.widget.interfaces.IStatusBar;
import net.lantetix.phone.widget.interfaces.ITabBar;
import net.lantetix.phone.widget.interfaces.IToolbarBehavior;

import org.jetbrains.annotations.NotNull;
import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;


/**
 * Base activity providing common features such as the action bar, tab bar, shortcut bar and cover ad handling.
 */
public abstract class BaseActivity extends AppCompatActivity
	implements IActivityListenerGetter, IAdController, IFontSettings, IMenuTypeSettings
{
	/**
	 * Uses the runtime subclass's simple name, so every subclass logs under its own tag; it is
	 * passed when starting activities through the extension helpers.
	 */
	private final String logTag = getClass().getSimpleName();

	/**
	 * Serves both as the fallback for the launch-type extra and as the menu order of the font-size
	 * item.
	 */
	public static final int DEFAULT_VALUE = 0;

    //view from parents
	private Toolbar toolbar;
	private View searchViewButton;
	private View mShortcutShadow;
	private AHBottomNavigation mShortcutContainer;
	private ImageView backdropImage;
	private BubbleView bubbleView;
	private BubbleController bubbleController;
	private View mTabBar;
	private TabBarDelegate tabBarDelegate;

	//listeners
	private IActionBar mActionBarListener = new ActionBarHelper(this);
	/**
	 * Field initialisers run during construction, before onCreate, so these delegates are created
	 * before any layout has been set on the activity.
	 */
	private ITabBar mTabBarListener = new BubbleController2(this, 15);
	private IToolbarBehavior mIToolbarBehavior = new ToolbarBehavior(this);
	private IAppBar appBar = new AppBarDelegate(this);
	private IShortcut mShortcutListener = new ShortcutController(this);
	private IStatusBar mStatusBarListener = new StatusBarController(this);
	private IPromotion mPromotionListener = new PromotionState(this);
	private IShowcase mShowcase = new ShowcaseHelper(this);
	private ILoadingProgress mLoadingProgressListener = new LoadingProgressHelper(this);

	//observable
	private FontSettings fontSettings;

	/**
	 * Stays null until createCoverAdViewModel runs in onCreate; requestResumeAd and checkCoverAd
	 * dereference it, so they must not run earlier.
	 */
	protected ICoverAdViewModel coverAdViewModel;

	//others
	private ActionBar mActionBar;
	private ViewTreeObserver.OnPreDrawListener onPreDrawListener;
	/**
	 * Read by both logo-margin methods; changing it through setLogoEnabled does not reapply
	 * margins by itself, so a margin method has to be called afterwards.
	 */
	private boolean isLogoEnabled;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only receives events during that
	 * span.
	 */
	private BroadcastReceiver broadcastReceiver = new FontScaleReceiver(this);
	/**
	 * Set to true once a cover ad returns; from then on checkCoverAd refuses AD_TYPE_AD2 ads for
	 * this activity.
	 */
	private boolean mIsSkipAd2;

	// true while the activity is paused
	protected boolean isActivityPaused = false;

	/**
	 * Overwritten by checkDeepLinkPromotion from the current intent; onBackPressed compares it
	 * with LAUNCH_TYPE_PUSH.
	 */
	protected int launchType = DEFAULT_VALUE;
	/**
	 * Resolved from Koin during construction, so it is available inside onCreate.
	 */
	private IEtPreference preference = KoinJavaComponent.get(IEtPreference.class);

	/**
	 * Returns null until onCreate has built the instance.
	 */
	public FontSettings getFontSettings() {

		return fontSettings;
	}

	@Override
	public IPromotion getIPromotion() {

		return mPromotionListener;
	}

	@Override
	public void addObserver(Observer observer) {

		// Before onCreate there is no FontSettings, so the observer is dropped rather than queued
		// and must be added again later.
		if (fontSettings != null) {
			fontSettings.addObserver(observer);
		}
	}

	@Override
	public void deleteObserver(Observer observer) {

		if (fontSettings != null) {
			fontSettings.deleteObserver(observer);
		}
	}

	@Override
	public IAppBar getIAppBar() {
		return appBar;
	}

	@Override
	@NonNull
	public IActionBar getIActionBar() {
		return mActionBarListener;
	}

	@Override
	public ITabBar getITabBar() {
		return mTabBarListener;
	}

	@Override
	public IToolbarBehavior getIToolbarBehavior() {
		return mIToolbarBehavior;
	}

	/**
	 * Call after the content view is set. If the layout has no et_toolbar it returns early and
	 * mActionBar stays null, so onBackPressed always takes the system path.
	 */
	public void initActionBar() {
		toolbar = findViewById(R.id.et_toolbar);
		if (toolbar == null) return;
		setSupportActionBar(toolbar);
		mActionBar = getSupportActionBar();
		mActionBarListener.setBackgroundMode(getActionBarBackgroundMode());
		// The search button starts hidden; a click is routed to the onEnterSearchList hook, which
		// does nothing unless a subclass overrides it.
		searchViewButton = toolbar.findViewById(R.id.search_view_root);
		if (searchViewButton != null) {
			searchViewButton.setVisibility(View.GONE);
			searchViewButton.setOnClickListener(v -> {
				onEnterSearchList();
			});
		}
		// May be null when the layout has no backdrop; applyBackdropBitmaps dereferences it
		// directly.
		backdropImage = findViewById(R.id.backdrop);
	}

	/**
	 * Requires the layout to contain shortcut_bar, since the container is configured with no null
	 * check.
	 */
	public void initShortcut() {
		mShortcutShadow = findViewById(R.id.shortcut_shadow);
		// The same dimension is used for both the active and the inactive title size, so selection
		// does not change text size.
		float titleTextSize  = getResources().getDimension(R.dimen.common_m3);
	    mShortcutContainer =  findViewById(R.id.shortcut_bar);
		mShortcutContainer.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
		mShortcutContainer.setTitleTextSize(titleTextSize, titleTextSize);
		mShortcutContainer.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.shortcut_bar_background));
		mShortcutContainer.setAccentColor(ContextCompat.getColor(this, R.color.shortcut_active_item));
		mShortcutContainer.setInactiveColor(ContextCompat.getColor(this, R.color.shortcut_inactive_item));
		// Keeps the bar fixed instead of letting it translate away while content scrolls.
		mShortcutContainer.setBehaviorTranslationEnabled(false);
		mShortcutContainer.setNotificationBackgroundColor(ContextCompat.getColor(this, R.color.product_shortcut_notification));
		mShortcutContainer.setForceTint(false);
	}

	/**
	 * The delegate is built only when both the tab bar and the tab layout exist; otherwise
	 * tabBarDelegate stays null. The alpha views may be null and are passed through unchanged.
	 */
	public void initTabBar() {
		mTabBar = findViewById(R.id.et_tab_bar);
		TabLayout topTabView = findViewById(R.id.et_tab_layout);

		if(mTabBar != null && topTabView != null) {
			View alphaIn = findViewById(R.id.et_top_tab_alpha_in);
			View alphaOut = findViewById(R.id.et_top_tab_alpha_out);
			tabBarDelegate = new TabBarDelegate(mTabBar, topTabView, alphaIn, alphaOut);
			// Applied here because isLogoEnabled may already have been set before the tab bar
			// existed.
			applyTabBarLogoMargin();
		}
	}

	/**
	 * Hooks below have empty or neutral defaults that subclasses override.
	 */
	public void onStatusBarSizeChanged(int statusBarHeight) {}

	public void onEnterSearchList() {}

	/**
	 * The value is handed to setBackgroundMode in initActionBar.
	 */
	public int getActionBarBackgroundMode() {

		return 0;
	}

	/**
	 * With the default null, checkChildFragmentBackPressed always returns false.
	 */
	@Nullable
	public Fragment findForegroundFragment() {

		return null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The status bar color is set first, before fragments or observers are attached.
		mStatusBarListener.setColor(getStatusBarColorResId());

		// The true flag also tracks nested child fragments; the tag is the subclass's simple name.
		this.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new ActiveFragmentTracker(getClass().getSimpleName()), true);

		checkDeepLinkPromotion();

		// Initialize FontSettings
		if (fontSettings == null) {
			// The scale comes from the stored app preference and is what observers receive from
			// getFontScale until setFontScale changes it.
			int fontScale = preference.app().getFontSizeScale();

			fontSettings = new FontSettings(fontScale);
		}

		LocalBroadcastHelperKt.registerLocalReceiver(this, LocalBroadcastHelper.LEVENTS_OF_BASE, broadcastReceiver);

		createCoverAdViewModel();
		// The observer is bound to this activity's lifecycle, so it only receives updates while
		// the activity is active.
		coverAdViewModel.getResumeAd().observe(this, new CoverAdObserver(this));

		// When bubbles are unsupported, bubbleController stays null and accessBubbleController
		// returns null.
		if (EtAppController.INSTANCE.isShortcutBubbleSupported()) {
			bubbleController = new BubbleController(mShortcutListener.getBubble(), mPromotionListener, getLifecycle());
		}

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Mirrors the registration in onCreate.
		LocalBroadcastHelperKt.unregisterLocalReceiver(this, broadcastReceiver);
	}

	@Override
	public void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		// onBackToParent sets this extra on an up intent with CLEAR_TOP; when that brings this
		// instance back, the original intent and its launch type are kept.
		boolean isActionBackToPrevious = intent.getBooleanExtra("key_back_to_previous", false);

		String action = intent.getAction();
		Set<String> categories = intent.getCategories();
		ComponentName component = intent.getComponent();

		// Do NOT overwrite intent if this new intent is only for ActionBackToPrevious
		if (!isActionBackToPrevious) {
			// The new intent is stored first so that checkDeepLinkPromotion reads its launch type.
			setIntent(intent);
			checkDeepLinkPromotion();
		}
	}

	/**
	 * Only ever sets the DEEP_LINK flag to true; an intent with another launch type leaves the
	 * flag unchanged.
	 */
	public void checkDeepLinkPromotion() {

		launchType = getIntent().getIntExtra("key_launch_type", DEFAULT_VALUE);

		if(launchType == EtConst.LAUNCH_TYPE_DEEPLINK) {
			mPromotionListener.setInPromotion(IPromotion.PROMOTION_TYPE.DEEP_LINK, true);
		}
	}

	@Override
	public void onResume() {

		// True only when returning from onPause, so the first resume after creation skips
		// leaveExternalLaunch; it runs before super.onResume.
		if (isActivityPaused) {
			mPromotionListener.leaveExternalLaunch();
		}

		super.onResume();
	}

	@Override
	public void onPostResume() {

		super.onPostResume();
		// Cleared after the full resume has finished, so onBackPressed keeps ignoring presses
		// until then.
		isActivityPaused = false;
	}


	@Override
	public void onPause() {

		super.onPause();
		isActivityPaused = true;
		// Any visible loading indicator is hidden whenever the activity leaves the foreground.
		mLoadingProgressListener.hide();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (up) item is handled here; every other item goes to super.
		switch (item.getItemId()) {
			case android.R.id.home:
				//自定義 返回按鈕
				String log = "[onOptionsItemSelected] Action Back " + this;
				onActionBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("AlwaysShowAction")
	public final void addFontSizeOption(Menu menu) {

		// Added in group 0 with order DEFAULT_VALUE (0) and always shown as an action.
		MenuItem fontSize = menu.add(0, R.id.et_action_font_size, DEFAULT_VALUE,
									 getResources().getString(R.string.generic_settings_font_size));

		fontSize.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		fontSize.setIcon(R.drawable.main_ic_menu_dark_font_size);
	}

	/**
	 * Performs the action back handling.
	 */
	public void onActionBackPressed() {
		// Order: a foreground fragment implementing IOnBackPressedOverride may consume the press,
		// then the fragment back stack, then leaving the activity.
		if (isFinishing()) return;

		if (checkChildFragmentBackPressed(true)) return;

		FragmentManager fm = getSupportFragmentManager();

		// For example, with three entries one is popped; with one or zero the activity itself is
		// left, and the intent extra (default true) chooses plain back over going up to the
		// parent.
		if (fm.getBackStackEntryCount() <= 1) {
			// if we already have only one Fragment on the stack, just go back to the previous stack
			if(getIntent().getBooleanExtra("net.lantetix.ETstar.ActionBackToPrevious", true)) {
				onBackPressed();
			} else {
				onBackToParent();
			}
		} else {
			fm.popBackStack();
		}
	}

	/**
	 * Starts the parent activity, if any, and finishes this one.
	 */
	public final void onBackToParent() {
		// finish runs whether or not a parent intent exists. CLEAR_TOP reuses an existing parent
		// instance, which then sees key_back_to_previous in onNewIntent.
		final Intent upIntent = getParentActivityIntent();
		if(upIntent != null) {
			upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			upIntent.putExtra("key_back_to_previous",true);
			ActivityExtensionsKt.startActivityWithoutException(this, logTag, upIntent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {

		// Presses while paused or finishing are ignored entirely.
		if (isActivityPaused || isFinishing()) return;

		// All three must hold: an action bar exists, the launch type is push, and the home-as-up
		// bit is set; for example, display options without that bit give 0 after the mask, so the
		// system path runs.
		boolean isActionBack = (mActionBar != null) && (EtConst.LAUNCH_TYPE_PUSH == launchType) && (ActionBar.DISPLAY_HOME_AS_UP == (mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP));
		if (isActionBack) {
			//自定義 返回按鈕
			onActionBackPressed();
		} else {
			//系統 的 返回按鈕
			super.onBackPressed();
		}
	}

	/**
	 * Returns true only when the foreground fragment reports that it consumed the press; the flag
	 * chooses between its action-back and system-back callbacks.
	 */
	public final boolean checkChildFragmentBackPressed(boolean isActionBack) {

		Fragment fragment = findForegroundFragment();
		if (fragment instanceof IOnBackPressedOverride) {
			IOnBackPressedOverride f = (IOnBackPressedOverride) fragment;
			if (isActionBack) {
				return f.onChildActionBackPressed();
			} else {
				return f.onChildBackPressed();
			}
		}
		return false;
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {

		super.setRequestedOrientation(requestedOrientation);
	}

	public int getStatusBarColorResId() {

		// The default is the color int Color.WHITE, which onCreate hands to setColor as is;
		// subclasses override it to change that value.
		return Color.WHITE;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a cover ad, the cover-ad flag is cleared, AD2 is suppressed and a local
		// into-foreground event is sent with this activity's hash code.
		if(requestCode == EtConst.REQUEST_CODE_AD_COVER) {
			getIPromotion().setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, false);
			setSkipAd2(true);
			LocalBroadcastHelperKt.sendLocalBroadcast(this, new Intent("event_id_into_foreground"),	this.hashCode());
		} else if(requestCode == EtConst.REQUEST_CODE_INTERNAL_LAUNCH){

		} else {
			// REQUEST_CODE_INTERNAL_LAUNCH results are consumed above without reaching super; all
			// other codes are forwarded.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void setTitle(CharSequence title) {

		// Final, so every title goes to the action bar helper rather than to Activity's own title
		// handling.
		mActionBarListener.setTitle(title);
	}

	@Override
	@NonNull
	public IShowcase getIShowcase() {

		return mShowcase;
	}

	@Override
	public IStatusBar getIStatusBar() {

		return mStatusBarListener;
	}

	@Override
	public IShortcut getIShortcut() {

		return mShortcutListener;
	}

	@Override
	public ILoadingProgress getILoadingProgress() {

		return mLoadingProgressListener;
	}

	public void setUpPrimaryPageExtras(@NonNull Intent primaryPageIntent) {
		// Subclasses override this to choose the extras written into a MainPageActivity intent
		// built by getParentActivityIntent.
		MainPageActivity.EntryBuilder.Companion.with(-1).into(primaryPageIntent);
	}

	@Nullable
	@Override
	public Intent getParentActivityIntent() {

		// A parent class named in the customized-parent bundle wins; if it is absent or cannot be
		// loaded, the manifest parent from super is used.
		Intent intent = null;
		Bundle bundle = getIntent().getBundleExtra("key_action_back_to_customized_parent_bundle");

		if (bundle != null) {
			String clazz = bundle.getString("key_action_back_to_customized_parent_class_name");

			if (clazz != null) {
				try {
					intent = new Intent(this, Class.forName(clazz));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		if (intent == null) {
			intent = super.getParentActivityIntent();
		}

		if (intent != null) {
			if (bundle != null) {
				// The whole bundle is merged into the parent intent, including the keys used to
				// find the class.
				intent.putExtras(bundle);
			}

			// Checks the component for null before comparing class names, since super may return
			// an intent without one.
			boolean isPreviousDirectIntent = intent.getComponent() != null && MainPageActivity.class.getName().equals(intent.getComponent().getClassName());

			if (isPreviousDirectIntent) {
				// Let MainPageActivity show its primary page.
				intent.setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE);
				setUpPrimaryPageExtras(intent);
			}
		}

		return intent;
	}

	@Override
	public void setSkipAd2(boolean isSkipAd2) {
		mIsSkipAd2 = isSkipAd2;
	}

	@Override
	public boolean needSkipAd2() {
		return mIsSkipAd2;
	}

	public void createCoverAdViewModel() {
		// The subclass's simple name is passed as the view model parameter, so each activity class
		// requests ads for its own zone.
		String zoneId = getClass().getSimpleName();
		coverAdViewModel = ViewModelCompat.getViewModel(this, CoverAdViewModel.class, null, null, () -> ParametersHolderKt.parametersOf(zoneId));
	}


	@Override
	public void requestResumeAd() {
		coverAdViewModel.requestResumeAd();
	}

	/**
	 * Returns true only when the ad activity was started. For example, an AD2 ad after an earlier
	 * cover ad returned fails the skip check and returns false.
	 */
	public final boolean checkCoverAd(AdBean adBean) {
		if(adBean == null) {
			return false;
		}
		int adType = adBean.getAdType();
		if(!EtCoverAdUtils.INSTANCE.isPerformable(mPromotionListener, adType, getMenuType())) {
			return false;
		}
		if(adType == EtConst.AD_TYPE_AD2 && needSkipAd2()) {
			return false;
		}
		// The ad is marked and the promotion flag raised before launch; onActivityResult clears
		// the flag when the ad activity returns.
		coverAdViewModel.markAd(adType);
		mPromotionListener.setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true);
		Intent coverAdIntent = new Intent(this, CoverAdActivity.class);
		coverAdIntent.putExtra("key_cover_ad", adBean);
		String adUrl = coverAdViewModel.getAdUrl(adType);
		coverAdIntent.putExtra("net.lantetix.ETstar.CoverAdUrl", adUrl);
		ActivityExtensionsKt.startActivityForResultWithoutException(this, logTag, coverAdIntent, EtConst.REQUEST_CODE_AD_COVER);
		return true;
	}

	@NotNull
	@Override
	public String getMenuType() {
		// This default is passed to isPerformable; subclasses override it to name their menu.
		return "unknown";
	}

	/**
	 * Looks the toolbar up again instead of using the field, so it also works before initActionBar
	 * has run. The margin is written only when it differs.
	 */
	public static void applyToolbarLogoMargin(BaseActivity activity) {
		Toolbar toolbar = activity.findViewById(R.id.et_toolbar);
		if (toolbar == null) return;

		int margin = activity.isLogoEnabled ? activity.getResources().getDimensionPixelSize(R.dimen.toolbar_title_left_margin_with_logo) : 0;

		if (toolbar.getTitleMarginStart() != margin) {
			toolbar.setTitleMarginStart(margin);
		}
	}

	public final void applyTabBarLogoMargin() {
		if (mTabBar == null) {
			return;
		}

		// Assumes the tab bar's parent uses margin layout params; the params are reassigned only
		// on change, which avoids a needless layout request.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTabBar.getLayoutParams();
		int margin = isLogoEnabled ? getResources().getDimensionPixelSize(R.dimen.toolbar_tabbar_left_margin_with_logo) : 0;

		if (layoutParams.leftMargin != margin) {
			layoutParams.leftMargin = margin;
			mTabBar.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Empty hook; subclasses override it to show or hide their navigation.
	 */
	public void showNavigation(boolean show) {

	}

	/**
	 * Observable font scale. The constructor does not notify, but setFontScale marks the object
	 * changed and passes the new scale as the argument to every observer registered through
	 * addObserver.
	 */
	public class FontSettings extends Observable {

		public FontSettings(int fontScale) {

			this.fontScale = fontScale;
		}

		public int getFontScale() {

			return fontScale;
		}

		public void setFontScale(int fontScale) {

			this.fontScale = fontScale;

			setChanged();
			notifyObservers(fontScale);
		}

		/**
		 * Public, so a direct write bypasses setFontScale and notifies no one.
		 */
		public int fontScale;
	}

	/**
	 * The static accessors below give other classes access to private fields; each returns null
	 * until the matching init step has set it.
	 */
	public static ImageView getBackdropImage(BaseActivity activity) {
		return activity.backdropImage;
	}

	public static BubbleController accessBubbleController(BaseActivity activity) {
		return activity.bubbleController;
	}

	public static BubbleView getBubbleView(BaseActivity activity) {
		return activity.bubbleView;
	}

	public static FontSettings getFontSettingsOf(BaseActivity activity) {
		return activity.fontSettings;
	}

	public static void readLogTag(BaseActivity activity) {
		String logTag = activity.logTag;
	}

	public static ActionBar getActionBarRef(BaseActivity activity) {
		return activity.mActionBar;
	}

	public static AHBottomNavigation getShortcutContainer(BaseActivity activity) {
		return activity.mShortcutContainer;
	}

	public static View getShortcutShadow(BaseActivity activity) {
		return activity.mShortcutShadow;
	}

	public static ViewTreeObserver.OnPreDrawListener getOnPreDrawListener(BaseActivity activity) {
		return activity.onPreDrawListener;
	}

	public static IEtPreference getPreference(BaseActivity activity) {
		return activity.preference;
	}

	public static View getSearchViewButton(BaseActivity activity) {
		return activity.searchViewButton;
	}

	public static TabBarDelegate getTabBarDelegate(BaseActivity activity) {
		return activity.tabBarDelegate;
	}

	public static Toolbar getToolbar(BaseActivity activity) {
		return activity.toolbar;
	}

	public static void setBubbleView(BaseActivity activity, BubbleView bubbleView) {
		activity.bubbleView = bubbleView;
	}

	public static void setLogoEnabled(BaseActivity activity, boolean logoEnabled) {
		activity.isLogoEnabled = logoEnabled;
	}

	public static void setOnPreDrawListener(BaseActivity activity, ViewTreeObserver.OnPreDrawListener onPreDrawListener) {
		activity.onPreDrawListener = onPreDrawListener;
	}

	/**
	 * Splits the given image into the part shown in {@code expandedImageView} and the part shown in the backdrop.
	 */
	public static void applyBackdropBitmaps(BaseActivity activity, Drawable wrappedImage, int backdropApplyOffset, ImageView expandedImageView) {
		// The backdrop must be non-null and already measured, since its measured width and height
		// set the slice sizes.
		Bitmap bitmap = ImageHelper.drawableToBitmap(wrappedImage);
		// totalHeight spans both slices: the expanded part of height backdropApplyOffset above,
		// and the backdrop's own height below.
		int totalHeight = activity.backdropImage.getMeasuredHeight() + backdropApplyOffset;
		int width = activity.backdropImage.getMeasuredWidth();
		int backdropHeight = totalHeight - backdropApplyOffset;
		int top;
		if (width == bitmap.getWidth() && totalHeight <= bitmap.getHeight()) {
			if (totalHeight < bitmap.getHeight()) {
				// use the vertically centered part of the image
				top = (bitmap.getHeight() - totalHeight) / 2;
				width += 0;
				backdropHeight = (bitmap.getHeight() + totalHeight) / 2 - backdropApplyOffset;
				backdropApplyOffset = top + backdropApplyOffset;
			} else {
				top = 0;
			}
		} else {
			// A wrong width or a short bitmap is center-cropped to exactly width by totalHeight,
			// so slicing starts at 0 and the original bitmap is recycled.
			Bitmap cropped = ImageHelper.centerCrop(bitmap, width, totalHeight);
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = cropped;
			top = 0;
		}
		if (bitmap != null) {
			// The expanded slice runs from top to the adjusted offset, and the backdrop slice
			// takes the next backdropHeight rows.
			Bitmap expandedBitmap = Bitmap.createBitmap(bitmap, 0, top, width, backdropApplyOffset - top);
			Bitmap backdropBitmap = Bitmap.createBitmap(bitmap, 0, backdropApplyOffset, width, backdropHeight);
			expandedImageView.setImageBitmap(expandedBitmap);
			activity.backdropImage.setImageBitmap(backdropBitmap);
			// The source is recycled once both slices have been created from it.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
