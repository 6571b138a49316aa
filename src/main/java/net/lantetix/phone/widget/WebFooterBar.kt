/*
 * Builds the footer bar shown under a web article, with comment, mood, bookmark and share buttons
 * plus a read-count countdown animation. Each constructor inflates the layout, looks up every
 * button by the ids in buttonIds, stores it in buttonViews and routes its clicks through onClick
 * to a single IButtonClickListener. The setters for counts, enabled state, bookmark and mood icon
 * all work on those cached views. The countdown is driven through the ICountDownAnimation object
 * from countDownAnimation, and only runs while the countdown group is visible. Lottie animator
 * events reach the caller through the ICountDownListener stored in countDownListener.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.toCommentCount
import net.lantetix.module.common.extensions.toHaveReadCount
import net.lantetix.module.common.extensions.toMoodCount
import net.lantetix.phone.R
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.loadCircleIcon
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController

class WebFooterBar : FrameLayout, View.OnClickListener {
    /**
     * Lint checks that arguments marked with this annotation are one of the six button ids. SOURCE
     * retention means the check happens only at build time, and any Int is still accepted at run
     * time.
     */
    @IntDef(
        value = [BTN_ID_COMMENT_ICON, BTN_ID_COMMENT_TEXT, BTN_ID_NATIVE_MOOD_ICON,
            BTN_ID_NATIVE_MOOD_TEXT, BTN_ID_BOOKMARK, BTN_ID_NATIVE_SHARE]
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ButtonId

    companion object {

        /**
         * These are layout view ids. They are the keys of buttonViews, and they are also the ids
         * of the views passed to IButtonClickListener.onClick, so a listener can switch on
         * view.id.
         */
        const val BTN_ID_COMMENT_ICON = R.id.et_footer_btn_comment_icon
        const val BTN_ID_COMMENT_TEXT = R.id.et_footer_btn_comment_text
        const val BTN_ID_NATIVE_MOOD_ICON = R.id.et_footer_btn_mood_icon_switcher
        const val BTN_ID_NATIVE_MOOD_TEXT = R.id.et_footer_btn_mood_text
        const val BTN_ID_BOOKMARK = R.id.et_footer_btn_bookmark
        const val BTN_ID_NATIVE_SHARE = R.id.et_footer_btn_native_share
        /**
         * Applied together with isEnabled in setButtonEnabled, so a disabled button is drawn at
         * half opacity.
         */
        const val ALPHA_DISABLE_ICON = 0.5f
        const val ALPHA_ENABLE_ICON = 1f

        const val COMMENT_INIT_COUNT = -100 // 還沒取得資料時
        const val MOOD_INIT_COUNT = -1   // 還沒取得資料時，預設為-1

        /**
         * Builds a square ImageView, footer_icon_size pixels on each side, centered in its
         * FrameLayout parent, using the switcher only for its context and resources.
         */
        @JvmStatic
        fun createIconView(switcher: ImageSwitcher): ImageView {

            val iconSizePx = switcher.context.resources
                .getDimensionPixelOffset(R.dimen.footer_icon_size)

            val iconView = ImageView(switcher.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams = FrameLayout.LayoutParams(iconSizePx, iconSizePx, Gravity.CENTER)
            }

            return iconView
        }
    }

    /**
     * Gets the exact child view that was tapped, forwarded unchanged from onClick.
     */
    interface IButtonClickListener {
        fun onClick(view: View)
    }

    /**
     * Only sets the selected state of the bookmark view, which is found through buttonViews. How
     * selected looks is left to that view's own drawables.
     */
    fun setBookmark(collected : Boolean){
        buttonViews[R.id.et_footer_btn_bookmark].isSelected = collected
    }

    /**
     * Works for any of the six ids because each one is put into buttonViews in the constructor. An
     * id outside that set gives a null from the SparseArray, and the property access then throws.
     */
    fun setButtonEnabled(@ButtonId id: Int, enabled: Boolean) {
        val view = buttonViews[id]
        val alpha = if (enabled) {
            ALPHA_ENABLE_ICON
        } else {
            ALPHA_DISABLE_ICON
        }

        view.isEnabled = enabled
        view.alpha = alpha
    }

    /**
     * Walks buttonIds, so every registered button, including both the icon and the text of comment
     * and mood, gets the same state and alpha.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        for (buttonId in buttonIds) {
            setButtonEnabled(buttonId, enabled)
        }
    }

    /**
     * The label text is replaced on every call, so calling again after a screen-size change or a
     * new count brings it up to date.
     */
    fun setCommentCount(commentCount: Int) {
        val labelView: View = buttonViews[R.id.et_footer_btn_comment_text]
        // Fails loudly if the layout puts something other than a TextView under this id, instead
        // of silently skipping the label.
        val textView = labelView as? TextView
            ?: throw ClassCastException("$labelView cannot be cast to ${TextView::class.java.name}")
        val labelText: String
        val context = context
        // On a small screen the padding is reset to zero and the text emptied, so only the icon
        // takes space.
        if (EtAppController.isSmallPhoneScreen(context)) {
            // [IMPORTANT] 小螢幕的話, 不顯示文字
            textView.setPadding(0, 0, 0, 0)
            labelText = ""
        } else {
            // 如果是大螢幕, 就顯示與 icon 之間的 padding
            textView.setPadding(textPadding, 0, 0, 0)
            // When toCommentCount returns null for this count, for example for COMMENT_INIT_COUNT
            // before data arrives, the generic comment label from resources is shown instead of a
            // number.
            val countLabel = commentCount.toCommentCount()
            labelText = countLabel ?: commentLabel
        }

        textView.text = labelText
    }

    /**
     * INVISIBLE keeps the group's space in the layout. It also turns off play, cancel, pause and
     * resume on countDownAnimation, since each of them checks that this group is VISIBLE.
     */
    fun setCountDownEnabled(enabled: Boolean) {
        haveReadGroup.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 設置心情人數
     * @param  moodCount moodCount < 0  -> 代表未取得
     */
    fun setMoodCount(moodCount: Int) {
        // Follows the same steps as setCommentCount, but first hides the label with GONE when
        // MoodIconHelper.isFuntionEnabled() is false.
        val labelView: View = buttonViews[R.id.et_footer_btn_mood_text]
        val textView = labelView as? TextView
            ?: throw ClassCastException("$labelView cannot be cast to ${TextView::class.java.name}")

        run {
            // The visibility is worked out again on each call, so the label follows the current
            // state of the mood feature. The text below is still set even when the label is GONE.
            val visibility = if (MoodIconHelper.isFuntionEnabled()) View.VISIBLE else View.GONE
            textView.visibility = visibility
        }

        val labelText: String
        val context = context
        if (EtAppController.isSmallPhoneScreen(context)) {
            // [IMPORTANT] 小螢幕的話, 不顯示文字
            textView.setPadding(0, 0, 0, 0)
            labelText = ""
        } else {
            // 如果是大螢幕, 就顯示與 icon 之間的 padding
            textView.setPadding(textPadding, 0, 0, 0)
            // When toMoodCount returns null, for example for MOOD_INIT_COUNT, the generic mood
            // label is shown.
            val countLabel = moodCount.toMoodCount()
            labelText = countLabel ?: moodLabel
        }

        textView.text = labelText
    }

    /**
     * Passing null removes the listener; after that, onClick drops every tap.
     */
    fun setOnButtonClickListener(listener: IButtonClickListener?) {
        mButtonListener = listener
    }

    /**
     * Gives callers control of the read-count animation without exposing the Lottie view. Callers
     * get it through countDownAnimation.
     */
    interface ICountDownAnimation {
        fun setCountDownListener(listener: ICountDownListener?)
        fun play()
        fun cancel()
        fun pause()
        fun resume()
        fun setReadCount(count: Int)
        fun setHaveRead(isHaveRead: Boolean)
    }

    /**
     * Called from the animator listener attached in the constructor when the Lottie animation is
     * cancelled or reaches its end.
     */
    interface ICountDownListener {
        fun onCancel()
        fun onEnd()
    }

    /**
     * Left padding in pixels between icon and count text on larger screens, read once from
     * common_m1.
     */
    private val textPadding: Int

    val buttonIds: Array<Int>
    private val commentLabel: String
    private val moodLabel: String
    private var mButtonListener: IButtonClickListener? = null
    /**
     * Filled once in the constructor, keyed by view id. Every setter reads from it instead of
     * calling findViewById again.
     */
    private val buttonViews: SparseArray<View>
    private val haveReadGroup: Group
    private val haveReadTitle: TextView
    private val haveReadUnitText: TextView
    private val countDownView: LottieAnimationView
    private val countDownCountText: TextView
    private val moodIconSwitcher: ImageSwitcher

    /**
     * Shared by the animator listener and the controller. It can be set or changed at any time,
     * because the listener reads it when each event fires.
     */
    private var countDownListener: ICountDownListener? = null
    private val countDownController: ICountDownAnimation

    /**
     * Reads strings and dimensions, inflates the layout, caches the buttons, wires the countdown
     * animator and mood switcher, then builds the controller. The order matters because each view
     * lookup needs the inflated layout.
     */
    constructor(context: Context) : super(context) {
        // init buttonIds
        buttonIds = arrayOf(
            BTN_ID_COMMENT_ICON,
            BTN_ID_COMMENT_TEXT,
            BTN_ID_NATIVE_MOOD_ICON,
            BTN_ID_NATIVE_MOOD_TEXT,
            BTN_ID_BOOKMARK,
            BTN_ID_NATIVE_SHARE
        )

        // init commentLabel
        commentLabel = resources.getString(R.string.action_comment)

        // init moodLabel
        moodLabel = resources.getString(R.string.action_mood)

        // init textPadding
        textPadding = resources.getDimensionPixelSize(R.dimen.common_m1)

        // Attaches the inflated layout directly to this FrameLayout, so the findViewById calls
        // below search this bar's own children.
        View.inflate(getContext(), R.layout.layout_footer_bar, this)

        buttonViews = SparseArray()
        val buttonCount = buttonIds.size
        for (i in 0 until buttonCount) {
            val buttonId = buttonIds[i]
            // The layout must contain a view for every id in buttonIds. A missing id returns null,
            // and setOnClickListener then throws during construction.
            val buttonView = findViewById<View>(buttonId)
            buttonView.setOnClickListener(this)

            buttonViews.put(buttonId, buttonView)
        }


        haveReadGroup = findViewById(R.id.have_read_group)
        haveReadTitle = findViewById(R.id.have_read_title)
        haveReadUnitText = findViewById(R.id.have_read_unit_text)
        countDownView = findViewById(R.id.countdown_animation)
        countDownCountText = findViewById(R.id.countdown_count_text)

        // Starts the count text at zero until setReadCount is called.
        countDownCountText.text = "0"
        // Forwards cancel and end events from the Lottie animation to whatever countDownListener
        // is set when the event fires.
        countDownView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                countDownListener?.onCancel()
            }
            override fun onAnimationEnd(animation: Animator) {
                countDownListener?.onEnd()
            }
        })

        // The mood icon switcher is also one of the registered buttons, so it is both clickable
        // through onClick and updated by setSelectedMoodUrl.
        moodIconSwitcher = findViewById(BTN_ID_NATIVE_MOOD_ICON)
        moodIconSwitcher.let {
            it.inAnimation = AnimationUtils.loadAnimation(it.context, android.R.anim.fade_in)
            it.outAnimation = AnimationUtils.loadAnimation(it.context, android.R.anim.fade_out)

            // The factory has to be set before setImageResource, because the switcher shows images
            // in the child views that the factory creates.
            it.setFactory(ImageSwitcherViewFactory(it, 3))
            it.setImageResource(R.drawable.main_mood_emoji_placeholder)
        }

        // Each method works on the views cached above. play, cancel, pause and resume do nothing
        // unless the countdown group is VISIBLE.
        countDownController = object : ICountDownAnimation {

            override fun setCountDownListener(listener: ICountDownListener?) {
                countDownListener = listener
            }

            override fun play() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.playAnimation()
                }
            }

            override fun cancel() {
                if (haveReadGroup.visibility == VISIBLE) {
                    // Progress goes back to zero before cancelling, so the next play starts from
                    // the beginning, and the cancel event reaches countDownListener.onCancel.
                    countDownView.progress = 0f
                    countDownView.cancelAnimation()
                }
            }

            override fun pause() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.pauseAnimation()
                }
            }

            override fun resume() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.resumeAnimation()
                }
            }

            // The number is formatted by toHaveReadCount, not written as a raw integer.
            override fun setReadCount(count: Int) {
                countDownCountText.text = count.toHaveReadCount()
            }

            override fun setHaveRead(isHaveRead: Boolean) {
                // For content already read, the color from footer_have_read_color_filter is
                // wrapped as a filter. Otherwise the callback below carries null.
                val color = if (isHaveRead) {
                    SimpleColorFilter(
                        this@WebFooterBar.context.getColorById(R.color.footer_have_read_color_filter)
                    )
                } else {
                    null
                }

                // 動畫統一設定顏色
                val tintProperty = KeyPath("**")
                // Adds a color-filter callback for the keypath "**", which matches every layer at
                // any depth, so the whole animation takes the same tint.
                countDownView.addValueCallback(
                    tintProperty,
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback(color)
                )

                // 設定文字顏色
                haveReadTitle.isSelected = isHaveRead
                // The title, unit and count texts are switched to selected together, so their
                // colors follow the same read state as the animation.
                haveReadUnitText.isSelected = isHaveRead
                countDownCountText.isSelected = isHaveRead
            }
        }
    }

    /**
     * Runs the same setup as the one-argument constructor. The only difference is the number
     * passed to ImageSwitcherViewFactory.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // init buttonIds
        buttonIds = arrayOf(
            BTN_ID_COMMENT_ICON,
            BTN_ID_COMMENT_TEXT,
            BTN_ID_NATIVE_MOOD_ICON,
            BTN_ID_NATIVE_MOOD_TEXT,
            BTN_ID_BOOKMARK,
            BTN_ID_NATIVE_SHARE
        )

        // init commentLabel
        commentLabel = resources.getString(R.string.action_comment)

        // init moodLabel
        moodLabel = resources.getString(R.string.action_mood)

        // init textPadding
        textPadding = resources.getDimensionPixelSize(R.dimen.common_m1)

        View.inflate(getContext(), R.layout.layout_footer_bar, this)

        buttonViews = SparseArray()
        val buttonCount = buttonIds.size
        for (i in 0 until buttonCount) {
            val buttonId = buttonIds[i]
            val buttonView = findViewById<View>(buttonId)
            buttonView.setOnClickListener(this)

            buttonViews.put(buttonId, buttonView)
        }


        haveReadGroup = findViewById(R.id.have_read_group)
        haveReadTitle = findViewById(R.id.have_read_title)
        haveReadUnitText = findViewById(R.id.have_read_unit_text)
        countDownView = findViewById(R.id.countdown_animation)
        countDownCountText = findViewById(R.id.countdown_count_text)

        countDownCountText.text = "0"
        countDownView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                countDownListener?.onCancel()
            }
            override fun onAnimationEnd(animation: Animator) {
                countDownListener?.onEnd()
            }
        })
        moodIconSwitcher = findViewById(BTN_ID_NATIVE_MOOD_ICON)
        moodIconSwitcher.let {
            it.inAnimation = AnimationUtils.loadAnimation(it.context, android.R.anim.fade_in)
            it.outAnimation = AnimationUtils.loadAnimation(it.context, android.R.anim.fade_out)

            it.setFactory(ImageSwitcherViewFactory(it, 1))
            it.setImageResource(R.drawable.main_mood_emoji_placeholder)
        }

        countDownController = object : ICountDownAnimation {

            override fun setCountDownListener(listener: ICountDownListener?) {
                countDownListener = listener
            }

            override fun play() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.playAnimation()
                }
            }

            override fun cancel() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.progress = 0f
                    countDownView.cancelAnimation()
                }
            }

            override fun pause() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.pauseAnimation()
                }
            }

            override fun resume() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.resumeAnimation()
                }
            }

            override fun setReadCount(count: Int) {
                countDownCountText.text = count.toHaveReadCount()
            }

            override fun setHaveRead(isHaveRead: Boolean) {
                val color = if (isHaveRead) {
                    SimpleColorFilter(
                        this@WebFooterBar.context.getColorById(R.color.footer_have_read_color_filter)
                    )
                } else {
                    null
                }

                // 動畫統一設定顏色
                val tintProperty = KeyPath("**")
                countDownView.addValueCallback(
                    tintProperty,
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback(color)
                )

                // 設定文字顏色
                haveReadTitle.isSelected = isHaveRead
                haveReadUnitText.isSelected = isHaveRead
                countDownCountText.isSelected = isHaveRead
            }
        }

    }

    /**
     * Runs the same setup with the style attribute forwarded to FrameLayout. Again, only the
     * ImageSwitcherViewFactory argument differs.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // init buttonIds
        buttonIds = arrayOf(
            BTN_ID_COMMENT_ICON,
            BTN_ID_COMMENT_TEXT,
            BTN_ID_NATIVE_MOOD_ICON,
            BTN_ID_NATIVE_MOOD_TEXT,
            BTN_ID_BOOKMARK,
            BTN_ID_NATIVE_SHARE
        )

        // init commentLabel
        commentLabel = resources.getString(R.string.action_comment)

        // init moodLabel
        moodLabel = resources.getString(R.string.action_mood)

        // init textPadding
        textPadding = resources.getDimensionPixelSize(R.dimen.common_m1)

        View.inflate(getContext(), R.layout.layout_footer_bar, this)

        buttonViews = SparseArray()
        val buttonCount = buttonIds.size
        for (i in 0 until buttonCount) {
            val buttonId = buttonIds[i]
            val buttonView = findViewById<View>(buttonId)
            buttonView.setOnClickListener(this)

            buttonViews.put(buttonId, buttonView)
        }

        haveReadGroup = findViewById(R.id.have_read_group)
        haveReadTitle = findViewById(R.id.have_read_title)
        haveReadUnitText = findViewById(R.id.have_read_unit_text)
        countDownView = findViewById(R.id.countdown_animation)
        countDownCountText = findViewById(R.id.countdown_count_text)

        countDownCountText.text = "0"
        countDownView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                countDownListener?.onCancel()
            }
            override fun onAnimationEnd(animation: Animator) {
                countDownListener?.onEnd()
            }
        })
        moodIconSwitcher = findViewById(BTN_ID_NATIVE_MOOD_ICON)
        moodIconSwitcher.let {
            it.inAnimation = AnimationUtils.loadAnimation(it.context, android.R.anim.fade_in)
            it.outAnimation = AnimationUtils.loadAnimation(it.context, android.R.anim.fade_out)

            it.setFactory(ImageSwitcherViewFactory(it, 2))
            it.setImageResource(R.drawable.main_mood_emoji_placeholder)
        }

        countDownController = object : ICountDownAnimation {

            override fun setCountDownListener(listener: ICountDownListener?) {
                countDownListener = listener
            }

            override fun play() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.playAnimation()
                }
            }

            override fun cancel() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.progress = 0f
                    countDownView.cancelAnimation()
                }
            }

            override fun pause() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.pauseAnimation()
                }
            }

            override fun resume() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.resumeAnimation()
                }
            }

            override fun setReadCount(count: Int) {
                countDownCountText.text = count.toHaveReadCount()
            }

            override fun setHaveRead(isHaveRead: Boolean) {
                val color = if (isHaveRead) {
                    SimpleColorFilter(
                        this@WebFooterBar.context.getColorById(R.color.footer_have_read_color_filter)
                    )
                } else {
                    null
                }

                // 動畫統一設定顏色
                val tintProperty = KeyPath("**")
                countDownView.addValueCallback(
                    tintProperty,
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback(color)
                )

                // 設定文字顏色
                haveReadTitle.isSelected = isHaveRead
                haveReadUnitText.isSelected = isHaveRead
                countDownCountText.isSelected = isHaveRead
            }
        }
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21. The annotation limits
     * lint's API check for this path, and the body repeats the same setup.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // init buttonIds
        buttonIds = arrayOf(
            BTN_ID_COMMENT_ICON,
            BTN_ID_COMMENT_TEXT,
            BTN_ID_NATIVE_MOOD_ICON,
            BTN_ID_NATIVE_MOOD_TEXT,
            BTN_ID_BOOKMARK,
            BTN_ID_NATIVE_SHARE
        )

        // init commentLabel
        commentLabel = resources.getString(R.string.action_comment)

        // init moodLabel
        moodLabel = resources.getString(R.string.action_mood)

        // init textPadding
        textPadding = resources.getDimensionPixelSize(R.dimen.common_m1)

        View.inflate(getContext(), R.layout.layout_footer_bar, this)

        buttonViews = SparseArray()
        val buttonCount = buttonIds.size
        for (i in 0 until buttonCount) {
            val buttonId = buttonIds[i]
            val buttonView = findViewById<View>(buttonId)
            buttonView.setOnClickListener(this)

            buttonViews.put(buttonId, buttonView)
        }

        haveReadGroup = findViewById(R.id.have_read_group)
        haveReadTitle = findViewById(R.id.have_read_title)
        haveReadUnitText = findViewById(R.id.have_read_unit_text)
        countDownView = findViewById(R.id.countdown_animation)
        countDownCountText = findViewById(R.id.countdown_count_text)

        countDownCountText.text = "0"
        countDownView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                countDownListener?.onCancel()
            }
            override fun onAnimationEnd(animation: Animator) {
                countDownListener?.onEnd()
            }
        })
        moodIconSwitcher = findViewById(BTN_ID_NATIVE_MOOD_ICON)
        moodIconSwitcher.let {
            it.inAnimation = AnimationUtils.loadAnimation(it.context, android.R.anim.fade_in)
            it.outAnimation = AnimationUtils.loadAnimation(it.context, android.R.anim.fade_out)

            it.setFactory(ImageSwitcherViewFactory(it, 0))
            it.setImageResource(R.drawable.main_mood_emoji_placeholder)
        }

        countDownController = object : ICountDownAnimation {

            override fun setCountDownListener(listener: ICountDownListener?) {
                countDownListener = listener
            }

            override fun play() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.playAnimation()
                }
            }

            override fun cancel() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.progress = 0f
                    countDownView.cancelAnimation()
                }
            }

            override fun pause() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.pauseAnimation()
                }
            }

            override fun resume() {
                if (haveReadGroup.visibility == VISIBLE) {
                    countDownView.resumeAnimation()
                }
            }

            override fun setReadCount(count: Int) {
                countDownCountText.text = count.toHaveReadCount()
            }

            override fun setHaveRead(isHaveRead: Boolean) {
                val color = if (isHaveRead) {
                    SimpleColorFilter(
                        this@WebFooterBar.context.getColorById(R.color.footer_have_read_color_filter)
                    )
                } else {
                    null
                }

                // 動畫統一設定顏色
                val tintProperty = KeyPath("**")
                countDownView.addValueCallback(
                    tintProperty,
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback(color)
                )

                // 設定文字顏色
                haveReadTitle.isSelected = isHaveRead
                haveReadUnitText.isSelected = isHaveRead
                countDownCountText.isSelected = isHaveRead
            }
        }

    }

    /**
     * Every registered button uses this single handler, so the listener tells them apart by
     * view.id.
     */
    override fun onClick(view: View) {
        mButtonListener?.onClick(view)
    }

    /**
     * Returns the same controller object on every access, created once in the constructor.
     */
    val countDownAnimation: ICountDownAnimation get() = this.countDownController

    /**
     * Shows or hides the mood icon depending on the mood feature. It then shows the placeholder
     * for a null url, or loads the url into the switcher's hidden child and switches to it.
     */
    fun setSelectedMoodUrl(url: String?) {

        // 先該功能是否能顯示
        run {
            // The same check as in setMoodCount, so the icon and its label are hidden together
            // when the mood feature is off.
            val visibility = if (MoodIconHelper.isFuntionEnabled()) View.VISIBLE else View.GONE
            moodIconSwitcher.visibility = visibility
        }

        // 往icon更新(如果有更新)
        moodIconSwitcher.let { switcher ->
            if (url == null) {
                // A null url means no mood has been chosen, so the placeholder set in the
                // constructor is shown again.
                switcher.setImageResource(R.drawable.main_mood_emoji_placeholder)
            } else {

                // The image is loaded into nextView, the child not currently shown, as a circle
                // sized footer_icon_size. The error drawable is used for both the placeholder and
                // error arguments.
                EtImageLoader
                    .with(context.applicationContext)
                    .loadCircleIcon(
                        switcher.nextView as ImageView,
                        url,
                        R.drawable.main_mood_emoji_error,
                        R.drawable.main_mood_emoji_error,
                        resources.getDimensionPixelSize(R.dimen.footer_icon_size)
                    )

                // Brings the child that just received the image to the front, running the fade-in
                // and fade-out set in the constructor.
                switcher.showNext()
            }
        }
    }
}
