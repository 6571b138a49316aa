/*
 * Shows a list of voice news alarm strings taken from the view model. onCreate inflates the
 * layout, sets up the action bar, creates the Epoxy controller and only then attaches its adapter
 * to the RecyclerView. Each list the view model emits is assigned to the controller's dataList,
 * which schedules an asynchronous model rebuild. The list load is requested last.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.AsyncEpoxyController
import kotlin.properties.Delegates.observable
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsAlarmViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsAlarmViewModel
import net.lantetix.phone.databinding.ActivityVoiceNewsAlarmBinding
import net.lantetix.phone.widget.recyclerview.epoxymodel.TextItemModel_
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceNewsAlarmActivity : BaseActivity() {

    private val viewModel: IVoiceNewsAlarmViewModel by viewModel<VoiceNewsAlarmViewModel>()

    lateinit var controller: VoiceNewsAlarmController

    private lateinit var binding: ActivityVoiceNewsAlarmBinding

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, VoiceNewsAlarmActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceNewsAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActionBar()
        // The controller must exist before initRecyclerView reads its adapter, because reading the
        // lateinit property earlier throws UninitializedPropertyAccessException.
        controller = createController()
        initRecyclerView()

        // The observer is bound to this activity's lifecycle, and each emitted list replaces the
        // controller's data as a whole.
        viewModel.alarmList.observe(this) { controller.dataList = it }
        viewModel.requestAlarmList()
    }

    override fun initActionBar() {
        super.initActionBar()

        iActionBar.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(getString(R.string.voice_news_alarm))
        }
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.add(
            Menu.NONE,
            R.id.et_action_setting,
            0,
            resources.getString(R.string.voice_news_add_alarm)
        )

        // The item always stays in the bar with the system add icon, and returning true makes the
        // menu appear.
        item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item?.setIcon(android.R.drawable.ic_menu_add)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any id other than the add action falls back to the base class handling.
        return when (item.itemId) {
            R.id.et_action_setting -> {
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }


    private fun createController(): VoiceNewsAlarmController {
        return VoiceNewsAlarmController().apply {
            itemClickListener = { _ -> }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.run {
            adapter = controller.adapter
            layoutManager = LinearLayoutManager(this@VoiceNewsAlarmActivity)
        }
    }

    class VoiceNewsAlarmController : AsyncEpoxyController() {
        var itemClickListener: ((alarmId: String) -> Unit)? = null

        /**
         * Every assignment triggers requestModelBuild, even when the new list equals the old one.
         */
        var dataList: List<String> by observable(listOf()) { _, _, _ ->
            requestModelBuild()
        }

        /**
         * Builds one model per string, keyed by its position. For ["a","b","c"] the ids are 0, 1
         * and 2, "a" uses the flow bar layout, and the rest use the simple list layout.
         */
        override fun buildModels() {
            dataList.forEachIndexed { index, item ->
                TextItemModel_().let {
                    it.id(index)
                    it.title(item)
                    if (index == 0) {
                        it.layoutResId(R.layout.list_item_flow_bar)
                    } else {
                        it.layoutResId(R.layout.list_item_simple_list)
                    }
                    // The clicked row's own text is passed as the alarm id.
                    it.onItemClicked { itemClickListener?.invoke(item) }
                }.addTo(this)
            }
        }
    }
}
