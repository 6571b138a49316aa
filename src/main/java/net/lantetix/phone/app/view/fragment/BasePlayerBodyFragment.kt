/*
 * Base fragment for video playback that holds a player view model and a frame view model, and runs
 * subclass hooks as its lifecycle changes. The setup extension sets both view models before the
 * fragment is used; after a state restore, onCreate fetches them from Koin instead.
 * prepareInitData runs on create and whenever the fragment is shown. observeLiveData runs once the
 * view exists or the fragment is shown, and removeLiveData runs when the view is destroyed or the
 * fragment is hidden. The preroll ad record is cleared on attach and on hide.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.helper.BookmarkRequestHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/** the [Fragment] to play video */
@Suppress("MemberVisibilityCanPrivate")
abstract class BasePlayerBodyFragment : Fragment() {

  internal val TAG = "BasePlayerBodyFragment"

  /**
   * Both lateinit fields must be set by setup or by onCreate's restore branch before any lifecycle
   * use, or reads throw UninitializedPropertyAccessException.
   */
  lateinit var playerViewModel: IVideoPlayerViewModel
  lateinit var frameViewModel: IScalableFrameViewModel

  /** the DMP referrer uri */
  var dmpReferrerUri: String? = null

  var categoryName = ""

  var gaScreen: String = ""

  var gaSubcategory: String = ""

  val dmpClient: IEtDmpClient by inject()

  /** handles the results of subcategory follow or video bookmark requests */
  private val bookmarkRequestHelper by lazy {
    // Lazy, so the helper is built on the first activity result, after frameViewModel has been
    // set.
    initBookmarkRequestHelper()
  }

  private val prerollAdModel: IEtPrerollAdModel by inject { parametersOf(TAG) }

  internal fun initBookmarkRequestHelper(): BookmarkRequestHelper =
      BookmarkRequestHelper().also {
        // Both callbacks capture the frameViewModel present when the helper is built, so a later
        // reassignment of frameViewModel does not reach them.
        val videoBookmarkModel = frameViewModel
        val subcategoryModel = frameViewModel
        it.reqCallback = object : BookmarkRequestHelper.IRequestCallback {
          override fun bookmarkNews(isBookmarked: Boolean) {
            // do nothing
          }

          override fun bookmarkVideo(isBookmarked: Boolean) {
            videoBookmarkModel.setVideoBookmarked(isBookmarked)
          }

          override fun followSubcategory(isFollowed: Boolean) {
            subcategoryModel.setSubcategoryFollowed(isFollowed)
          }
        }
      }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    prerollAdModel.clearLastRecord()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A recreated fragment is a new instance whose setup values are gone, so the view models are
    // fetched again here.
    if (savedInstanceState != null) {
      frameViewModel = getViewModel<ScalableFrameViewModel>()
      playerViewModel = getViewModel<VideoPlayerViewModel>()
    }
    prepareInitData()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    removeLiveData()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (hidden) {
      removeLiveData()
      prerollAdModel.clearLastRecord()
    } else {
      prepareInitData()
      observeLiveData()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The result goes to super only when the helper does not claim the request code.
    if (!bookmarkRequestHelper.handleRequestCode(requestCode)) {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeLiveData()
  }

  override fun onResume() {
    super.onResume()
    // Posted on every resume unless loading the video info failed.
    if (!frameViewModel.isGotVideoInfoError) {
      frameViewModel.frameUiEvent.value = FrameUiEvent.WifiWarningDialog
    }
  }

  /** remove [LiveData] in the view models used by this [Fragment] if need to  */
  abstract fun removeLiveData()

  /** observe the [LiveData] in the view models used by this [Fragment] if need to  */
  abstract fun observeLiveData()

  /** prepare other dependent data for this [Fragment] */
  abstract fun prepareInitData()
}

/**
 * Returns this same fragment typed as Fragment, so it can be chained before the fragment is added.
 */
fun BasePlayerBodyFragment.setup(
    videoPlayerViewModel: IVideoPlayerViewModel,
    playerFrameViewModel: IScalableFrameViewModel
): Fragment = also {
  it.playerViewModel = videoPlayerViewModel
  it.frameViewModel = playerFrameViewModel
}
