/*
 * Shows a vertical list of cards whose contents, loading indicator, scroll position and
 * weather-channel readiness all come from a view model created with the launch extras. Each card
 * tap arrives as a WidgetClickEvent; handleClickEvent sends it to the view model, a picker dialog
 * or another activity. Picker results and permission outcomes come back through the public
 * callbacks and go to the view model, which then updates the observed list. Opening the settings
 * screen hands it the current card order, and onRestart asks the view model to apply the saved
 * order when the activity comes back.
 */
package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.IWidgetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import net.lantetix.phone.databinding.ActivityWidgetBinding
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.utils.HoroscopeUtils
import permissions.dispatcher.PermissionUtils
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopeMoreInfoEvent
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopePickerEvent
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceCheckPrizeEvent
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceScanEvent
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceTermEvent
import net.lantetix.phone.widget.recyclerview.clickevent.ReloadEvent
import net.lantetix.phone.widget.recyclerview.clickevent.TarotSelectEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherLocationEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherMoreInfoEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WidgetClickEvent
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The small-card hub: weather, invoice lottery, horoscope and tarot cards in the order of the
 * widget sort setting. Opened with [net.lantetix.phone.utils.EtIntent.createWidgetIntent].
 */
class WidgetActivity : BaseActivity() {

    private val logTag = "WidgetActivity"

    private lateinit var binding: ActivityWidgetBinding

    private lateinit var adapter: WidgetAdapter

    /**
     * The view model is built from the launch extras, or from an empty bundle when there are none,
     * so it never receives null.
     */
    private val viewModel: IWidgetViewModel by viewModel<WidgetViewModel> {
        parametersOf(intent.extras ?: Bundle())
    }

    /**
     * One listener object sends every card click through handleClickEvent.
     */
    private val itemClickListener = object : WidgetAdapter.IItemClickListener {
        override fun onClick(event: WidgetClickEvent) {
            handleClickEvent(event)
        }
    }

    override fun setUpPrimaryPageExtras(primaryPageIntent: Intent) {
        MainPageActivity.EntryBuilder.with(2).into(primaryPageIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActionBar()

        // The adapter gets the activity lifecycle and the click listener before it is attached to
        // the list.
        adapter = WidgetAdapter(lifecycle).apply { itemViewClickListener = itemClickListener }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter

        with(viewModel) {
            list.observe(this@WidgetActivity) { adapter.submitList(it) }
            // This observer and the one below drive the same progress indicator, so whichever
            // emitted most recently decides whether it is shown.
            showLoading.observe(this@WidgetActivity) { if (it == true) iLoadingProgress.show() else iLoadingProgress.hide() }
            dialogLoadingState.observe(this@WidgetActivity) { if (it == true) iLoadingProgress.show() else iLoadingProgress.hide() }
            // Only the weather card is rebound, with the PLWeatherStyle payload, rather than the
            // whole list.
            weatherStyleRefresh.observe(this@WidgetActivity) { notifyWeatherItemChanged(PLWeatherStyle) }
            scrollToPosition.observe(this@WidgetActivity) { position -> binding.list.scrollToPosition(position) }
            // The weather channel opens only when the view model signals readiness;
            // enterWeatherChannel still returns without doing anything if weatherChannel is null.
            isReadyToEnterWeatherChannel.observe(this@WidgetActivity) { enterWeatherChannel() }
        }
        (viewModel as? androidx.lifecycle.LifecycleObserver)?.let { lifecycle.addObserver(it) }
        // The observers are registered above before the list is initialised and requested, so its
        // first values reach the adapter.
        viewModel.initList()
        viewModel.requestList()
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
        // Uses the widget name passed in the intent, or the default title resource when that extra
        // is absent.
        iActionBar.setTitle(intent.getStringExtra("net.lantetix.ETstar.WidgetName") ?: getString(R.string.default_title_type_n))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The string resource id also serves as the menu item id, which onOptionsItemSelected
        // compares against.
        menu.add(Menu.NONE, R.string.widget_setting_title, Menu.NONE, R.string.widget_setting_title)
        return super.onCreateOptionsMenu(menu)
    }

    /** The cards' order is set in [WidgetSettingActivity], which starts from the current order. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.string.widget_setting_title) return super.onOptionsItemSelected(item)
        startActivityWithoutException(
            logTag,
            Intent(this, WidgetSettingActivity::class.java)
                .putExtra("net.lantetix.ETstar.WidgetSettingSortArray", viewModel.widgetSortList.toIntArray())
        )
        return true
    }

    /** Back from the order setting, the cards follow the saved order. */
    override fun onRestart() {
        super.onRestart()
        // onRestart runs whenever the stopped activity returns, including after the settings
        // screen closes.
        viewModel.updateMainList()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The outcome is also passed to the two-argument overload, which receives only the request
        // code and the grant results.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun handleClickEvent(event: WidgetClickEvent) {
        // Event types not listed here are ignored by the else branch.
        when (event) {
            is WeatherLocationEvent -> viewModel.onWeatherClick(
                PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION),
                { showCityPicker() },
                { refreshWeatherWithPermissionCheck() }
            )
            is WeatherMoreInfoEvent -> viewModel.requestWeatherChannel()
            is InvoiceScanEvent -> openInvoice(InvoiceManager.SCAN_CODE)
            is InvoiceCheckPrizeEvent -> openInvoice(InvoiceManager.CHECK_PRIZE)
            is InvoiceTermEvent -> showInvoiceTermPicker()
            is HoroscopePickerEvent -> showZodiacPicker(event.status?.zodiac ?: viewModel.currentHoroscopeStatus.zodiac)
            is HoroscopeMoreInfoEvent -> openHoroscopeChannel()
            is TarotSelectEvent -> startActivityWithoutException(
                logTag,
                Intent(this, WidgetChannelActivity::class.java)
                    .putExtras(WidgetChannelActivity.BundleBuilder.withTarot(event.type).setLaunchType(launchType).build())
            )
            is ReloadEvent -> viewModel.requestList()
            else -> {}
        }
    }

    /** Refreshes the weather card (after the location permission was granted). */
    fun refreshWeather() {
        // Called after the location permission is granted; the view model does the reload.
        viewModel.refreshWeather()
    }

    /** Without the location permission, the weather follows the city the member picks. */
    fun onWeatherPermissionNeverAsk() {
        showCityPicker()
    }

    fun onWeatherPermissionDenied() {
        showCityPicker()
    }

    fun notifyWeatherItemChanged(payload: EtPayload) {
        // findWeatherIndex gives a negative index when the list has no weather card, and then
        // nothing is notified.
        val index = adapter.findWeatherIndex()
        if (index >= 0) adapter.notifyItemChanged(index, payload)
    }

    /** The member picked a sign on the horoscope card. */
    fun onZodiacSelected(zodiac: Zodiac) {
        // The chosen sign is passed to the view model, which switches the horoscope card to it.
        viewModel.changeHoroscopeTerm(zodiac)
    }

    private fun showZodiacPicker(current: Zodiac) {
        // The picker opens on the sign carried by the event, or on the view model's current sign
        // when the event has no status.
        PickerDialogFactory.createHoroscopeDialog(
            context = this,
            list = HoroscopeUtils.getZodiacList(),
            defaultZodiac = current,
            onSelected = { ActivityMethodReference(this, ActivityMethodReference.FACE_WIDGET).invoke(it) }
        ).show()
    }

    private fun showCityPicker() {
        // The city map's keys and values are read in the same iteration order, so the dialog row
        // `which` maps back to the key names[which]. A selected name not among the keys gives
        // indexOf -1, which is coerced to 0 so the first row is preselected.
        viewModel.getWeatherCity { cityMap, selectedCityName ->
            val names = cityMap.keys.toList()
            val selected = names.indexOf(selectedCityName).coerceAtLeast(0)
            AlertDialog.Builder(this)
                .setSingleChoiceItems(cityMap.values.toTypedArray(), selected) { dialog, which ->
                    dialog.dismiss()
                    viewModel.onWeatherCitySelect(names[which])
                }
                .show()
        }
    }

    private fun showInvoiceTermPicker() {
        // No dialog is shown until invoice prize data has loaded. Each row is labelled with its
        // year and code, and the view model's termIndex is preselected.
        val invoices = viewModel.invoicePrizeBean?.invoice ?: return
        val labels = invoices.map { "${it.invoYear} ${it.code}" }.toTypedArray()
        AlertDialog.Builder(this)
            .setSingleChoiceItems(labels, viewModel.termIndex) { dialog, which ->
                dialog.dismiss()
                viewModel.changeInvoiceTerm(which)
            }
            .show()
    }

    private fun openInvoice(feature: Int) {
        // The invoice list is copied into an ArrayList, empty when nothing has loaded, because
        // putParcelableArrayListExtra requires one; the chosen feature and the current term go
        // with it.
        val intent = Intent(this, InvoiceActivity::class.java)
            .putParcelableArrayListExtra("net.lantetix.ETstar.DataBean", ArrayList(viewModel.invoicePrizeBean?.invoice ?: emptyList()))
            .putExtra("net.lantetix.ETstar.InvoiceFeature", feature)
            .putExtra("net.lantetix.ETstar.InvoiceTerm", viewModel.termIndex)
        startActivityWithoutException(logTag, intent)
    }

    private fun openHoroscopeChannel() {
        // Nothing opens until the horoscope entry has loaded. A missing horoscope list is sent as
        // an empty list, together with the current status.
        val entry = viewModel.horoscopeEntryBean ?: return
        val list = ArrayList<HoroscopeBean>(viewModel.horoscopeList ?: emptyList())
        val bundle = WidgetChannelActivity.BundleBuilder
            .withHoroscope(entry, list, viewModel.currentHoroscopeStatus)
            .setLaunchType(launchType)
            .build()
        startActivityWithoutException(logTag, Intent(this, WidgetChannelActivity::class.java).putExtras(bundle))
    }

    private fun enterWeatherChannel() {
        val channel = viewModel.weatherChannel ?: return
        // Fixed values are passed here instead of this activity's launchType.
        val bundle = SingleChannelActivity.BundleBuilder.with(channel, 1)
            .setLaunchType(8)
            .setIsFromWidget(true)
            .build()
        startActivityWithoutException(logTag, Intent(this, SingleChannelActivity::class.java).putExtras(bundle))
    }
}
