/*
 * Runs the horoscope channel screen. onCreate restores the entry bean, daily list, status and ad
 * flag from the arguments, falling back to defaults for any that are missing, and builds a
 * HoroscopeChannelAdapter whose single click listener routes taps to zodiac switching, news, term
 * tabs, the partner list, screenshots or the sign picker. The view model is created from the same
 * arguments, and each list it publishes through onListChanged goes to the adapter and, when not
 * empty, triggers GA and GA4 page views. Screen names are built from the view model's current
 * status and term, and on back presses the current status is returned to the calling activity.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.common.widget.IListListener
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.toEntry
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.WidgetChannelActivity
import net.lantetix.phone.app.view.viewmodel.IHoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.IScreenShotHelper
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4HoroscopeChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.recyclerview.adapter.HoroscopeChannelAdapter
import net.lantetix.phone.widget.recyclerview.viewholder.HoroscopeLargeViewHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 星座星象專欄。
 */
class HoroscopeChannelFragment : WidgetChannelFragmentBase(), IOnBackPressedOverride {

    /**
     * Argument keys written by BundleBuilder and read back in onCreate; both sides must use the
     * same constants.
     */
    private object Launch {
        const val KEY_LAUNCH_TYPE = "key_launch_type"
        internal const val KEY_AD_ENABLE = "net.lantetix.ETstar.AdEnable"
    }

    /**
     * Only obtainable through with(); each setter writes into the same bundle and returns the
     * builder for chaining, and build() hands back that same bundle instance.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt(Launch.KEY_LAUNCH_TYPE, launchType)
            return this
        }

        fun setAdEnable(adEnable: Boolean): BundleBuilder {
            bundle.putBoolean(Launch.KEY_AD_ENABLE, adEnable)
            return this
        }

        fun build(): Bundle {
            return bundle
        }

        companion object {
            fun with(entryBean: HoroscopeEntryBean, listBean: ArrayList<HoroscopeBean>,
                     horoscopeStatus: HoroscopeStatus, extraDataConfigBean: ExtraDataConfigBean): BundleBuilder {
                // These keys must match the literal keys read in onCreate, or the fragment
                // silently falls back to its defaults; 8 is only an initial capacity.
                val bundle = Bundle(8).apply {
                    putParcelable("net.lantetix.ETstar.HoroscopeEntryBean", entryBean)
                    putParcelableArrayList("net.lantetix.ETstar.DailyHoroscopeListBean", listBean)
                    putParcelable("net.lantetix.ETstar.HoroscopeStatus", horoscopeStatus)
                    putParcelable("net.lantetix.ETstar.ExtraDataConfig", extraDataConfigBean)
                }
                return BundleBuilder(bundle)
            }
        }
    }

    /**
     * Kept as defaults because onCreate passes the current values as fallbacks to getInt and
     * getBoolean.
     */
    private var launchType: Int = 0
    private var adEnable: Boolean = true

    private val defaultPageSize = 5

    private val defaultId = -2L
    /**
     * Fallback used by onCreate when the arguments carry no entry bean, built by converting an
     * empty response object.
     */
    private val defaultEntryBean: HoroscopeEntryBean = HoroscopeEntryRespVo().toEntry()
    internal var entryBean: HoroscopeEntryBean = defaultEntryBean
    internal var dailyHoroscopeList: ArrayList<HoroscopeBean> = arrayListOf()
    /**
     * Fallback status for when the arguments carry none, so horoscopeStatus is never null.
     */
    private val errorStatus = HoroscopeStatus.Error
    internal var horoscopeStatus: HoroscopeStatus = errorStatus

    /**
     * Null until createWidgetChannelViewModel runs; every use is null-safe, so calls made earlier
     * do nothing.
     */
    override var widgetChannelViewModel: IHoroscopeChannelViewModel? = null
    /**
     * Zodiac for which the empty-state listener last sent a page view, so the same sign is not
     * reported twice in a row.
     */
    internal var lastZodiac: Zodiac? = null

    internal var screenShotHelper: IScreenShotHelper? = null
    private val memberX: IEtMemberX by inject()

    private val ga4HoroscopeHelper: Ga4HoroscopeChannelHelper by lazy { Ga4HoroscopeChannelHelper() }

    // 點擊清單項目：點到星座時切換星象
    private val listItemClickListener = RecyclerAdapterBase.OnItemViewClickListener { view, position, data ->
        val zodiac = view.tag
        // The view tag is checked first, so a view tagged with a Zodiac switches signs whatever
        // data item its row holds.
        if (zodiac is Zodiac) {
            onZodiacSelected(zodiac)
        } else if (data is NewsItemBean) {
            // A news item opens the news pager over the horoscope channel's list (chs type 5).
            onNewsClicked(data, 5, -2L, adEnable)
        } else if (data is HoroscopeChannelBean) {
            // Here position carries an action code from the view holder rather than an adapter
            // index; any other code is ignored.
            when (position) {
                // a daily, weekly or monthly tab
                1000 -> widgetChannelViewModel?.requestHoroscopeFromCacheOrServer(data.data.type)
                HoroscopeLargeViewHolder.ITEM_CLICK_HOROSCOPE_OPEN_PARTNER_LIST -> openPartnerList(data.entryBean.linkUrl)
                HoroscopeLargeViewHolder.ITEM_CLICK_HOROSCOPE_SCREENSHOT -> captureScreenShot(view)
            }
        } else if (data is HoroscopeWidgetBean) {
            onPickerClicked(data.status)
        }
    }

    /** The zodiac picker: without a login the member logs in, without a birthday sets one, else picks a sign. */
    private fun onPickerClicked(status: HoroscopeStatus) {
        // Returns silently when the fragment is not attached; a login result comes back through
        // onActivityResult.
        val context = context ?: return
        when (status) {
            is HoroscopeStatus.NotLogin ->
                startActivityForResult(EtIntent.createMemberLaunchIntent(context, 0), EtConst.REQUEST_CODE_LOGIN_MEMBER)
            is HoroscopeStatus.NotSetting ->
                PickerDialogFactory.createMemberBirthdayDialog(context, onBirthdaySetListener = BirthdaySetListener(this)).show()
            else -> PickerDialogFactory.createHoroscopeDialog(
                context = context,
                list = HoroscopeUtils.getZodiacList(),
                defaultZodiac = status.zodiac,
                onSelected = { onZodiacSelected(it) }
            ).show()
        }
    }

    private fun openPartnerList(url: String?) {
        // A null or empty link does nothing.
        if (url.isNullOrEmpty()) return
        val context = context ?: return
        startActivity(Intent(context, WebViewActivity::class.java).putExtras(WebViewActivity.BundleBuilder.with(url).build()))
    }

    /** Captures the card above the screenshot button and opens the share page with it. */
    private fun captureScreenShot(button: View) {
        val activity = activity ?: return
        // Walks up from the button through its ancestors and takes the nearest CardView; with
        // none, nothing is captured.
        val cardView = generateSequence(button.parent) { it.parent }.filterIsInstance<CardView>().firstOrNull() ?: return
        // getDrawingRect gives the button's bounds in its own coordinates, and
        // offsetDescendantRectToMyCoords shifts them into the card's coordinates for the capture.
        val itemRect = Rect().also {
            button.getDrawingRect(it)
            cardView.offsetDescendantRectToMyCoords(button, it)
        }
        // Runs in the fragment's lifecycleScope, so the capture is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { captureHoroscopeScreenShot(this@HoroscopeChannelFragment, activity, cardView, itemRect) }
    }

    override fun createWidgetChannelViewModel() {
        val bundle = arguments.getOrEmpty()

        // The arguments bundle is passed as the Koin parameter, so the view model reads the same
        // keys that onCreate reads.
        widgetChannelViewModel =
            getViewModel<HoroscopeChannelViewModel>(parameters = { parametersOf(bundle) })
    }

    internal lateinit var loadingProgress: ProgressBar

    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return this.adapter
    }

    /**
     * Rebuilds the parent activity's bundle from the values onCreate restored and adds
     * WidgetChannelActivity's class name as the back target.
     */
    override fun getCustomizedParentBundle(): Bundle {
        val bundle = WidgetChannelActivity.BundleBuilder
            .withHoroscope(entryBean, dailyHoroscopeList, horoscopeStatus)
            .build()
            .apply {
                putString("key_action_back_to_customized_parent_class_name", WidgetChannelActivity::class.java.name)
            }
        return bundle
    }

    override fun getGa4Widget(): Ga4NewsPage = Ga4NewsPage.WidgetHoroscope

    override fun getWidgetListName(): String {
        return resources.getString(R.string.ga_horoscope)
    }

    /**
     * 以目前的星座名稱、星象型態回報 GA 畫面
     */
    override fun hitGaScreen(activity : FragmentActivity): Boolean {
        // Reports only when the view model and its current status exist. For example, a NotLogin
        // status with zodiac name X and term 1 gives ga_widget/ga_horoscope/not-login
        // label/X/weekly label, and a logged-in status drops the middle label.
        widgetChannelViewModel?.apply {
            currentHoroscopeStatus?.let { horoscopeStatus ->
                val zodiacName = horoscopeStatus.zodiac
                // Inside apply, the horoscopeType argument is the view model's property, because
                // the local val is not yet in scope in its own initializer.
                val horoscopeType = getHoroscopeTypeLabel(horoscopeType)

                // 未登入或未設定時，另外加上對應的狀態
                val screenName = when (horoscopeStatus) {
                    is HoroscopeStatus.NotLogin -> "${getString(R.string.ga_widget)}/" +
                            "${getString(R.string.ga_horoscope)}/" +
                            getString(R.string.ga_widget_horoscope_not_login) + "/${zodiacName.name}/$horoscopeType"
                    is HoroscopeStatus.NotSetting -> "${getString(R.string.ga_widget)}/" +
                            "${getString(R.string.ga_horoscope)}/" +
                            getString(R.string.ga_widget_horoscope_not_setting) + "/${zodiacName.name}/$horoscopeType"
                    else -> "${getString(R.string.ga_widget)}/${getString(R.string.ga_horoscope)}/" +
                            "${zodiacName.name}/$horoscopeType"
                }

                GATracker.setCurrentScreen(activity, screenName)

                return true
            }
        }

        return false
    }

    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        widgetChannelViewModel?.apply {
            // Since apply is inline, this return false leaves hitGa4Screen itself, not just the
            // lambda.
            val horoscopeStatus = currentHoroscopeStatus ?: return false // 若無資料，不回報

            val horoscopeType = getHoroscopeTypeLabel(horoscopeType)
            ga4HoroscopeHelper.logScreenHoroscope(activity, horoscopeStatus, horoscopeType)

            return true
        }
        return false
    }

    /**
     * Only 0, 1 and 2 map to daily, weekly and monthly; null or any other value gives an empty
     * label, so screen names then end with a bare slash.
     */
    internal fun getHoroscopeTypeLabel(horoscopeType: Int?): String = when (horoscopeType) {
        0 -> getString(R.string.daily_horoscope)
        1 -> getString(R.string.weekly_horoscope)
        2 -> getString(R.string.monthly_horoscope)
        else -> "" // 避免回傳錯誤型態的星象
    }

    private fun trackLargeCardSelected(label: String) {
        GATracker.easySend(
            "${getString(R.string.ga_horoscope)}/${getString(R.string.ga_large_card)}/$label"
        )
    }

    /**
     * The previous sign is read before changeHoroscopeTerm updates the status. Re-picking the same
     * sign still reloads the term but sends no tracking events.
     */
    internal fun onZodiacSelected(zodiac: Zodiac) {
        val previousZodiac = widgetChannelViewModel?.currentHoroscopeStatus?.zodiac
        widgetChannelViewModel?.changeHoroscopeTerm(zodiac)
        if (zodiac != previousZodiac) {
            trackLargeCardSelected(zodiac.name)
            ga4HoroscopeHelper.logEventBigCardConstellationPicker(zodiac.name)
        }
    }

    internal fun showErrorDialog() {
        val activity = activity ?: return

        // Dismisses any earlier dialog so that only one error dialog is shown; errorDialog always
        // holds the latest one.
        errorDialog?.dismiss()
        val dialog = EtDialogManager.OneButtonDialog()
        dialog.setMessage(getString(R.string.widget_horoscope_screenshot_failed_dialog_msg))
        dialog.setTitle(getString(R.string.widget_horoscope_screenshot_failed_dialog_title))
        dialog.setButtonText(getString(R.string.widget_horoscope_screenshot_ok))
        errorDialog = dialog.create(activity)
        errorDialog?.show()
    }

    override fun applyLargeFeed(isLarge: Boolean) {
        adapter.applyLargeFeed = isLarge
    }

    /**
     * GA and GA4 page views are allowed only while the main list has items, ExcludeGaAndGa4 is
     * left to the base class, and any other target is refused.
     */
    override fun canHit(hitTarget: HitTarget): Boolean {
        return if (hitTarget == HitTarget.GaScreen || hitTarget == HitTarget.Ga4Screen) {
            !isMainListEmpty()
        } else if (hitTarget == HitTarget.ExcludeGaAndGa4) {
            super.canHit(hitTarget)
        } else {
            false
        }
    }

    /**
     * Sends RESULT_OK with the view model's current status, which may be null; nothing is set
     * while detached or before the view model exists.
     */
    internal fun setResultWithStatus() {
        val activity = activity ?: return

        widgetChannelViewModel?.let { widgetChannelViewModel ->
            val currentHoroscopeStatus = widgetChannelViewModel.currentHoroscopeStatus

            val intent = Intent()
            intent.putExtra("net.lantetix.ETstar.HoroscopeStatus", currentHoroscopeStatus)
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun clearVideoDurations() {
        adapter.lastDurations.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from login is not trusted alone: the status is refreshed only if the member
        // is really logged in; otherwise the member data is logged as a non-fatal error.
        if (requestCode == EtConst.REQUEST_CODE_LOGIN_MEMBER && resultCode == Activity.RESULT_OK) {
            if (memberX.isLogin) {
                widgetChannelViewModel?.refreshCurrentHoroscopeStatus()
            } else {
                EtNonFatalLog.log032_HoroscopeChannelLoginFail("Invalid member data, MemberXFixedBean: ${memberX.member}")
            }
        }
    }

    /**
     * Returning false lets the normal back handling go on after the result is set.
     */
    override fun onChildBackPressed(): Boolean {
        setResultWithStatus()
        return false
    }

    /**
     * Same as the hardware back path: set the result, then let the default action run.
     */
    override fun onChildActionBackPressed(): Boolean {
        setResultWithStatus()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, Bundle.EMPTY makes every read below return its default.
        val arguments = this.arguments ?: Bundle.EMPTY
        launchType = arguments.getInt(Launch.KEY_LAUNCH_TYPE, launchType)
        adEnable = arguments.getBoolean(Launch.KEY_AD_ENABLE, adEnable)

        val entryBean: HoroscopeEntryBean? = arguments.getParcelable("net.lantetix.ETstar.HoroscopeEntryBean")
        this.entryBean = entryBean ?: defaultEntryBean

        val dailyHoroscopeList: ArrayList<HoroscopeBean>? = arguments.getParcelableArrayList("net.lantetix.ETstar.DailyHoroscopeListBean")
        this.dailyHoroscopeList = dailyHoroscopeList ?: arrayListOf()

        val horoscopeStatus: HoroscopeStatus? = arguments.getParcelable("net.lantetix.ETstar.HoroscopeStatus")
        this.horoscopeStatus = horoscopeStatus ?: errorStatus

        val extraDataConfigBean: ExtraDataConfigBean? = arguments.getParcelable("net.lantetix.ETstar.ExtraDataConfig")

        // The adapter is created here, so applyLargeFeed, clearVideoDurations and getAdapter throw
        // if they are called before onCreate.
        adapter = HoroscopeChannelAdapter(
            EtImageLoader.with(this),
            lifecycleScope
        )
        adapter.itemViewClickListener = listItemClickListener

        adapter.haveReadIdModel = haveReadIdModel

        adapter.pagedListListener = object : IListListener {
            override fun onEmptyStateChanged() {
                refreshLastData()
            }

            private fun refreshLastData() {
                val currentZodiac = widgetChannelViewModel?.currentHoroscopeStatus?.zodiac
                // Sends a page view only when the sign differs from the last reported one and rows
                // exist. For example, with lastZodiac null, current sign Aries and 3 items, it
                // reports and stores Aries; a later change still on Aries sends nothing.
                if (lastZodiac != currentZodiac
                    && adapter.itemCount > 0) {

                    hitPV(HitTarget.ExcludeGaAndGa4)

                    lastZodiac = currentZodiac
                }
            }
        }
    }

    /**
     * A null list is ignored. An empty list is still submitted, clearing the adapter, but sends no
     * page views.
     */
    override fun onListChanged(list: PagedList<IAdapterData>?) {
        list ?: return

        adapter.submitList(list)

        // 如果現在有資料，就要回報畫面瀏覽
        if (!list.isEmpty()) {
            hitPV(HitTarget.GaScreen)
            hitPV(HitTarget.Ga4Screen)
        }
    }

    public override fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            "event_id_into_foreground" -> {
                hitPV(HitTarget.ExcludeGaAndGa4)
            }
            else -> super.onReceiveBroadcastEvent(context, intent)
        }
    }

    var errorDialog : AlertDialog? = null

    private lateinit var adapter: HoroscopeChannelAdapter

    /**
     * loadingProgress is lateinit and is set only here, so reading it before the view exists
     * throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress bar is expected in the layout under pager_progressBar; findViewById fails
        // at runtime if it is absent.
        loadingProgress = view.findViewById(R.id.pager_progressBar)
    }
}
