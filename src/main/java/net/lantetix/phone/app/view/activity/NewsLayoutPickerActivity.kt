/*
 * Settings screen where the user chooses between a large and a small news list layout. Each option
 * has a clickable container, a title, an image and a board. A click saves the choice to the
 * displayLargeNewsMode preference, restyles both options and sends GA and GA4 events. onStart
 * reapplies the saved preference each time the screen becomes visible. The views are bound in
 * onCreate, which must run before onClick or applyLayoutMode, because those use the lateinit
 * fields.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsLayoutPickerHelper
import net.lantetix.phone.utils.GATracker
import org.koin.android.ext.android.inject

class NewsLayoutPickerActivity : BaseActivity(), View.OnClickListener {

    private companion object {
        /**
         * Full opacity for the chosen option's image; the other option is dimmed to 0.6.
         */
        private const val largeAlpha = 1.0f
        private const val smallAlpha = 0.6f

        private fun applyTextAppearance(view: TextView, isSelected: Boolean) {
            TextViewCompat.setTextAppearance(
                    view,
                    if (isSelected) R.style.main_bold_brand_s else R.style.main_layout_picker_item_inactive
            )
        }
    }

    private lateinit var largeContainer: View
    private lateinit var largeTitle: TextView
    private lateinit var largeImg: View
    private lateinit var largeBoard: View

    private lateinit var smallContainer: View
    private lateinit var smallTitle: TextView
    private lateinit var smallImg: View
    private lateinit var smallBoard: View

    /**
     * Koin resolves the preference only on the first access to value.
     */
    private val preferenceLazy: Lazy<IEtPreference> = inject()

    private val ga4Helper by lazy { Ga4NewsLayoutPickerHelper() }

    /**
     * Always leaves exactly one board visible and one dimmed image. INVISIBLE keeps the hidden
     * board's space, so the layout does not shift when switching.
     */
    private fun applyLayoutMode(selectedLarge: Boolean) {
        if (selectedLarge) {
            applyTextAppearance(largeTitle, true)
            largeImg.alpha = largeAlpha
            largeBoard.visibility = View.VISIBLE
            applyTextAppearance(smallTitle, false)
            smallImg.alpha = smallAlpha
            smallBoard.visibility = View.INVISIBLE
        } else {
            applyTextAppearance(largeTitle, false)
            largeImg.alpha = smallAlpha
            largeBoard.visibility = View.INVISIBLE
            applyTextAppearance(smallTitle, true)
            smallImg.alpha = largeAlpha
            smallBoard.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // The listener is attached only to the two containers, so any click that is not on the
        // large one is treated as choosing small.
        val gaLayoutLabel = if (v == largeContainer) {
            preferenceLazy.value.app().displayLargeNewsMode = true
            applyLayoutMode(true)
            ga4Helper.logEventSetupLayout(true)
            getString(R.string.ga_layout_large)
        } else {
            preferenceLazy.value.app().displayLargeNewsMode = false
            applyLayoutMode(false)
            ga4Helper.logEventSetupLayout(false)
            getString(R.string.ga_layout_small)
        }

        // The event category joins two string resources with a hyphen, and the label is the large
        // or small layout string.
        GATracker.easySend(getString(R.string.ga_menu_type_h) + "-" + getString(R.string.ga_list_layout_setup),
                gaLayoutLabel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_news_layout_picker)

        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setTitle(resources.getString(R.string.generic_settings_news_layout))

        largeContainer = findViewById(R.id.large_container)
        largeContainer.setOnClickListener(this)
        largeTitle = findViewById(R.id.large_title)
        largeImg = findViewById(R.id.large_img)
        largeBoard = findViewById(R.id.large_board)

        smallContainer = findViewById(R.id.small_container)
        smallContainer.setOnClickListener(this)
        smallTitle = findViewById(R.id.small_title)
        smallImg = findViewById(R.id.small_img)
        smallBoard = findViewById(R.id.small_board)
    }

    override fun onStart() {
        super.onStart()
        // Reading the preference here rather than in onCreate keeps the screen correct if the
        // setting changed while it was stopped.
        applyLayoutMode(preferenceLazy.value.app().displayLargeNewsMode)
    }

}
