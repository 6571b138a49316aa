/*
 * An EditText that hides its own text drawing and instead paints codeLength boxes side by side,
 * each holding one typed character, with the box at the next input position outlined in a focus
 * color. initAttributes first lets XML attributes override the defaults, then builds the paints
 * and a length filter from the final values. onMeasure derives cellWidth, which onDraw needs to
 * place the boxes. A TextWatcher is registered only while the view is attached, and it redraws the
 * view and reports each change to the listener. Touches request focus and raise the soft keyboard.
 */
package net.lantetix.phone.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import net.lantetix.module.common.extensions.showSoftKeyboard
import net.lantetix.module.utils.utils.EtUnitUtils
import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.phone.R

/**
 * 驗證碼輸入元件，透過繼承EditText，在畫面上模擬驗證碼切格子的UI與互動
 */
@SuppressLint("ResourceAsColor")
class CodeVerificationView : AppCompatEditText {

    /**
     * Zero until the first onMeasure, which sets it from the measured width. onDraw uses it to
     * place every box.
     */
    var cellWidth = 0f

    /**
     * Built once in initAttributes from frameBgColor as it stands at that point.
     */
    private lateinit var frameBgPaint: Paint

    /**
     * Used for the outline of every cell except the one at the input position.
     */
    private lateinit var frameStrokePaint: Paint

    private lateinit var frameFocusStrokePaint: Paint

    private lateinit var textPaint: Paint

    // Otp code paint when provided test code
    private lateinit var testOtpCodePaint: Paint

    // <attr name="CodeVerificationView_cvv_length">
    var codeLength = 6

    // <attr name="CodeVerificationView_cvv_frameSize">
    var strokeWidth = EtUnitUtils.dpToPxFloat(
        defaultStrokeWidth,
        resources.displayMetrics
    )

    // <attr name="CodeVerificationView_cvv_frameBgColor">
    var frameBgColor: Int = resolveColor(defaultFrameBgColorId)

    // <attr name="CodeVerificationView_cvv_frameColor">
    var frameStrokeColor: Int = resolveColor(defaultFrameStrokeColorId)

    // <attr name="CodeVerificationView_cvv_frameFocusColor">
    var frameFocusStrokeColor: Int = resolveColor(defaultFrameFocusStrokeColorId)

    // <attr name="CodeVerificationView_cvv_frameRadius">
    var cornerRadius = EtUnitUtils.dpToPxFloat(
        defaultCornerRadius,
        resources.displayMetrics
    )

    // <attr name="CodeVerificationView_cvv_showFrame">
    var showFrame = defaultShowFrame

    // <attr name="CodeVerificationView_cvv_textColor">
    @set:JvmName("setCodeTextColor")
    var textColor = resolveColor(defaultTextColorId)

    // <attr name="CodeVerificationView_cvv_cellSpacing">
    var cellSpacing = EtUnitUtils.dpToPxInt(defaultCellSpacing, resources.displayMetrics)

    // <attr name="CodeVerificationView_cvv_cellSize">
    var cellHeight = EtUnitUtils.dpToPxFloat(
        defaultCellHeight,
        resources.displayMetrics
    )

    /**
     * While this is null, text changes only trigger a redraw.
     */
    private var listener: CodeVerificationListener? = null

    // Default test otp code
    var testOtpCode = ""

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun afterTextChanged(s: Editable) = Unit

        // Reads the view's current text instead of s. With codeLength 6, typing the sixth
        // character reports onCodeInputCompleted, and deleting one afterwards reports
        // onCodeChanged with 5 characters. The LengthFilter keeps the length from going past
        // codeLength.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val text = text ?: ""
            // Needed because onDraw derives the characters and the focused box from the text.
            invalidate()
            if (text.length == codeLength) {
                listener?.onCodeInputCompleted(text)
            } else {
                listener?.onCodeChanged(text, start, before, count)
            }

        }
    }

    /**
     * Property initializers run after the superclass constructor and before this body, so
     * resolveColor already has a context, and initAttributes sees the default values.
     */
    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(attrs)
    }

    private fun resolveColor(@ColorRes colorResId: Int) =
        ContextCompat.getColor(context, colorResId)

    /**
     * The order matters. Attributes are read first, so the paints, stroke width and LengthFilter
     * below are built from the final values.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        isFocusableInTouchMode = true
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )
        // A null attrs, which comes from the code-only constructor, keeps every default.
        attrs?.run {
            context.obtainStyledAttributes(this, R.styleable.CodeVerificationView).run {
                // Each getter falls back to the field's current value, so a missing attribute
                // leaves the dp-converted default in place.
                codeLength = getInteger(
                    R.styleable.CodeVerificationView_cvv_length,
                    codeLength
                )

                strokeWidth = getDimension(
                    R.styleable.CodeVerificationView_cvv_frameSize,
                    strokeWidth
                )

                frameBgColor = getColor(
                    R.styleable.CodeVerificationView_cvv_frameBgColor,
                    frameBgColor
                )

                frameStrokeColor = getColor(
                    R.styleable.CodeVerificationView_cvv_frameColor,
                    frameStrokeColor
                )

                frameFocusStrokeColor = getColor(
                    R.styleable.CodeVerificationView_cvv_frameFocusColor,
                    frameFocusStrokeColor
                )

                cornerRadius = getDimension(
                    R.styleable.CodeVerificationView_cvv_frameRadius,
                    cornerRadius
                )

                showFrame = getBoolean(
                    R.styleable.CodeVerificationView_cvv_showFrame,
                    showFrame
                )

                cellHeight = getDimension(
                    R.styleable.CodeVerificationView_cvv_cellSize,
                    cellHeight
                )

                textColor = getColor(
                    R.styleable.CodeVerificationView_cvv_textColor,
                    textColor
                )

                // Read as whole pixels because cellSpacing is an Int, and onMeasure and onDraw
                // multiply it by the cell count and index.
                cellSpacing = getDimensionPixelSize(
                    R.styleable.CodeVerificationView_cvv_cellSpacing,
                    cellSpacing
                )

                // The TypedArray must be recycled once, after the last read.
                recycle()
            }
        }

        // Initialize frameBgPaint
        frameBgPaint = Paint().apply {
            color = this@CodeVerificationView.frameBgColor
            style = Paint.Style.FILL
        }

        // Initialize frameStrokePaint
        frameStrokePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = this@CodeVerificationView.frameStrokeColor
            strokeWidth = this@CodeVerificationView.strokeWidth
        }

        // Initialize frameFocusStrokePaint
        frameFocusStrokePaint = Paint().apply {
            color = this@CodeVerificationView.frameFocusStrokeColor
            style = Paint.Style.STROKE
            strokeWidth = this@CodeVerificationView.strokeWidth
        }

        // Initialize textPaint
        textPaint = Paint().apply {
            color = this@CodeVerificationView.textColor
            isAntiAlias = true
        }

        // Initialize testOtpCodePaint
        testOtpCodePaint = Paint(paint).apply {
            // Copies the EditText's own text paint, so test digits share its text size and
            // typeface.
            textAlign = Paint.Align.CENTER
            color = this@CodeVerificationView.textColor
        }

        // Clear the EditText's internal padding to ensure the boxes fill the entire width
        setPadding(0, 0, 0, 0)

        // Filter the EditText using the codeLength
        filters = arrayOf(InputFilter.LengthFilter(codeLength))

    }

    /**
     * Registering here and unregistering on detach keeps one watcher at most across
     * re-attachments. Text set while the view is detached reaches no listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeTextChangedListener(textWatcher)
    }

    /**
     * 繪製共用的驗證碼框與實際使用者輸入的內容
     */
    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so the EditText's own text and cursor never appear. Only the
        // boxes and characters drawn here do.
        val text = text?.toString() ?: ""
        val bottom = cellHeight

        // Adjust the borderStart and borderEnd delimiter based on the stroke width
        val halfStrokeWidth = strokeWidth * 0.5f

        // Used for text position
        val fontMetrics: Paint.FontMetrics = paint.fontMetrics
        // Mutates the view's own text paint on every draw so that typed characters are centered in
        // their cell.
        paint.textAlign = Paint.Align.CENTER
        paint.color = textColor
        for (k in 0 until codeLength) {
            // Cells advance by cellWidth plus cellSpacing. With cellWidth 36 and spacing 24, cell
            // 2 spans 120 to 156.
            val start: Float = ((k * cellWidth) + (k * cellSpacing))
            val end = start + cellWidth

            val strokePaint: Paint

            // The focused cell is index text.length, the first empty one. When all codeLength
            // characters are typed, no index matches and every cell uses the normal stroke.
            if (showFrame) {
                // Use focus colored paint for the cell at the input position
                strokePaint = if (k == text.length) {
                    frameFocusStrokePaint
                } else {
                    frameStrokePaint
                }

                // Draw frame background rect
                canvas.drawRoundRect(
                    start,
                    0f,
                    end,
                    bottom,
                    cornerRadius,
                    cornerRadius,
                    frameBgPaint
                )

                // Draw frame stroke rect, inset by half of the stroke width
                canvas.drawRoundRect(
                    start + halfStrokeWidth,
                    halfStrokeWidth,
                    end - halfStrokeWidth,
                    bottom - halfStrokeWidth,
                    cornerRadius - halfStrokeWidth,
                    cornerRadius - halfStrokeWidth,
                    strokePaint
                )
            }


            // Put the text at the vertical center
            val textCenter = ((start) + (end)) / 2
            // Computes a baseline that centers the font's top-to-bottom extent in cellHeight. With
            // height 100, top -40 and bottom 10, the baseline is (100-10-40)/2+40 = 65, so the
            // glyph spans 25 to 75.
            val textMiddle = ((bottom) - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top

            // Typed characters take precedence. A test code fills only the empty cells, and only
            // when its length equals codeLength, which also keeps index k in range below.
            if (k < text.length) {
                // Draw text, if exists
                canvas.drawText(text[k].toString(), textCenter, textMiddle, paint)
            } else if (testOtpCode.length == codeLength) {
                val otpCharacter = testOtpCode[k].toString()
                testOtpCodePaint.run {
                    canvas.drawText(
                        otpCharacter,
                        textCenter,
                        ((bottom) - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top,
                        this
                    )
                }
            }
        }
    }

    /**
     * 測量執行UI繪製的尺寸
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is always cellHeight, whatever heightMeasureSpec asks. Padding plays no part
        // because initAttributes zeroes it.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)

        // For wrap_content or unspecified widths, the window width is used.
        if(widthMode != MeasureSpec.EXACTLY) {
            width = WindowSizeUtil.getWindowWidth(this)
        }

        // The subtraction reserves one spacing per cell, although onDraw places only codeLength-1
        // gaps. With width 360, 6 cells and spacing 24, cellWidth is (360-144)/6 = 36, and the
        // last box ends at 336, leaving one spacing at the right edge.
        cellWidth = (width - (codeLength * cellSpacing)).toFloat().div(codeLength)

        setMeasuredDimension(width, cellHeight.toInt())
    }

    /**
     * 將使用者的輕觸事件(Touch)，轉為透過 Input Method 呼叫出虛擬鍵盤
     * @return false，代表使用者的輕觸事件不會再往後傳遞
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN means the view does not consume the gesture, so it gets
        // no later events from it. EditText's own touch handling, such as cursor placement, never
        // runs for taps.
        if (event.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            // 當輕觸事件時，即摟出鍵盤
            showSoftKeyboard()
            return false
        }

        return super.onTouchEvent(event)
    }

    /**
     * Passing null stops all callbacks. The text watcher itself stays registered.
     */
    fun setVerificationListener(listener: CodeVerificationListener?) {
        this.listener = listener
    }

    /**
     * Both callbacks receive the view's full current text rather than only the changed part.
     */
    interface CodeVerificationListener {

        /** 輸入完成後，繞回給上一層的呼叫者 */
        fun onCodeInputCompleted(input: CharSequence)

        /** 輸入過程有改變時，繞回給上一層的呼叫者 */
        fun onCodeChanged(input: CharSequence, start: Int, before: Int, count: Int)
    }

    /**
     * The dp defaults here are converted to pixels in the property initializers, using the view's
     * display metrics.
     */
    companion object {

        // Default frame stroke width in dp
        private const val defaultStrokeWidth: Int = 2

        // Default frame bg colorId
        @ColorRes
        private val defaultFrameBgColorId: Int = R.color.common_wh

        // Default frame stroke colorId
        @ColorRes
        private val defaultFrameStrokeColorId: Int = R.color.product_verify_frame_stroke

        // Default frame focus-on stroke colorId
        @ColorRes
        private val defaultFrameFocusStrokeColorId: Int = R.color.product_verify_frame_focus_stroke

        // Default frame rect corner radius
        private const val defaultCornerRadius: Int = 5

        // To show border frame or not
        private const val defaultShowFrame: Boolean = true

        // Default characters color colorId
        @ColorRes
        private val defaultTextColorId: Int = R.color.common_brand

        // Default cell spacing in dp
        private const val defaultCellSpacing: Int = 8

        // Default cell height in dp, the width is calculated based on the EditText width
        private const val defaultCellHeight = 59
    }
}
