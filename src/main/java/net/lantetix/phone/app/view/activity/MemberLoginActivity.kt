/*
 * Hosts the member login navigation graph in an activity that slides in from the bottom and slides
 * out downward. onCreate reads a MemberEntry from the launch extras, builds the background
 * drawables, finds the NavController and registers a destination listener. Phone input and phone
 * verification entries jump straight to their page through navigateResettingStart, so that page
 * becomes the graph's start. Back presses on the three root destinations go to the base class, and
 * on any other destination finish the activity. finish may launch a stored close intent first, and
 * the listener added in onCreate is removed in onDestroy.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.getWindowHeight
import net.lantetix.module.utils.extensions.getWindowWidth
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentDirections
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.KeyboardMonitor
import net.lantetix.phone.utils.EtIntent
import org.koin.android.ext.android.inject

class MemberLoginActivity : BaseActivity() {
    companion object {
        /**
         * Only the login, phone verification and terms destinations count as roots, and a null id
         * gives false.
         */
        private fun isRootDestination(@IdRes destinationId: Int?): Boolean {
            return (destinationId == R.id.memberLoginFragment
                    || destinationId == R.id.phoneVerificationFragment)
                    || (destinationId == R.id.serviceTermsAndPrivacyFragment)
        }

        // Navigates with the directions and makes their destination the new start of the graph
        fun navigateResettingStart(controller: NavController, directions: NavDirections) {
            // Passed as the inclusive flag of setPopUpTo, so the old start destination is popped
            // along with everything above it.
            val useDirections = true
            // Read before the graph's start is changed, so the pop targets the original start.
            val startDestinationId = controller.graph.startDestinationId
            val builder = NavOptions.Builder().setPopUpTo(startDestinationId, useDirections)
            val navOptions = builder.build()
            // Looks up the action on the current destination to find where it leads. If the
            // current destination lacks that action, this is null and the start stays unchanged.
            val currentDestinationId = controller.currentDestination?.getAction(directions.actionId)?.destinationId
            if (null != currentDestinationId) {
                controller.graph.setStartDestination(currentDestinationId)
            }
            // Navigates with the same directions after the start has been reset, so back from the
            // new page leaves the graph instead of returning to the old start.
            controller.navigate(directions, navOptions)
        }
    }

    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            /**
             * Uses the same key that onCreate reads the entry from.
             */
            fun with(memberEntry: MemberEntry): BundleBuilder = BundleBuilder(Bundle(1).apply {
                putParcelable("net.lantetix.ETstar.MemberEntry", memberEntry)
            })
        }

        fun build(): Bundle = bundle
    }

    /**
     * Keeps a reference to this activity and is attached to navController only between onCreate
     * and onDestroy.
     */
    private val destinationListener = MemberLoginDestinationListener(this)

    internal val logTag: String = MemberLoginActivity::class.java.simpleName

    private val memberProvider: IEtMemberX by inject()

    /**
     * These lateinit fields are assigned in onCreate, and reading one earlier throws.
     */
    lateinit var navController: NavController
    lateinit var backgroundDrawable: Drawable
    lateinit var whiteDrawable: ColorDrawable
    lateinit var windowBackgroundDrawable: ColorDrawable
    var keyboardMonitor: KeyboardMonitor? = null

    override fun getActionBarBackgroundMode(): Int = 2

    /**
     * For integrated back pages, root destinations get resource id 0 and other pages get the close
     * button. Otherwise every page gets the light close icon.
     */
    fun updateHomeIndicator(integratedBackPage: Boolean, destinationId: Int?) {
        if (integratedBackPage) {
            if (isRootDestination(destinationId)) {
                iActionBar.setCustomHomeIndicatorResId(0)
            } else {
                iActionBar.setCustomHomeIndicatorResId(R.drawable.product_ic_close_button)
            }
        } else {
            iActionBar.setCustomHomeIndicatorResId(R.drawable.main_ic_member_light_close)
        }
    }

    /**
     * Launches the close intent only if it exists and either no login check was asked for or the
     * member is logged in. For example, a check flag of true with isLogin false skips the launch.
     */
    override fun finish() {
        val intent = intent
        val closeIntent = intent.getParcelableExtra<Intent>("net.lantetix.ETstar.CloseLaunchIntent")
        if (closeIntent != null) {
            val checkLoginState = intent.getBooleanExtra("net.lantetix.ETstar.NeedToCheckLoginStatus", false)
            val isLogin = memberProvider.isLogin
            if (!checkLoginState || isLogin) {
                startActivityWithoutException(logTag, closeIntent)
            }
        }
        super.finish()
        // Applied after super.finish so the exit animation replaces the default one.
        overridePendingTransition(R.anim.fake_anim_400ms, R.anim.slide_out_bottom)
    }

    /**
     * A null parent intent is returned unchanged. Otherwise it is pointed at the primary page with
     * entry 4.
     */
    override fun getParentActivityIntent(): Intent? {
        val intent = super.getParentActivityIntent()

        if (intent != null) {
            intent.action = EtIntent.ACTION_SHOW_PRIMARY_PAGE

            MainPageActivity.EntryBuilder.with(4).into(intent)
        }

        return intent
    }

    override fun onActionBackPressed() {
        val currentDestinationId = navController.currentDestination?.id
        if (isRootDestination(currentDestinationId)) {
            super.onActionBackPressed()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        val currentDestinationId = navController.currentDestination?.id
        if (isRootDestination(currentDestinationId)) {
            super.onBackPressed()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_login)
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fake_anim_250ms)
        // With no entry extra, the activity falls back to the plain login page.
        val memberEntry = intent.extras?.getParcelable<MemberEntry>("net.lantetix.ETstar.MemberEntry") ?: MemberEntry.LoginPage(false)
        memberEntry.toString()
        initActionBar()
        whiteDrawable = ContextCompat.getColor(this, R.color.common_wh).toDrawable()
        windowBackgroundDrawable = ContextCompat.getColor(this, R.color.product_main_window_background).toDrawable()
        // Stacks the mask over solid black. If the mask drawable cannot be loaded, plain black is
        // used instead.
        backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.main_bg_member_dark_mask)?.let { maskDrawable ->
            val colorDrawable = ContextCompat.getColor(this, R.color.main_black).toDrawable()
            @Suppress("RemoveExplicitTypeArguments")
            LayerDrawable(
                    arrayOf<Drawable>(
                            colorDrawable,
                            maskDrawable
                    )
            ).apply {
                // The mask is scaled to the window width. For example, a 1080x540 mask gives a
                // ratio of 2.0, and a 1440 px width gives a showHeight of 720. Older versions get
                // the same 720 px band by insetting the bottom by the window height minus 720.
                val ratio = maskDrawable.intrinsicWidth.toFloat() / maskDrawable.intrinsicHeight
                val showHeight = (getWindowWidth() / ratio).toInt()
                if (EtEnvironment.isAtLeastVersionM) {
                    setLayerHeight(1, showHeight)
                } else {
                    setLayerInset(1, 0, 0, 0, getWindowHeight() - showHeight)
                }
            }
        } ?: ContextCompat.getColor(this, R.color.main_black).toDrawable()

        iActionBar.setDisplayHomeAsUpEnabled(true)

        // Must follow setContentView, because the nav host view is looked up in the inflated
        // layout.
        navController = Navigation.findNavController(this, R.id.member_login_host)
        navController.addOnDestinationChangedListener(destinationListener)

        // Any other entry stays on the graph's own start destination.
        when(memberEntry) {
            is MemberEntry.PhoneInputPage -> {
                navigateResettingStart(navController, MemberLoginFragmentDirections.actionMemberLoginFragmentToPhoneInputFragment(memberEntry))
            }
            is MemberEntry.PhoneVerificationPage -> {
                // Verification needs the cached member info. Without it, a toast is shown and the
                // activity closes.
                val memberInfo: MemberXInfoBean? = memberProvider.memberInfo
                if (memberInfo == null) {
                    showToast(R.string.member_login_abnormal_message)
                    finish()
                } else {
                    navigateResettingStart(navController, MemberLoginFragmentDirections.actionMemberLoginFragmentToPhoneVerificationFragment(
                            memberEntry,
                            memberInfo.phone,
                            memberInfo.validatedCountryCode,
                            memberInfo.validatedCountryCallingCode)
                            .apply {
                                // An entryType of 3 sets the password-reset argument.
                                setIsFromPasswordReset(memberEntry.entryType == 3)
                            })
                }
            }
            else -> {}
        }

        keyboardMonitor = KeyboardMonitor(this).also {
            // The collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch { KeyboardFlowCollector(it, this@MemberLoginActivity).collect() }
        }
    }

    override fun onDestroy() {
        // Detaches the listener added in onCreate so the nav controller no longer holds this
        // activity.
        navController.removeOnDestinationChangedListener(destinationListener)
        super.onDestroy()
    }
}
