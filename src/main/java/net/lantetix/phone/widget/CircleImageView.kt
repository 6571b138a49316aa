/*
 * Shows an image clipped to a circle and, once useDefaultAvatar is on, fills it with a default
 * avatar generated at the view's size. It can also paint a description over a gradient band at the
 * bottom of the circle. Attaching creates the avatar factory, and each layout change records the
 * bounds and calls loadDefaultAvatar. That method starts a request into a DefaultAvatarTarget,
 * whose result comes back through setDefaultAvatarDrawable. A load happens only while the view is
 * attached, has a non-zero size and has useDefaultAvatar set. The stroke width is kept as padding
 * so the image sits inside the stroke.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

import net.lantetix.phone.R
import net.lantetix.phone.module.EtDefaultAvatarFactory
import net.lantetix.phone.module.imageloader.EtImageLoader

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import kotlin.math.ceil

open class CircleImageView : ShapeableImageView, KoinComponent {

    // region: states

    val logTag: String = "CircleImageView(${hashCode()})"

    /**
     * Text drawn at the bottom; setDescription stores "" for null, so it is null only before the
     * first call, and both null and empty skip drawing.
     */
    private var description: String? = null

    // default avatar
    private var defaultAvatarDrawable: Drawable? = null

    /**
     * Gate for the default avatar: while false, loadDefaultAvatar returns at once and
     * setDefaultAvatarDrawable only stores the drawable. Nothing in this class sets it back to
     * false.
     */
    var useDefaultAvatar: Boolean = false

    /**
     * Resolved through Koin on first access, which happens when the view is attached.
     */
    private val imageLoader: EtImageLoader by inject()

    /**
     * Created on attach and dropped on detach; loadDefaultAvatar starts no request while it is
     * null.
     */
    var avatarFactory: EtDefaultAvatarFactory? = null

    /**
     * Local size (0, 0, width, height), set in onLayout; it stays empty until the first changed
     * layout, so loadDefaultAvatar skips until then.
     */
    val viewBounds: Rect = Rect()
    /**
     * viewBounds inset by padding plus half the stroke; it sizes the shadow bitmap and places the
     * description.
     */
    val contentBounds: RectF = RectF()
    /**
     * Measured once in setDescription and used to centre the text horizontally.
     */
    val textBounds: Rect = Rect()

    /**
     * Held so detaching can hand it to the loader's clear.
     */
    private var defaultAvatarTarget: DefaultAvatarTarget? = null

    private val textPaint: Paint by lazy { initTextPaint() }

    /**
     * Lazy because it needs resources; it is first read in onDraw.
     */
    private val descShadowHeight: Int by lazy {
        resources.getDimension(R.dimen.circle_image_view_shadow_desc_height)
            .toInt()
    }

    private val descBottomMargin: Int by lazy {
        resources.getDimension(R.dimen.circle_image_view_desc_bottom_margin)
            .toInt()
    }

    // endregion

    // region: lifecycle

    constructor(context: Context) : super(context) {
        // Makes sure onDraw runs so the shadow and description can be painted.
        setWillNotDraw(false)
        // Each corner is half the view's size, which turns a square view into a circle.
        setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(RelativeCornerSize(.5f))
                .build()
        )
        // Sets the starting padding; setStrokeWidth keeps it in step after any later stroke
        // change.
        updatePaddingForStroke()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWillNotDraw(false)
        setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(RelativeCornerSize(.5f))
                .build()
        )
        updatePaddingForStroke()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setWillNotDraw(false)
        setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(RelativeCornerSize(.5f))
                .build()
        )
        updatePaddingForStroke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new factory is made on every attach because detaching drops it.
        avatarFactory = EtDefaultAvatarFactory(imageLoader)
        // Covers a view that is attached again after it was laid out, since viewBounds already has
        // a size.
        loadDefaultAvatar()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the target and factory so the next attach starts a fresh request.
        imageLoader.clear(defaultAvatarTarget)
        defaultAvatarTarget = null
        avatarFactory = null
    }

    override fun onDraw(canvas: Canvas) {
        // The image is drawn first, so the shadow and text land on top of it.
        super.onDraw(canvas)
        // draw text and shadow
        if (!description.isNullOrEmpty()) {
            // Draw shadow.
            val shadowBitmap = Bitmap.createBitmap(
                contentBounds.width().toInt(),
                contentBounds.height().toInt(),
                Bitmap.Config.ARGB_8888
            )

            // The offscreen canvas lets the blend modes below act on this bitmap alone rather than
            // on the view.
            val shadowCanvas = Canvas(shadowBitmap)
            val shadowPaint = Paint().apply {
                isAntiAlias = true
            }

            // Draw background
            shadowCanvas.drawCircle(
                contentBounds.width() / 2,
                contentBounds.width() / 2,
                contentBounds.width() / 2,
                shadowPaint
            )

            // draw shadow gradient
            val top = contentBounds.height() - descShadowHeight
            val right = contentBounds.width()
            val colorStart = ContextCompat.getColor(context, R.color.circle_avatar_shadow_start)
            val colorEnd = ContextCompat.getColor(context, R.color.circle_avatar_shadow_end)

            // keep the circle only in the bottom strip
            shadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            // CLEAR erases the circle above the band. For example, with 100 x 100 content and a
            // shadow height of 30, rows 0 to 70 are cleared and only the circle's bottom cap
            // stays.
            shadowCanvas.drawRect(0f, 0f, right, top, shadowPaint)

            shadowPaint.shader = LinearGradient(
                0f, top, 0f, contentBounds.height(),
                colorStart, colorEnd, Shader.TileMode.REPEAT
            )
            // SRC_IN keeps the gradient only where circle pixels still exist, so the band follows
            // the round edge.
            shadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            // fill the gradient inside the circle only
            shadowCanvas.drawRect(0f, top, right, contentBounds.height(), shadowPaint)
            // Resets blending so the finished bitmap is drawn onto the view normally.
            shadowPaint.xfermode = null

            // draw the shadow bitmap onto the view
            canvas.drawBitmap(shadowBitmap, contentBounds.left, contentBounds.top, shadowPaint)
        }

        // draw description
        description?.takeIf { it.isNotEmpty() }?.let { desc ->
            canvas.drawText(
                desc,
                ((contentBounds.width() - textBounds.width()) / 2),
                contentBounds.height() - descBottomMargin,
                textPaint
            )
        }
    }

    /**
     * Bounds are recomputed only when the position or size changes.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // right - left and bottom - top give the size in local coordinates.
            viewBounds.set(0, 0, right - left, bottom - top)
            // A stroke sits centred on the outline, so half its width falls inside the view.
            val strokeHalfWidth: Float = strokeWidth / 2
            contentBounds.set(
                viewBounds.left + (paddingLeft + strokeHalfWidth),
                viewBounds.top + (paddingTop + strokeHalfWidth),
                viewBounds.right - (paddingRight + strokeHalfWidth),
                viewBounds.bottom - (paddingBottom + strokeHalfWidth)
            )
            // With the size now known, a default avatar of that size can be requested.
            loadDefaultAvatar()
        }
    }

    override fun setStrokeWidth(strokeWidth: Float) {
        super.setStrokeWidth(strokeWidth)
        // Keeps the padding equal to half the new stroke, rounded up.
        updatePaddingForStroke()
    }

    // endregion

    // region: public methods

    /**
     * 把預設大頭貼 [drawable] 設定给 View
     */
    internal fun setDefaultAvatarDrawable(drawable: Drawable?) {
        // The image is replaced only when the view is empty or still shows the previous default,
        // so an image set from outside is not overwritten.
        if (useDefaultAvatar) {
            if (this.drawable == null) {
                setImageDrawable(drawable)
            } else if (this.defaultAvatarDrawable == this.drawable) {
                setImageDrawable(drawable)
            }
        }
        // Stored in any case so a later loadDefaultAvatar can reuse it instead of reloading.
        defaultAvatarDrawable = drawable
    }

    fun drawDefaultAvatar() {
        useDefaultAvatar = true
        loadDefaultAvatar()
    }

    fun setDescription(desc: String?) {
        // Normalising null to "" makes null and empty count as the same value, so neither triggers
        // a redraw against the other.
        val newDesc = desc ?: ""
        if (newDesc != description) {
            description = newDesc
            // Measures the text once here instead of on every draw.
            textPaint.getTextBounds(newDesc, 0, newDesc.length, textBounds)
            invalidate()
        }
    }

    // endregion

    // region: internal methods

    internal fun initTextPaint(): Paint {
        return Paint().apply {
            color = Color.WHITE
            // Converts 12dp to pixels; at a density of 2 this gives 24px.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                context.resources.displayMetrics
            )
            // SRC_OVER blends the text normally over the shadow.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            isAntiAlias = true
        }
    }

    /**
     * 若 View 有大小，依 View 的大小載入大頭貼画面
     */
    internal fun loadDefaultAvatar() {
        if (!useDefaultAvatar) return

        // Uses the full view size, padding included, as the requested avatar size.
        val contentWidth = viewBounds.width()
        val contentHeight = viewBounds.height()
        // Without a layout size there is nothing to size the avatar to.
        if (contentWidth <= 0 || contentHeight <= 0) return

        // No stored drawable means load. A BitmapDrawable with a live bitmap is applied again and
        // not reloaded, and a null or recycled bitmap means load. Any other drawable is reloaded
        // only when its intrinsic size differs from the view, for example a 96 x 96 drawable in a
        // 120 x 120 view.
        val shouldLoad: Boolean = defaultAvatarDrawable?.let { defaultDrawable ->
            if (defaultDrawable is BitmapDrawable) {
                val bitmap: Bitmap? = defaultDrawable.bitmap
                val isInvalid = bitmap == null || bitmap.isRecycled
                // a still valid bitmap is applied again instead of reloading
                if (!isInvalid) {
                    setDefaultAvatarDrawable(defaultDrawable)
                }
                isInvalid
            } else {
                (contentWidth != defaultDrawable.intrinsicWidth) or
                    (contentHeight != defaultDrawable.intrinsicHeight)
            }
        } ?: true

        if (!shouldLoad) return

        // 產生新的大頭貼
        avatarFactory?.let { avatarFactory ->
            DefaultAvatarTarget(this)
                .apply { useTagId(R.id.default_avatar) }
                .let { avatarTarget ->
                    val glide = avatarFactory.getDefaultRequest(
                        Drawable::class.java,
                        contentWidth,
                        contentHeight
                    )
                    // The result reaches the view through DefaultAvatarTarget, which calls
                    // setDefaultAvatarDrawable.
                    glide.into(avatarTarget)
                    defaultAvatarTarget = avatarTarget
                }
        }
    }

    internal fun updatePaddingForStroke() {
        // Rounding up keeps the padding in whole pixels at least as wide as half the stroke; a 3f
        // stroke gives 2px on each side.
        val padding = ceil(strokeWidth / 2).toInt()
        setPadding(padding, padding, padding, padding)
    }

    // endregion
}
