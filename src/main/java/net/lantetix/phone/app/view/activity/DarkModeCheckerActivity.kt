/*
 * Shows whether the current configuration is in night mode and offers a button that opens a plain
 * OK dialog, which is created lazily on first use and dismissed when the activity is destroyed.
 */
package net.lantetix.phone.app.view.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R

class DarkModeCheckerActivity : BaseActivity() {

    /**
     * Built on the first .value access rather than at construction.
     */
    internal val dialog = lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.generic_settings_dark_mode_checker)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dark_mode_checker)

        val currentMode = findViewById<TextView>(R.id.current_mode)
        val nightMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == (Configuration.UI_MODE_NIGHT_YES)
        currentMode.text =
            getString(R.string.generic_settings_is_dark_mode_on, nightMode.toString())

        // The click flow is collected in lifecycleScope, so collection stops when the activity is
        // destroyed.
        findViewById<Button>(R.id.button).flowOfClick { dialog.value.show() }
            .launchIn(lifecycleScope)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = getString(R.string.generic_settings_dark_mode_checker)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog window from outliving the activity.
        dialog.value.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes back, yet the super result is still returned rather than true.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
