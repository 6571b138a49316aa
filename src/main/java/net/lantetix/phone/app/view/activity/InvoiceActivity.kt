/*
 * Hosts a single InvoiceFrameFragment in content_frame and hands it the data list, feature and
 * term taken from the launching intent. On recreation it reuses the fragment the fragment manager
 * restored instead of adding a second one. A permission-settings request result is turned into a
 * local broadcast; other results go to the default handling.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.invoice.InvoiceFrameFragment
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.InvoiceManager

class InvoiceActivity : BaseActivity() {

    override fun setUpPrimaryPageExtras(intent: Intent) {
        // Tags the intent with entry value 2 through MainPageActivity.EntryBuilder.
        MainPageActivity.EntryBuilder.with(2).into(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_invoice)

        initActionBar()
        initTabBar()

        // A new fragment is created only when there is no saved state, or when nothing was
        // restored into content_frame. This prevents duplicate fragments after a configuration
        // change.
        if (null != savedInstanceState) {
            supportFragmentManager.findFragmentById(R.id.content_frame)
        } else {
            null
        } ?: run {
            // Missing extras fall back to an empty list, InvoiceManager.SCAN_CODE and term 0.
            val dataBeanList = intent.getParcelableArrayListExtra<Parcelable>("net.lantetix.ETstar.DataBean") ?: arrayListOf()
            val feature = intent.getIntExtra("net.lantetix.ETstar.InvoiceFeature", InvoiceManager.SCAN_CODE)
            val term = intent.getIntExtra("net.lantetix.ETstar.InvoiceTerm", 0)
            val fragment = InvoiceFrameFragment().apply {
                arguments = bundleOf(
                    "net.lantetix.ETstar.DataBean" to dataBeanList,
                    "net.lantetix.ETstar.InvoiceFeature" to feature,
                    "net.lantetix.ETstar.InvoiceTerm" to term
                )
            }

            supportFragmentManager.addContent(R.id.content_frame, fragment)
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = getString(R.string.default_title_type_n)
        }
    }

    @Deprecated("Deprecated in Java", ReplaceWith("super.onActivityResult(requestCode, resultCode, data)", "android.support.v4.app.FragmentActivity"))
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            EtConst.REQUEST_CODE_PERMISSIONS -> {
                "[onActivityResult] REQUEST_CODE_PERMISSIONS, result: $resultCode"
                // The broadcast carries only the action, not resultCode. Listeners are identified
                // by this activity's hashCode.
                this.sendLocalBroadcast(
                    intent = Intent().apply { action = "event_id_settings_permission" },
                    uniqueIdentifier = hashCode()
                )
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
