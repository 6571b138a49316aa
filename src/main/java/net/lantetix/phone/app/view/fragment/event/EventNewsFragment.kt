/*
 * Shows an event's news as a paged list, reusing SingleChannelFragment and adding screen tracking,
 * list page-view hits, read-record loading and a pull-to-refresh start position. In
 * onActivityCreated the host activity supplies the shared event view model, and its app-bar flag
 * drives resetToolbarBehavior until onDestroyView removes that observer. Each onResume fetches
 * read ids for two kinds, with the subscription kept in the lifecycle-bound disposables. After
 * every list change a main-thread task measures the first row and moves the refresh spinner to
 * match it. BundleBuilder writes the arguments, including the tab name that onCreate reads back
 * under the same key.
 */
package net.lantetix.phone.app.view.fragment.event

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagedList
import io.reactivex.disposables.CompositeDisposable
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.EventMainActivity
import net.lantetix.phone.app.view.fragment.SingleChannelFragment
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.interfaces.IViewModelGetter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
class EventNewsFragment : SingleChannelFragment() {

    /**
     * Koin builds the hit model with this fragment's lifecycle as its parameter.
     */
    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(lifecycle) }

    /**
     * 事件主頁面的共用 ViewModel
     */
    private lateinit var eventMainViewModel: IEventMainViewModel

    /**
     * 已讀紀錄的 ViewModel
     */
    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

    /**
     * Built with the fragment lifecycle; fetchIds adds its subscriptions here on every resume.
     */
    private val disposables = EtCompositeDisposable(CompositeDisposable(), lifecycle)

    /**
     * 已讀紀錄的種類
     */
    private val haveReadKinds = listOf(IHaveReadViewModel.NormalImage, IHaveReadViewModel.LemonImage)

    /**
     * Stores EventMainActivity's class name so that the back action from a customised child
     * returns to the event page. The capacity of 1 matches the single entry.
     */
    override fun createCustomizedParentBundle(bean: SingleChannelBean): Bundle =
        Bundle(1).apply {
            putString(
                "key_action_back_to_customized_parent_class_name",
                EventMainActivity::class.java.name
            )
        }

    /**
     * The screen path is the two menu titles plus the news and list strings joined. Returning true
     * reports that the screen was recorded.
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        GATracker.setCurrentScreen(activity, "$m1Title/$m2Title/${getString(R.string.ga_news)}${getString(R.string.ga_list)}")
        return true
    }

    override fun hitListPv() {
        hitPvApiModel.hitNewsList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host activity must implement IViewModelGetter, or this cast throws. The lateinit
        // field is set here, so onDestroyView depends on this having run first.
        eventMainViewModel = (activity as IViewModelGetter).createEventMainViewModel().apply {
            isAppBarExpanded.observeNonNull(this@EventNewsFragment) { expanded ->
                expanded?.let { resetToolbarBehavior(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString(KEY_BUNDLE_TAB_NAME)?.let {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The owner passed here is this fragment, the same owner passed to observeNonNull above.
        eventMainViewModel.isAppBarExpanded.removeObservers(this)
    }

    override fun onListChange(newList: PagedList<IAdapterData>?) {
        super.onListChange(newList)
        // 依列表第一個項目調整下拉刷新的起始位置
        Handler(Looper.getMainLooper()).post {
            mainView.let {
                // For example, if the first row holds text_view_more and its top is 120 px, the
                // spinner starts at 120. With no rows, or another first row, it starts at 0. The
                // end offset is left unchanged.
                val firstChildTop = if (
                    it.childCount > 0 &&
                    it.getChildAt(0).findViewById<View>(R.id.text_view_more) != null
                ) {
                    it.getChildAt(0).top
                } else {
                    0
                }
                refreshLayout?.run { setProgressViewOffset(false, firstChildTop, progressViewEndOffset) }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so read marks are refetched after returning from another
        // screen.
        haveReadViewModel.fetchIds(haveReadKinds, disposables)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUiMode(1)
        setupWarningPageResources(PageStyle.Empty(R.string.no_data))
    }

    class BundleBuilder(bundle: Bundle) : SingleChannelFragment.BundleBuilder(bundle) {

        companion object {
            /**
             * The capacity of 3 covers the bean, the type and an optional tab name from
             * setTabName.
             */
            fun with(bean: SingleChannelBean, chsType: Int): BundleBuilder =
                BundleBuilder(Bundle(3)).apply {
                    bundle.putParcelable("net.lantetix.ETstar.SingleChannelBean", bean)
                    bundle.putInt("net.lantetix.ETstar.ChsType", chsType)
                }
        }

        /**
         * Returns the same builder so calls can be chained.
         */
        fun setTabName(tabName: String): BundleBuilder {
            bundle.putString(KEY_BUNDLE_TAB_NAME, tabName)
            return this
        }
    }

    companion object {
        private const val KEY_BUNDLE_TAB_NAME = "net.lantetix.ETstar.TabName"
    }
}
