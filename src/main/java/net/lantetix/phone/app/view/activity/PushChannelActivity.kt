/*
 * Lists the push channels handed over in the launching intent and registers them when the user
 * leaves. The intent's channel list goes to the view model, which reports loading and results back
 * through observers. A successful result replaces the adapter's list. Leaving by either the
 * toolbar back or the system back registers the adapter's current list through a CMRegistrar, at
 * most once per activity instance. The screen is also logged to both analytics trackers on
 * creation.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.data.bean.PushChannelBean
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.extensions.getWindowWidth
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IPushChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel
import net.lantetix.phone.databinding.MainPushChannelsBinding
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PushChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.recyclerview.adapter.PushChannelAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class PushChannelActivity : BaseActivity() {

  /**
   * Inflated lazily on first access, which happens in setContentView.
   */
  private val binding: MainPushChannelsBinding by lazy { MainPushChannelsBinding.inflate(layoutInflater) }
  private val viewModel: IPushChannelViewModel by viewModel<PushChannelViewModel>()
  private val ga4Helper by lazy { Ga4PushChannelHelper() }

  /**
   * Both back paths call registerPushChannels, and this flag stops the second call from
   * registering again.
   */
  private var registrationStarted = false
  /**
   * Assigned in onCreate before any observer can deliver a result, so the result handler and
   * registration can rely on it.
   */
  private lateinit var adapter: PushChannelAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(binding.root)

    initActionBar()
    iActionBar.setTitle(resources.getString(R.string.generic_settings_push_channels))
    iActionBar.setDisplayHomeAsUpEnabled(true)

    /* set up channel list */
    val dividerSpacing = getWindowWidth() - resources.getDimension(R.dimen.item_divider_left_padding)

    // dividerSpacing is the window width minus the divider's left padding, e.g. 1080 − 48 = 1032
    // px, passed as the second padding value.
    val itemDecoration = EtItemDecoration().apply {
      setDividerColor(ContextCompat.getColor(this@PushChannelActivity, R.color.common_wh))
      setItemSpacing(resources.getDimension(R.dimen.list_item_spacing))
      setDividerPadding(0f, dividerSpacing)
      setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
        // A divider is drawn only between two adjacent content rows. With a header at 0 and
        // content at 1 and 2, only position 1 draws. A row whose holder is not laid out also
        // returns true, so the last visible row gets no divider.
        override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
          val thisItemViewHolder = parent.findViewHolderForLayoutPosition(position)
          if (thisItemViewHolder == null || thisItemViewHolder.itemViewType != RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal) {
            return true
          }

          val nextItemViewHolder = parent.findViewHolderForLayoutPosition(position + 1)
          return nextItemViewHolder == null || nextItemViewHolder.itemViewType != RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
        }
      })
    }

    binding.list.run {
      layoutManager = LinearLayoutManager(this@PushChannelActivity)
      addItemDecoration(itemDecoration)

      // The qualified receivers are needed because inside run, `adapter` also names the
      // RecyclerView's own property.
      this@PushChannelActivity.adapter = PushChannelAdapter(EtImageLoader.with(this@PushChannelActivity))
      this.adapter = this@PushChannelActivity.adapter
    }

    viewModel.isLoading.observeNonNull(this) { isLoading ->
      showProgressBar(isLoading)
    }

    viewModel.channelListResult.observeNonNull(this) { result ->
      handleChannelListResult(result)
    }

    // May be null when the extra is missing, and it is handed to the view model unchanged.
    val mediaBriefs: ArrayList<PushChannelBean>? = intent.getParcelableArrayListExtra<PushChannelBean>("net.lantetix.ETstar.MediaList")
    viewModel.getPushChannels(mediaBriefs)

    // The screen name is the two strings joined with a slash.
    GATracker.setCurrentScreen(this, String.format("%s/%s", getString(R.string.ga_setting), getString(R.string.ga_push_channels_notify)))
    ga4Helper.logScreenPushChannel(this)
  }

  private fun showProgressBar(show: Boolean) {
    binding.progressContainer.pagerProgressBar.isVisible = show
  }

  private fun handleChannelListResult(result: IPushChannelViewModel.ChannelListResult) {
    when (result) {
      is IPushChannelViewModel.ChannelListResult.Success -> {
        // Success replaces the whole list, while Error leaves whatever list the adapter already
        // holds.
        adapter.list = result.list
      }
      IPushChannelViewModel.ChannelListResult.Error -> {
      }
    }
  }

  private fun registerPushChannels() {
    if (registrationStarted) {
      return
    }
    registrationStarted = true
    // The registration uses the adapter's list as it stands at this moment.
    viewModel.registerPushChannels(CMRegistrar(this), adapter.list)
  }

  override fun onActionBackPressed() {
    super.onActionBackPressed()
    // super runs first, so registration starts while the activity is already finishing.
    registerPushChannels()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    registerPushChannels()
  }
}
