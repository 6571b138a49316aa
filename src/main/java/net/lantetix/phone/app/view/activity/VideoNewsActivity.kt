/*
 * Shows a VideoNewsFragment for one channel under a collapsing toolbar, building the fragment's
 * arguments from the intent extras. On each resume the have-read view model fetches read ids for
 * normal videos into the activity's disposables. Every pause disposes them, so the fetch repeats
 * on the next resume. Back presses go first to the fragment in fragmentContainer. BundleBuilder
 * writes the same keys that onCreate reads.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import io.reactivex.disposables.CompositeDisposable
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.view.fragment.VideoNewsFragment
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.helper.EtCompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class VideoNewsActivity : BaseActivity() {

    /**
     * Declared as the interface but resolved through Koin as the HaveReadViewModel implementation.
     */
    private val viewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

    private val disposables = EtCompositeDisposable(CompositeDisposable(), lifecycle)

    /**
     * The read-id fetch is limited to this one type.
     */
    private val readTypes = listOf(IHaveReadViewModel.NormalVideo)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_collapsingtoolbar)

        initActionBar()
        iActionBar.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        title = ((intent.extras ?: Bundle.EMPTY).getParcelable<SingleChannelBean>("net.lantetix.ETstar.SingleChannelBean") ?: SingleChannelDefaultVo().toSingleChannel()).title

        (intent.extras ?: Bundle.EMPTY).run {
            val singleChannelBean = getParcelable<SingleChannelBean>("net.lantetix.ETstar.SingleChannelBean") ?: SingleChannelDefaultVo().toSingleChannel()
            val m1Title = getString("m1_title") ?: ""
            val m2Title = getString("m2_title") ?: ""
            // getInt gives 0 when the key is absent.
            val launchType = getInt("key_launch_type")

            VideoNewsFragment().also {
                // The fragment also gets mainContent as its root id and the flag saying the
                // activity handles have-read.
                it.arguments = VideoNewsFragment.BundleBuilder.with(singleChannelBean)
                    .setM1Title(m1Title)
                    .setM2Title(m2Title)
                    .setLaunchType(launchType)
                    .setRootId(R.id.mainContent)
                    .setHaveReadFromActivity(true)
                    .build()

                // replace removes any fragment already in fragmentContainer, so only this fragment
                // is left there.
                supportFragmentManager.beginTransaction().run {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    replace(R.id.fragmentContainer, it)
                }.commit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchIds(readTypes, disposables)
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions started in onResume are cancelled here, so no fetch outlives the resumed
        // state.
        disposables.disposeAll()
    }

    override fun findForegroundFragment(): Fragment? {
        // Returns null until the transaction from onCreate has been executed.
        return supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    }

    override fun onBackPressed() {
        // Default back runs only when the child-fragment check returns false.
        if (!super.checkChildFragmentBackPressed(false)) {
            super.onBackPressed()
        }
    }

    /**
     * The constructor is private, so instances come only from with(), which always stores the
     * channel bean. Each setter mutates the same Bundle and returns the builder for chaining.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun build(): Bundle {
            // Returns the builder's own Bundle rather than a copy, so setter calls made after
            // build still change the returned bundle.
            return bundle
        }

        companion object {

            fun with(bean: SingleChannelBean): BundleBuilder {
                return BundleBuilder(Bundle().apply {
                    putParcelable(
                        "net.lantetix.ETstar.SingleChannelBean",
                        bean
                    )
                })
            }
        }
    }
}
