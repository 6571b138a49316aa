/*
 * Runs the comment screen for one news item. It reads EntryArgs from the launching intent, titles
 * the action bar, and binds the view model's reaction-count, mood-ranking and loading LiveData to
 * the activity result and the views. It then switches the content frame between an ET comment
 * fragment and a Facebook comment web fragment. Each fragment is created on first display under
 * the tag "ET" or "FB" and later found again by that tag, so switching tabs only hides and shows
 * them. entryArgs must be assigned in onCreate before the action bar, the view model and the
 * fragments use it.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.module.utils.extensions.hideFragment
import net.lantetix.module.utils.extensions.showFragment
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtUnitUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.app.view.fragment.web.WebViewFragment
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.databinding.ActivityCommentBinding
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.loadCircleIcon
import net.lantetix.phone.module.KeyboardMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CommentHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.GATracker
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommentActivity : BaseActivity() {

    companion object {
        /**
         * Packs the arguments with applyEntryArgs; onCreate reads them back with getEntryArgs, so
         * callers should start this activity through this factory.
         */
        fun newIntent(context: Context, entryArgs: EntryArgs): Intent = Intent(context, CommentActivity::class.java).applyEntryArgs(entryArgs)
    }

    private val logger: EtLogDelegate.IFixedTagLog = EtLog.newInstance("CommentActivity")

    /**
     * Built on first use, which happens only when a mood icon is loaded or cleared.
     */
    private val imageLoader: Lazy<EtImageLoader> = lazy(CommentImageLoaderLambda(this))

    /**
     * The Koin delegate returns a Lazy, so the view model and its parameters are resolved only at
     * the first viewModel.value, inside onCreate after entryArgs is assigned.
     */
    private val viewModel: Lazy<ICommentPageViewModel> =
        viewModel<CommentPageViewModel>(parameters = CommentDefaultReactionsParams(this))

    lateinit var binding: ActivityCommentBinding
        private set
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    internal lateinit var entryArgs: EntryArgs

    /**
     * Reads entryArgs.title, so it must run only after entryArgs is assigned; onCreate calls it
     * right after that assignment.
     */
    override fun initActionBar() {
        super.initActionBar()
        getIActionBar().apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(entryArgs.title)
        }
    }

    private val ga4CommentHelper: Lazy<Ga4CommentHelper> = lazy { Ga4CommentHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before initActionBar, the view model access and changeContentVisibility, which
        // all read entryArgs.
        entryArgs = intent.extras.getEntryArgs()

        initActionBar()

        // Keyboard visibility is only logged here; the collector runs in lifecycleScope and is
        // cancelled when the activity is destroyed.
        KeyboardMonitor(this).run {
            lifecycleScope.launch {
                detectFlow().collect { isVisible ->
                    logger.d("keyboard status is $isVisible !!!")
                }
            }
        }

        viewModel.value.run {
            // Every non-null emission replaces the activity result, so the caller receives the
            // last list under "net.lantetix.ETstar.DataList" with RESULT_OK.
            newsReactionCountList.observe(this@CommentActivity) { list ->
                if (list != null) {
                    val resultIntent = Intent().apply {
                        putParcelableArrayListExtra("net.lantetix.ETstar.DataList", list.toArrayList())
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                }
            }
            // An empty list hides the whole ranking view; otherwise the seven fixed slots below
            // are filled in list order.
            moodRankingList.observe(this@CommentActivity) { list ->
                if (list != null) {
                    binding.moodRankingView.run {
                        root.isVisible = list.isNotEmpty()

                        if (!root.isVisible) {
                            logger.d("[bindMoodRankingView] no available mood data")
                        } else {
                            val moodIconViewBindings = arrayOf(lineGraphs1, lineGraphs2, lineGraphs3, lineGraphs4, lineGraphs5, lineGraphs6, lineGraphs7)
                            val iconSizePx = resources.getDimensionPixelSize(R.dimen.comment_view_mood_icon_size)
                            val minHeightPx = resources.getDimensionPixelSize(R.dimen.comment_view_mood_line_graphs_height_min)
                            val dm = resources.displayMetrics
                            // listIndex advances with each slot, so slot i shows list[i]. With
                            // three entries, slots 0 to 2 are bound and slots 3 to 6 are hidden
                            // with their icons cleared so no stale image remains. Entries past the
                            // seventh are never shown.
                            var listIndex = 0
                            moodIconViewBindings.forEachIndexed { index, viewBinding ->
                                val reactionData = list.getOrNull(listIndex++)
                                if (reactionData == null) {
                                    logger.d("[bindMoodRankingView] mood size is ${list.size}, gone index $index")
                                    viewBinding.root.isVisible = false
                                    imageLoader.value.clear(viewBinding.moodIcon)
                                } else {
                                    viewBinding.root.isVisible = true
                                    viewBinding.number.run {
                                        text = reactionData.percentageNum
                                        setTextColor(reactionData.colorInt)
                                    }
                                    viewBinding.lineGraphs.run {
                                        // The bar height comes from relativePercentage converted
                                        // by dpToPxInt with the screen's display metrics.
                                        val lineGraphHeight = EtUnitUtils.dpToPxInt(reactionData.relativePercentage, dm)
                                        // If the converted height is, say, 6 px and the minimum is
                                        // 8 px, the bar is removed from layout even though its
                                        // height and colour are still set.
                                        isVisible = lineGraphHeight >= minHeightPx // if line graphs height less than min height, gone from view tree.
                                        setBackgroundColor(reactionData.colorInt)
                                        layoutParams.height = lineGraphHeight
                                    }
                                    // The same error drawable serves as both the placeholder and
                                    // the failure image, and icons are sized to the mood icon
                                    // dimension.
                                    imageLoader.value.loadCircleIcon(viewBinding.moodIcon,
                                            reactionData.moodIconUrl, R.drawable.main_mood_emoji_error, R.drawable.main_mood_emoji_error,
                                            iconSizePx)
                                }
                            }
                        }
                    }
                }
            }
            // Null values are ignored, so the progress indicator keeps its last state until a true
            // or false arrives.
            isLoading.observe(this@CommentActivity) { isLoading ->
                if (isLoading != null) {
                    if (isLoading) {
                        iLoadingProgress.show()
                    } else {
                        iLoadingProgress.hide()
                    }
                }
            }
        }

        // The tab bar appears only when a Facebook URL is present; otherwise the user never leaves
        // the ET comments.
        if (!entryArgs.fbUrl.isNullOrBlank()) {
            binding.commentTabBar.run {
                isVisible = true
                binding.commentTabBottomDivider.isVisible = true

                addTab(newTab().setText(R.string.comment_tab_et), true)
                addTab(newTab().setText(R.string.comment_tab_fb), false)
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        this@CommentActivity.hideSoftKeyboard()
                        // the first tab holds the ET comments
                        changeContentVisibility(tab?.position == 0)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }
                })
            }
        }

        // Shows the ET side on every onCreate; addAndCacheTargetContent creates its fragment only
        // if none is registered under "ET".
        changeContentVisibility(true)

        getString(R.string.ga_screen_et_comment).run {
            // Screen name has the form screen/newsKind/targetId/title, for example
            // screen/3/12345/Some title.
            GATracker.setCurrentScreen(this@CommentActivity, this + "/" + entryArgs.newsKind + "/" + entryArgs.targetId + "/" + entryArgs.title)
        }

        ga4CommentHelper.value.logScreenComment(this@CommentActivity, entryArgs.targetType, entryArgs.targetId.toString(), entryArgs.title)
    }

    /**
     * Ensures the requested side exists, then shows it and hides the other in one transaction. A
     * side that was never created is returned as null and is skipped.
     */
    private fun changeContentVisibility(showEtComment: Boolean) {
        logger.d("[changeContentVisibility] showEtComment $showEtComment")

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // For the side being hidden this only looks up the tag and never creates anything.
        val etCommentFragment = addAndCacheTargetContent(0, "ET", showEtComment)
        val fbCommentFragment = addAndCacheTargetContent(1, "FB", !showEtComment)

        if (showEtComment) {
            if (etCommentFragment != null) fragmentTransaction.showFragment(etCommentFragment)
            if (fbCommentFragment != null) fragmentTransaction.hideFragment(fbCommentFragment)
        } else {
            if (etCommentFragment != null) fragmentTransaction.hideFragment(etCommentFragment)
            if (fbCommentFragment != null) fragmentTransaction.showFragment(fbCommentFragment)
            // Hides the comment entry container while the Facebook comments are shown.
            binding.enterCommentContainer.isGone = true
        }

        fragmentTransaction.commit()
    }

    /**
     * Returns the fragment registered under targetTag. A new one is built and added only when
     * showContent is true and none exists yet; otherwise this returns the existing fragment or
     * null.
     */
    private fun addAndCacheTargetContent(tabIndex: Int, targetTag: String, showContent: Boolean): Fragment? {
        val fragmentManager = supportFragmentManager
        var targetFragment: Fragment? = fragmentManager.findFragmentByTag(targetTag)
        if (showContent && targetFragment == null) {
            logger.d("[addAndCacheTargetContent] add $targetTag to FragmentManager!")
            // Index 0 builds the ET comment fragment; any other index builds the Facebook web
            // view.
            when (tabIndex) {
                // ET comments
                0 -> {
                    // Copies every EntryArgs field except fbUrl into the fragment's own arguments.
                    val commentArgs = EtCommentFragment.EntryArgs(
                            entryArgs.targetId,
                            entryArgs.targetType,
                            entryArgs.newsKind,
                            entryArgs.title,
                            entryArgs.defaultReactions,
                            entryArgs.etTotalCount,
                            entryArgs.dmpPageItem)
                    targetFragment = EtCommentFragment.newInstance(commentArgs)
                }
                // Facebook comments
                else -> {
                    // A null fbUrl becomes an empty string here. This branch runs only when the FB
                    // side is shown, which only the tab bar triggers, and the tab bar exists only
                    // for a non-blank fbUrl.
                    val url = EtApiUtils.buildFbCommentUrl(entryArgs.fbUrl ?: "")
                    targetFragment = WebViewFragment()
                            .apply {
                                // The web page turns on nested scrolling, turns off the cover ad,
                                // and carries the parent targetId and newsKind along with the
                                // activity's launch type.
                                arguments = WebViewFragment.BundleBuilder.with(url)
                                        .setTitle(entryArgs.title)
                                        .enableNestedScroll(true)
                                        .setDisableCoverAd(true)
                                        .setGa(false, this@CommentActivity.resources.getString(R.string.ga_screen_comment), "")
                                        .setGa4(Ga4WebPage.FbComment)
                                        .setParentInfo(entryArgs.targetId, entryArgs.newsKind)
                                        .setNewsType(entryArgs.targetType)
                                        .setPvReqTag("hit_fb_comment")
                                        .setLaunchType(this@CommentActivity.launchType)
                                        .build()
                            }
                }
            }

            // Registers the new fragment in the content frame under targetTag, so later calls find
            // it instead of creating another.
            fragmentManager.addContent(R.id.content_frame, targetFragment, targetTag)
        }

        return targetFragment
    }

    /**
     * Parcelable so the whole set can travel in intent extras; fbUrl and dmpPageItem may be null.
     */
    @Parcelize
    data class EntryArgs(
            val targetId: Long,
            val targetType: Short,
            val newsKind: Int,
            val title: String,
            val defaultReactions: List<ReactionCountBean>,
            val fbUrl: String?,
            val etTotalCount: Int,
            val dmpPageItem: DmpReqVo.Page.Item?
    ) : Parcelable

}
