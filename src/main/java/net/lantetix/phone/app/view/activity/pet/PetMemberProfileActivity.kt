/*
 * Hosts the member profile screen and only shows it once the user is logged in. On create it
 * checks the injected petMember: if logged in, PetMemberProfileFragment is placed in the
 * member_page container; otherwise the login activity is started for a result, and
 * onActivityResult checks the login state again to either show the fragment or close this page.
 * The view model's loading state drives the progress bar, and the IMemberUiController methods let
 * the hosted fragment control the shared bottom button.
 */
package net.lantetix.phone.app.view.activity.pet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.fragment.pet.PetMemberProfileFragment
import net.lantetix.phone.app.view.viewmodel.IPetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.widget.interfaces.IMemberUiController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * To view and edit the member data. Opens the login page first when
 * the user is not logged in.
 *
 */
class PetMemberProfileActivity : BaseActivity(), IMemberUiController {
    private val logTag = PetMemberProfileActivity::class.java.simpleName
    val memberPageId: Int = R.id.member_page

    private val petMember: IEtPetMember by inject()
    private val viewModel: IPetMemberProfileViewModel by viewModel<PetMemberProfileViewModel>()

    private var progressBar: ProgressBar? = null
    private var bottomButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_profile)
        // Slide-in enter animation; the finish override plays the matching slide-out.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fake_anim_250ms)

        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setTitle(getString(R.string.pet_cloud_member_data))
        findViewById<View>(R.id.root).setBackgroundColor(getColor(R.color.common_brand_light)) // 大淺主題
        findViewById<View>(R.id.collapsing_image_container).visibility = View.GONE // 關掉 Collapsing Header
        progressBar = findViewById(R.id.progress_bar)
        bottomButton = findViewById(R.id.bottom_button)
        // Clearing the state list animator removes the button's default state-driven elevation
        // animation.
        bottomButton?.stateListAnimator = null

        // Only the value 1 shows the progress bar; any other value hides it.
        viewModel.loadingState.observeNonNull(this) {
            // 1 means loading
            progressBar?.visibility = if (it == 1) View.VISIBLE else View.GONE
        }
        if (petMember.isLogin) {
            showProfileFragment()
        } else {
            // Defaults to true when the caller did not set the flag, and the value is passed on
            // unchanged to the login page.
            val actionBackToPrevious = intent.getBooleanExtra("net.lantetix.ETstar.ActionBackToPrevious", true)
            startActivityForResultWithoutException(
                    logTag,
                    PetMemberLoginActivity.newIntent(this).apply {
                        putExtra("net.lantetix.ETstar.ActionBackToPrevious", actionBackToPrevious)
                    },
                    REQUEST_LOGIN
            )
        }
    }

    fun showProfileFragment() {
        // Called from both onCreate and onActivityResult, so the check stops a second fragment
        // from replacing one already in the container, for example one restored after recreation.
        if (supportFragmentManager.findFragmentById(memberPageId) == null) {
            supportFragmentManager.replaceContent(
                    memberPageId,
                    PetMemberProfileFragment()
            )
        }
    }

    /**
     * Null while the login page is still pending, because the container stays empty until
     * showProfileFragment runs.
     */
    override fun findForegroundFragment(): Fragment? = supportFragmentManager.findFragmentById(memberPageId)

    override fun finish() {
        super.finish()

        // The transition is set after super.finish() so that the exit animation applies to this
        // close.
        overridePendingTransition(R.anim.fake_anim_400ms, R.anim.slide_out_bottom)
    }

    override fun getParentActivityIntent(): Intent? {
        // Up navigation sends false for the flag, unlike the default of true used when the extra
        // is absent.
        return super.getParentActivityIntent()?.apply {
            putExtra("net.lantetix.ETstar.ActionBackToPrevious", false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_LOGIN -> {
                // Success is judged from petMember.isLogin rather than resultCode, so the outcome
                // depends only on the session state after the login page returns.
                if (petMember.isLogin) {
                    showProfileFragment()
                } else {
                    // 既然登入頁按離開後沒有登入成功，取消進入這一頁
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // When checkChildFragmentBackPressed(false) returns false, the default back handling runs.
        if (!checkChildFragmentBackPressed(false)) {
            super.onBackPressed()
        }
    }

    override fun setBottomButtonVisibility(visibility: Int) {
        // Both INVISIBLE and GONE map to setVisible(false); only VISIBLE shows the button.
        bottomButton?.setVisible(visibility == View.VISIBLE)
    }

    override fun setBottomButtonClickListener(listener: View.OnClickListener) {
        bottomButton?.setOnClickListener(listener)
    }

    override fun setBottomButtonEnabled(isEnabled: Boolean) {
        bottomButton?.isEnabled = isEnabled
    }

    companion object {
        /**
         * Request code that onActivityResult uses to recognise the login page's result.
         */
        private const val REQUEST_LOGIN = 4123

        fun newIntent(context: Context): Intent {
            return Intent(context, PetMemberProfileActivity::class.java)
        }
    }
}
