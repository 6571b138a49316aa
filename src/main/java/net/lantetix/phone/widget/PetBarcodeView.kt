/*
 * Full-screen overlay that shows a card number as a CODE_128 barcode rotated by 90 degrees. While
 * attached, it turns the hosting window's brightness up to 1.0, and on detach it puts back the
 * value it saved. Each constructor inflates the content layout, caches the child views, reads the
 * barcode size from a string resource and prepares the widget-pin button. Callers then supply the
 * number through setBarcodeNumber and the close action through setCloseClickListener. The attach
 * and detach callbacks share savedBrightness, so a restore only returns the original level after
 * an attach has stored it.
 */
package net.lantetix.phone.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.helper.EtWindowHelper
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.widget.appwidget.PetMemberAppWidgetUtils

import org.koin.core.component.KoinComponent

/**
 * Barcode display view.
 */
@StabilityInferred(parameters = 0)
class PetBarcodeView : FrameLayout, KoinComponent {

    // region ::constructor
    constructor(context: Context) : super(context) {
        // Secondary constructor bodies run after the property initializers declared further down,
        // so the view references assigned here are not reset to null by those initializers.
        id = R.id.pet_barcode_view
        val tmpPadding = resources.getDimensionPixelSize(R.dimen.common_m6)
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setPadding(tmpPadding, tmpPadding, tmpPadding, tmpPadding)
        background = ColorDrawable(ContextCompat.getColor(context, R.color.pet_barcode_background))
        // Inflated without attaching so it can be added below with explicit MATCH_PARENT params;
        // if the result is not a ViewGroup, contentView and every cached child stay null and the
        // later calls on them are skipped.
        contentView = LayoutInflater.from(context).inflate(R.layout.pet_barcode_view, this, false) as? ViewGroup
        contentView?.run {
            barcodeImage = findViewById(R.id.img_barcode)
            cardNumberText = findViewById(R.id.tv_card_number)
            closeButton = findViewById(R.id.btn_close)
            pinWidgetButton = findViewById(R.id.btn_pin_widget)
        }
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isClickable = true

        // Must run after the defaults 130 and 433 are initialized, so that any value read from the
        // resource replaces them.
        getBarcodeWidthAndHeight()
        setupPinWidgetButton()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = R.id.pet_barcode_view
        val tmpPadding = resources.getDimensionPixelSize(R.dimen.common_m6)
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setPadding(tmpPadding, tmpPadding, tmpPadding, tmpPadding)
        background = ColorDrawable(ContextCompat.getColor(context, R.color.pet_barcode_background))
        contentView = LayoutInflater.from(context).inflate(R.layout.pet_barcode_view, this, false) as? ViewGroup
        contentView?.run {
            barcodeImage = findViewById(R.id.img_barcode)
            cardNumberText = findViewById(R.id.tv_card_number)
            closeButton = findViewById(R.id.btn_close)
            pinWidgetButton = findViewById(R.id.btn_pin_widget)
        }
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isClickable = true

        getBarcodeWidthAndHeight()
        setupPinWidgetButton()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        id = R.id.pet_barcode_view
        val tmpPadding = resources.getDimensionPixelSize(R.dimen.common_m6)
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setPadding(tmpPadding, tmpPadding, tmpPadding, tmpPadding)
        background = ColorDrawable(ContextCompat.getColor(context, R.color.pet_barcode_background))
        contentView = LayoutInflater.from(context).inflate(R.layout.pet_barcode_view, this, false) as? ViewGroup
        contentView?.run {
            barcodeImage = findViewById(R.id.img_barcode)
            cardNumberText = findViewById(R.id.tv_card_number)
            closeButton = findViewById(R.id.btn_close)
            pinWidgetButton = findViewById(R.id.btn_pin_widget)
        }
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isClickable = true

        getBarcodeWidthAndHeight()
        setupPinWidgetButton()
    }
    // endregion ::constructor

    // region ::member
    private val logTag: String = javaClass.simpleName
    private var contentView: ViewGroup? = null
    private var barcodeImage: ImageView? = null
    private var cardNumberText: TextView? = null
    private var closeButton: ImageView? = null
    /**
     * Holds the brightness read on attach, which detach writes back; it stays -1f if the context
     * is not an Activity with a window.
     */
    private var savedBrightness: Float = -1f

    private var barcodeHeight = 130
    private var barcodeWidth = 433

    private var pinWidgetButton: Button? = null
    // endregion ::member

    // region ::method
    private fun getBarcodeWidthAndHeight() {
        // The setting is split on both ',' and ':'; index 0 is ignored, index 1 becomes the height
        // and index 2 the width. For example, "a,100:400" gives height 100 and width 400. A
        // missing or non-integer part keeps the current default.
        val setting = context.getString(R.string.pet_barcode_ratio)
        val strArr = setting.split(",", ":")
        strArr.getOrNull(1)?.trim()?.toIntOrNull()?.let {
            barcodeHeight = it
        }
        strArr.getOrNull(2)?.trim()?.toIntOrNull()?.let {
            barcodeWidth = it
        }
    }

    private fun setBarcodeImage(cardNumber: String) {
        val hintMap = mapOf(
            EncodeHintType.MARGIN to 0
        )

        // A WriterException, for instance from content CODE_128 cannot encode, yields null, and
        // the image is then left as it was.
        var bitmap = try {
            // Encoded at barcodeWidth × barcodeHeight with a zero margin, then rotated, so on
            // screen the width runs vertically.
            BarcodeEncoder().encodeBitmap(
                cardNumber, BarcodeFormat.CODE_128,
                barcodeWidth, barcodeHeight,
                hintMap
            )
        } catch (ew: WriterException) {
            null
        }

        bitmap?.run {
            val rotatedBitmap = ImageHelper.rotateBitmap(bitmap, 90F)
            barcodeImage?.setImageBitmap(rotatedBitmap)
            // Recycles the encoded bitmap after the rotated one has been handed to the ImageView.
            recycle()
        }
    }

    // 加入桌面小工具
    @SuppressLint("NewApi")
    fun setupPinWidgetButton() {
        // Returns early when the version check fails; the button then keeps whatever visibility
        // the layout gives it.
        if (!EtEnvironment.isAtLeastVersionO) {
            return
        }

        pinWidgetButton?.run {
            // Only makes the button visible and clickable when pinning is reported as supported;
            // otherwise the button is left untouched.
            if (PetMemberAppWidgetUtils.isPinAppWidgetSupported(context)) {
                visibility = View.VISIBLE
                setOnClickListener {
                    PetMemberAppWidgetUtils.pinAppWidget(context)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach sends one page-view hit tagged with this class's simple name.
        HitPvApiModel(logTag).hitPetMemberPage()

        // 拉高亮度
        (context as? Activity)?.run {
            val window = this.window
            window ?: return@run
            val helper = EtWindowHelper(window)
            // Reads the current value before raising it, so that onDetachedFromWindow can restore
            // it.
            savedBrightness = helper.screenBrightnessValue
            helper.screenBrightnessValue = 1.0f
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 復原亮度
        (context as? Activity)?.run {
            val window = this.window ?: return@run
            val helper = EtWindowHelper(window)
            // Writes back whatever the last attach saved, or -1f if no attach ever stored a value.
            helper.screenBrightnessValue = savedBrightness
        }
    }

    fun setBarcodeNumber(cardNumber: String) {
        // Sets the formatted label first, then the barcode; if encoding fails, the label still
        // updates.
        cardNumberText?.text = context.getString(R.string.pet_member_card_card_number, cardNumber)
        setBarcodeImage(cardNumber)
    }

    fun setCloseClickListener(onCloseBtnClick: (() -> Unit)? = null) {
        // Replaces any earlier listener; passing null leaves a click handler that does nothing.
        closeButton?.setOnClickListener { onCloseBtnClick?.invoke() }
    }
    // endregion ::method

    companion object
}
