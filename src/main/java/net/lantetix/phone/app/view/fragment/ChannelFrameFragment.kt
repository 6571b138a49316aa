/*
 * Shows one tab's content inside a container and swaps it when a sub-channel is picked. onCreate
 * reads the tab, titles and menu id from the arguments. onActivityCreated then adds a first child
 * chosen from the parent pager view model's cached focus position, and listens for sub-channel
 * clicks to replace that child. Each child is either a primary fragment (video or channel) or a
 * sub-channel fragment built through a bundle builder. Back presses go to the current child when
 * it implements the override interface, and the tab's cached sub-channel list is cleared when the
 * view is destroyed.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.view.viewmodel.IChannelFrameViewModel
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ChannelFrameFragment : Fragment(), IOnBackPressedOverride {

    var m1Title = ""
    var menuId = 0L
    var tabBean: TabBean? = null

    /**
     * Resolved against the parent fragment's view model store, creation extras and Koin scope, so
     * this instance is the parent's and not this fragment's own; it is null when there is no
     * parent fragment.
     */
    private val parentViewModel: Lazy<INewsChannelPagerViewModel?> = lazy {
        getParentFragment()?.let {
            resolveViewModel(
                    NewsChannelPagerViewModel::class,
                    it.viewModelStore,
                    extras = it.defaultViewModelCreationExtras,
                    scope = it.getKoinScope()
            )
        }
    }

    /**
     * Reassigned with each child replacement; it is null when the child does not implement the
     * back override interface, and then both back handlers return false.
     */
    var currentChild: IOnBackPressedOverride? = null

    /**
     * Unsynchronized lazy; it is only read from lifecycle callbacks and setUserVisibleHint.
     */
    private val viewModel: Lazy<IChannelFrameViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
                ChannelFrameViewModel::class,
                viewModelStore,
                extras = defaultViewModelCreationExtras,
                scope = getKoinScope()
        ) as IChannelFrameViewModel
    }

    /**
     * Passed to replaceContent as the tag of each child this fragment places in the container.
     */
    private val tag: String = ChannelFrameFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_frame, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Seeds the hint here because setUserVisibleHint below drops updates until the lifecycle
        // is resumed.
        viewModel.value.isUserVisibleHint.value = userVisibleHint
        // Only clicks whose subMenuId equals this tab's id are handled, and the sub-channel must
        // be found by id in the cached list; otherwise the current child stays.
        getPagerViewModel()?.subChannelNewsClick?.observeNonNull(viewLifecycleOwner) { clickData ->
            val data = clickData ?: return@observeNonNull
            val parent = tabBean
            if (parent != null && data.subMenuId == parent.id) {
                getPagerViewModel()?.getSubChannelList(parent.id)?.let { subChannelList ->
                    val subChannelBean = subChannelList.firstOrNull { it?.id == data.subChannelId }
                    if (subChannelBean != null) {
                        // Position 0 always means the primary fragment, even though a matching
                        // bean was found; here the video flag comes from the click data.
                        val fragment = if (data.subChannelPos == 0) {
                            createPrimaryFragment(parent)
                        } else {
                            createSubChannelFragment(parent, subChannelBean, data.isVideo)
                        }
                        childFragmentManager.replaceContent(R.id.channel_frame_container, fragment, tag)
                        currentChild = fragment as? IOnBackPressedOverride
                    }
                }
            }
        }
        tabBean?.let {
            // Defaults to 0 when no pager view model or cached position exists. For example, a
            // cached 3 with a list of size 2 gives the primary fragment, and a cached 1 whose
            // entry is null also falls back to it.
            val selectSubChannelPos = getPagerViewModel()?.getCachedFocusPosition(it.id) ?: 0
            // When no list is returned, no child is added and currentChild stays null.
            getPagerViewModel()?.getSubChannelList(it.id)?.let { subChannelList ->
                val fragment = if ((selectSubChannelPos < subChannelList.size)) {
                    if (selectSubChannelPos == 0) {
                        createPrimaryFragment(it)
                    } else {
                        // Unlike the click path, this path takes the video flag from the tab
                        // itself.
                        subChannelList[selectSubChannelPos]?.let { subChannel -> createSubChannelFragment(it, subChannel, it.isVideo) }
                            ?: createPrimaryFragment(it)
                    }
                } else {
                    createPrimaryFragment(it)
                }
                childFragmentManager.replaceContent(R.id.channel_frame_container, fragment, tag)
                currentChild = fragment as? IOnBackPressedOverride
            }
        }
    }

    private fun getPagerViewModel(): INewsChannelPagerViewModel? {
        return parentViewModel.value
    }

    private fun createPrimaryFragment(tabBean: TabBean): PullRefreshFragmentBase {
        // Starts from the nested primary-item bundle in the arguments, or an empty one, and marks
        // it as opened from a channel frame.
        val singleChannelBundle = arguments?.getBundle("net.lantetix.ETstar.PrimaryItemArguments") ?: Bundle()
        singleChannelBundle.putBoolean("net.lantetix.ETstar.IsFromChannelFrame", true)
        return if (tabBean.isVideo) {
            VideoNewsFragment().apply { arguments = singleChannelBundle }
        } else {
            ChannelFragment().apply { arguments = singleChannelBundle }
        }
    }

    private fun createSubChannelFragment(parent: TabBean, subChannelBean: SubChannelBean, video: Boolean): PullRefreshFragmentBase {
        var singleChannel = subChannelBean.toSingleChannel()
        return if (video) {
            // The video path takes its launch type from the URL check below, and its root and view
            // pager ids from the pager view model, each defaulting to 0.
            val env = VideoNewsFragment.BundleBuilder.with(singleChannel)
                    .setM1Title(m1Title)
                    .setM2Title(parent.title)
                    .setLaunchType(getLaunchType(subChannelBean.url))
                    .setRootId(getPagerViewModel()?.rootId ?: 0)
                    .setViewPagerId(getPagerViewModel()?.viewPagerId ?: 0)
                    .setIsFromChannelFrame(true)
                    .setHaveReadFromActivity(false)
                    .build()
            VideoNewsFragment().apply { arguments = env }
        } else {
            val launchType = getLaunchType(subChannelBean.url)
            val chsType: Int
            // 8: launch type of the weather channel
            if (launchType == EtConst.LAUNCH_TYPE_WEATHER) {
                chsType = EtConst.CHS_TYPE_WEATHER
                // Swaps in the pager's weather channel when it has one, otherwise keeps the
                // converted sub-channel.
                singleChannel = getPagerViewModel()?.weatherChannel?.value ?: singleChannel
            } else {
                chsType = EtConst.CHS_TYPE_NEWS
            }
            // The news and weather path passes this fragment's menu id, and the tab id as the
            // sub-menu id.
            val env = SingleChannelFragment.BundleBuilder.with(singleChannel!!, chsType)
                    .setM1Title(m1Title)
                    .setM2Title(parent.title)
                    .setLaunchType(launchType)
                    .setMenuId(menuId)
                    .setSubMenuId(parent.id)
                    .setIsFromChannelFrame(true)
                    .setHaveReadFromActivity(false)
                    .build()
            SingleChannelFragment().apply { arguments = env }
        }
    }

    /**
     * Weather is chosen only when the URL equals the pager's weather channel URL; with no pager
     * view model or no weather channel, the sub-channel type is used.
     */
    private fun getLaunchType(url: String) = if (getPagerViewModel()?.weatherChannel?.value?.url == url) {
        EtConst.LAUNCH_TYPE_WEATHER
    } else {
        EtConst.LAUNCH_TYPE_SUB_CHANNEL
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Skips the write before resume; onActivityCreated has already written the initial value.
        if (!lifecycle.isAtLeastResumed()) return
        viewModel.value.isUserVisibleHint.value = isVisibleToUser
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabBean?.let {
            // Leaves an empty list cached for this tab, so when the view is built again the index
            // check fails and the primary fragment is shown.
            getPagerViewModel()?.setSubChannelList(it.id, emptyList()) // 清除子頻道列表
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            m1Title = it.getString("m1_title", "")
            menuId = it.getLong("net.lantetix.ETstar.MenuId", 0L)
            // May be null, and then onActivityCreated adds no child and ignores every click.
            tabBean = it.getParcelable("net.lantetix.ETstar.TabBean")
            it.getInt("m2_position")
        }
    }

    /**
     * Delegates to the current child and returns false when there is none, leaving the press
     * unhandled here.
     */
    override fun onChildBackPressed(): Boolean {
        return currentChild?.onChildBackPressed() ?: false
    }

    override fun onChildActionBackPressed(): Boolean {
        return currentChild?.onChildActionBackPressed() ?: false
    }
}
