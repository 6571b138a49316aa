package net.lantetix.phone.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean;
import net.lantetix.phone.common.etprovider.IEtMemberX;
import net.lantetix.phone.common.etprovider.IEtPetMember;
import net.lantetix.phone.kotlin.extension.WebViewExtensionsKt;

import org.koin.java.KoinJavaComponent;

/**
 * One page of a pager of web contents: a web view that loads the content of its item. The pages of
 * one pager share a {@link WebPageObservable}, through which the activity tells them the current
 * page, the member temp codes and the settings that changed.
 *
 * @param <T> the item of a page
 */
@SuppressLint("ViewConstructor")
public abstract class WebContentViewBase<T> extends FrameLayout implements Observer
{
	/**
	 * What the {@link WebPageObservable} tells its pages.
	 */
	public static abstract class ItemValue
	{
		/** The user allowed adult contents. */
		public static final class CloseAdultMask extends ItemValue {}

		/** The font size setting changed. */
		public static final class FontScaleChanged extends ItemValue {}

		/** The page at {@link #position} is now the current one. */
		public static final class PagerPosition extends ItemValue
		{
			public final int position;

			public PagerPosition(int position) {
				this.position = position;
			}
		}

		/** The page at {@link #position} should load its content, if it has not. */
		public static final class LoadContent extends ItemValue
		{
			public final int position;

			public LoadContent(int position) {
				this.position = position;
			}
		}

		/** A member temp code for the current page. */
		public static final class TempCode extends ItemValue
		{
			public final String tempCode;

			public TempCode(String tempCode) {
				this.tempCode = tempCode;
			}
		}

		/** A pet member temp code for the current page. */
		public static final class PetTempCode extends ItemValue
		{
			public final String tempCode;

			public PetTempCode(String tempCode) {
				this.tempCode = tempCode;
			}
		}
	}

	/**
	 * Shared by the pages of one pager.
	 */
	public static class WebPageObservable extends Observable
	{
		private int pagerPosition = -1;

		public int getPagerPosition() {
			return pagerPosition;
		}

		public void setPagerPosition(int position) {
			pagerPosition = position;
			post(new ItemValue.PagerPosition(position));
		}

		public void loadContent(int position) {
			post(new ItemValue.LoadContent(position));
		}

		public void closeAdultMask() {
			post(new ItemValue.CloseAdultMask());
		}

		public void fontScaleChanged() {
			post(new ItemValue.FontScaleChanged());
		}

		public void setTempCode(String tempCode) {
			post(new ItemValue.TempCode(tempCode));
		}

		public void setPetTempCode(String tempCode) {
			post(new ItemValue.PetTempCode(tempCode));
		}

		private void post(ItemValue value) {
			setChanged();
			notifyObservers(value);
		}
	}

	/**
	 * The activity's side of the pages: by default a page asks it only to show the login request.
	 */
	public interface IWebContentListener extends net.lantetix.phone.widget.interfaces.IWebContentListener
	{
		/**
		 * The page needs a logged in member.
		 *
		 * @param isPetMember true for the pet member
		 */
		void onRequestLogin(boolean isPetMember);

		@Override
		default void onContentStarted(int position) {}

		@Override
		default void onContentFinished(int position) {}

		@Override
		default void notifyPositionChanged(int position) {}

		@Override
		default boolean getShouldShowAdultTips() {
			return true;
		}

		@Override
		default void onClear(int position) {}

		@Override
		default void requestMemberLogin() {
			onRequestLogin(false);
		}

		@Override
		default void getTempCode() {}

		@Override
		default void requestPetMemberLogin() {
			onRequestLogin(true);
		}

		@Override
		default void getPetTempCode() {}

		@Override
		default void onSaveToPhotos(@Nullable String fileName, @Nullable String mimeType, @Nullable String fileUrl) {}
	}

	protected final String logTag = getClass().getSimpleName();

	protected WeakReference<Activity> activityRef;

	@Nullable
	protected WebView mainView;

	@Nullable
	protected ProgressBar webProgressBar;

	@Nullable
	protected T data;

	@Nullable
	protected WebContentExtraInfoBean extraInfoBean;

	protected int myPosition = -1;

	/** True once the main content of the current item has started loading. */
	protected boolean isMainLoadStarted = false;

	@Nullable
	protected net.lantetix.phone.widget.interfaces.IWebContentListener webContentListener;

	public WebContentViewBase(@NonNull AppCompatActivity activity) {
		super(activity);
		activityRef = new WeakReference<>(activity);
	}

	/**
	 * Creates the web view and its progress bar; subclasses call it from their constructor.
	 */
	protected void init(@NonNull Activity activity) {
		activityRef = new WeakReference<>(activity);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mainView = new WebView(activity);
		addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		addView(webProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		initWebSettings();
		if (supportAutoScroll()) {
			WebViewExtensionsKt.enableAutoScroll(mainView);
		}
	}

	public void setWebContentListener(@Nullable net.lantetix.phone.widget.interfaces.IWebContentListener listener) {
		webContentListener = listener;
	}

	/**
	 * Shows {@code data} as the page at {@code position} and starts loading it.
	 */
	public void setData(int position, @NonNull T data, @Nullable WebContentExtraInfoBean extraInfo) {
		this.myPosition = position;
		this.data = data;
		this.extraInfoBean = extraInfo;
		isMainLoadStarted = loadMainContent();
	}

	/**
	 * Empties the page, so a reused view shows nothing of its previous item.
	 */
	public void clearData() {
		if (webContentListener != null) {
			webContentListener.onClear(myPosition);
		}
		isMainLoadStarted = false;
		data = null;
		extraInfoBean = null;
		if (mainView != null) {
			mainView.stopLoading();
			mainView.loadUrl("about:blank");
		}
	}

	@Override
	public void update(@Nullable Observable o, @Nullable Object arg) {
		if (arg instanceof ItemValue.LoadContent) {
			if (((ItemValue.LoadContent) arg).position == myPosition && !isMainLoadStarted && data != null) {
				isMainLoadStarted = loadMainContent();
			}
		} else if (arg instanceof ItemValue.TempCode && isCurrentPage(o)) {
			IEtMemberX memberX = KoinJavaComponent.get(IEtMemberX.class);
			callJavascript("push_member_code", memberX.getMember().getUserId(), ((ItemValue.TempCode) arg).tempCode);
		} else if (arg instanceof ItemValue.PetTempCode && isCurrentPage(o)) {
			IEtPetMember petMember = KoinJavaComponent.get(IEtPetMember.class);
			callJavascript("push_pets_member_code", petMember.getUserId(), ((ItemValue.PetTempCode) arg).tempCode);
		}
	}

	private boolean isCurrentPage(@Nullable Observable o) {
		return o instanceof WebPageObservable && ((WebPageObservable) o).getPagerPosition() == myPosition;
	}

	/**
	 * Calls a function of the page's script with the given arguments.
	 */
	protected void callJavascript(String method, Object... params) {
		if (mainView != null) {
			WebViewExtensionsKt.callJavascript(mainView, method, params);
		}
	}

	/**
	 * The page asked to be closed ("lantetix://back").
	 */
	protected void closePage() {
		Activity activity = activityRef.get();
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * The page needs the logged in member: a member gets a temp code for the page, anyone else is
	 * asked to log in.
	 *
	 * @return true, the address is not loaded
	 */
	protected boolean handleShouldOverrideUrlMemberLogin() {
		if (webContentListener != null) {
			if (KoinJavaComponent.<IEtMemberX>get(IEtMemberX.class).isLogin()) {
				webContentListener.getTempCode();
			} else {
				webContentListener.requestMemberLogin();
			}
		}
		return true;
	}

	/**
	 * Same as {@link #handleShouldOverrideUrlMemberLogin()}, for the pet member.
	 */
	protected boolean handleShouldOverrideUrlPetMemberLogin() {
		if (webContentListener != null) {
			if (KoinJavaComponent.<IEtPetMember>get(IEtPetMember.class).isLogin()) {
				webContentListener.getPetTempCode();
			} else {
				webContentListener.requestPetMemberLogin();
			}
		}
		return true;
	}

	/**
	 * Sets the clients and settings of {@link #mainView}.
	 */
	protected abstract void initWebSettings();

	/**
	 * Loads the content of {@link #data}.
	 *
	 * @return false when there was nothing to load
	 */
	protected abstract boolean loadMainContent();

	protected boolean supportAutoScroll() {
		return false;
	}
}
