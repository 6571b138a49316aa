/*
 * Shows the member profile page when the user is logged in, and otherwise sends them to the login
 * screen. On each resume the login state is checked again. A logged-in user gets a ProfileFragment
 * added once into the container. A logged-out user is sent to login for a result, and when they
 * come back still logged out the activity finishes. The view model's loading state drives the
 * progress bar, and status bar height changes shift the toolbar and are published to the view
 * model. The IMemberUiController methods drive the bottom button, and they do nothing until
 * onCreate has looked it up.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.member.ProfileFragment
import net.lantetix.phone.app.view.viewmodel.IProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.widget.interfaces.IMemberUiController
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * activity for member
 */
class ProfileActivity : BaseActivity(), IMemberUiController {
    /**
     * Used as the tag passed to startActivityForResultWithoutException when launching login.
     */
    private val logTag = javaClass.simpleName

    private val viewModel: IProfileViewModel by viewModel<ProfileViewModel>()
    /**
     * The view fields stay null until onCreate finds them, so the null-safe setters below are
     * no-ops before then.
     */
    private var progressBar: ProgressBar? = null
    private var fragmentContainer: View? = null
    private var bottomButton: Button? = null
    /**
     * Set only when the login request returns and never reset, so any later logged-out resume
     * finishes the activity.
     */
    private var returnedFromLogin: Boolean = false

    /**
     * Serves both as the container the fragment is added into and as the id findForegroundFragment
     * looks up.
     */
    private val fragmentContainerId: Int = R.id.member_page

    /**
     * A null result means nothing has been added yet, which onResume uses to avoid stacking a
     * second ProfileFragment.
     */
    override fun findForegroundFragment(): Fragment? =
        supportFragmentManager.findFragmentById(fragmentContainerId)

    override fun finish() {
        super.finish()
        // The exit animation pairs with the slide-in set in onCreate.
        overridePendingTransition(R.anim.fake_anim_400ms, R.anim.slide_out_bottom)
    }

    /**
     * Reuses the declared parent intent and returns null if there is none. Otherwise it retargets
     * that intent's action and entry before up navigation.
     */
    override fun getParentActivityIntent(): Intent? =
        super.getParentActivityIntent()?.apply {
            action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
            MainPageActivity.EntryBuilder.with(4)
                .into(this)
        }

    override fun getActionBarBackgroundMode(): Int = 4

    override fun getStatusBarColorResId(): Int = android.R.color.transparent

    /**
     * For the login request only the flag is recorded, and resultCode and data are ignored.
     * onResume then decides what to do by re-reading the login state. Any other request code goes
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (EtConst.REQUEST_CODE_LOGIN_MEMBER == requestCode) {
            returnedFromLogin = true
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back is consumed by the first handler that takes it: the task reward helper (only when
     * supported), then child fragments, then default handling.
     */
    override fun onBackPressed() {
        if (EtAppController.isEtTaskSupported() && EtTaskRewardHelper.showNextItem(window)) {
            return
        }

        if (checkChildFragmentBackPressed(false)) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_profile)
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fake_anim_250ms)
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.product_main_window_background))

        initActionBar()

        bottomButton = findViewById(R.id.bottom_button)
        // Clearing the animator drops the button's default state-driven elevation animation.
        bottomButton?.stateListAnimator = null

        fragmentContainer = findViewById(fragmentContainerId)
        progressBar = findViewById(R.id.progress_bar)

        // iActionBar is usable only after initActionBar has run.
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setTitle(getString(R.string.member_profile))

        viewModel.loadingState.observeNonNull(this) {
            onLoadingStateChanged(it)
        }

        val appBarLayout = findViewById<AppBarLayout>(R.id.et_app_bar_layout)
        iStatusBar.monitorStatusBarHeight(appBarLayout)
    }

    private fun onLoadingStateChanged(state: Int) {
        // A state of 1 shows the bar, and any other value hides it.
        progressBar?.visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.loadingState.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()

        // Logged in: the fragment is added only if the container is empty, so repeated resumes
        // keep a single instance.
        if (get<IEtMemberX>().isLogin) {
            if (null == findForegroundFragment()) {
                val profileFragment = ProfileFragment()
                supportFragmentManager.addContent(this.fragmentContainerId, profileFragment)
            }
        } else {
            // check if coming from returning from login page
            if (returnedFromLogin) {
                finish()
                return
            }

            val myIntent = EtIntent.createMemberLaunchIntent(this, 0)
            // The back-to-previous flag is forwarded from this activity's own intent and defaults
            // to true when absent.
            myIntent.putExtra(
                "net.lantetix.ETstar.ActionBackToPrevious",
                intent.getBooleanExtra("net.lantetix.ETstar.ActionBackToPrevious", true)
            )
            startActivityForResultWithoutException(logTag, myIntent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
        }

    }

    override fun onStatusBarSizeChanged(statusBarHeight: Int) {
        findViewById<Toolbar>(R.id.et_toolbar)?.run {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
        }
        viewModel.statusBarHeight.value = statusBarHeight
    }

    override fun setBottomButtonClickListener(listener: View.OnClickListener) {
        bottomButton?.setOnClickListener(listener)
    }

    override fun setBottomButtonEnabled(isEnabled: Boolean) {
        bottomButton?.isEnabled = isEnabled
    }

    override fun setBottomButtonVisibility(visibility: Int) {
        bottomButton?.run {
            // An unchanged visibility returns early, skipping a redundant set.
            if (null != bottomButton && visibility == bottomButton?.visibility) return
            bottomButton?.visibility = visibility
        }
    }

}
