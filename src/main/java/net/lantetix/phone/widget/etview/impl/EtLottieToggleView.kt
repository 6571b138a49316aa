package net.lantetix.phone.widget.etview.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IntDef
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.roundToInt
import net.lantetix.phone.R

/**
 * Wrap [LottieAnimationView] and a toggle(two states only) for two animations playing repeatedly.
 *
 *
 * Usage:
 *
 *  1.  Setup the min-max for two animations, toggled animation and un-toggled animation. Setup us in XML or code.
 *  1.  Setup the listener [OnToggleListener].
 */
public class EtLottieToggleView : LottieAnimationView {

    /* Constructor */
    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    /* Variables */
    internal var listener: OnToggleListener? = null

    /**
     * Starts un-toggled, and toggled starts false to match. The two are kept in step only through
     * setToggledStateChanged.
     */
    @State
    private var state = UN_TOGGLE

    internal var toggled = false

    /* Public Variables */
    /**
     * First min frame (inclusive) for un-toggled [untoggledAnimation] animation.
     */
    public var untoggledMinFrame: Int = 0

    /**
     * Last max frame (inclusive) for un-toggled [untoggledAnimation] animation.
     */
    public var untoggledMaxFrame: Int = 0

    /**
     * First min frame (inclusive) for toggled [toggledAnimation] animation.
     */
    public var toggledMinFrame: Int = 0

    /**
     * Last max frame (inclusive) for toggled [toggledAnimation] animation.
     */
    public var toggledMaxFrame: Int = 0

    /**
     * Animation's resource id for un-toggled animation.
     */
    @RawRes
    public var untoggledAnimation: Int = 0

    /**
     * Animation's resource id for toggled animation.
     */
    @RawRes
    public var toggledAnimation: Int = 0

    /**
     * Animation's Progress of current playing progress.
     */
    public var currentProgress = 0f

    /* protected methods */
    /**
     * To update current animation's time to [progress]
     * @param progress 0f~1f
     */
    protected fun updateFrame(progress: Float) {
        // Toggled maps progress onto min..max, e.g. min 10, max 30, progress 0.5 gives 20.
        // Un-toggled maps progress onto its own min..max in the same way.
        val frame: Int
        if (state == TOGGLE) {
            frame = (toggledMinFrame + progress * (toggledMaxFrame - toggledMinFrame)).roundToInt()
        } else {
            frame = (untoggledMinFrame + progress * (untoggledMaxFrame - untoggledMinFrame)).roundToInt()
        }
        setFrame(frame)
    }

    /* private methods */
    internal fun setToggledStateChanged(toggle: Boolean) {
        // This updates the state without notifying the listener; only setToggled calls onToggled.
        toggled = toggle
        setState(if (toggled) TOGGLE else UN_TOGGLE)
    }

    @SuppressLint("Recycle")
    private fun readAttributes(attrs: AttributeSet?) {
        // Only attributes from XML are read. With the one-argument constructor, frames and
        // animations stay 0 until they are set in code. Missing attributes keep the current
        // values.
        if (attrs != null) {
            val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EtLottieToggleView)

            untoggledAnimation = typedArray.getResourceId(R.styleable.EtLottieToggleView_untoggledAnimation, untoggledAnimation)
            toggledAnimation = typedArray.getResourceId(R.styleable.EtLottieToggleView_toggledAnimation, toggledAnimation)

            untoggledMinFrame = typedArray.getInteger(R.styleable.EtLottieToggleView_untoggledMinFrame, untoggledMinFrame)
            untoggledMaxFrame = typedArray.getInteger(R.styleable.EtLottieToggleView_untoggledMaxFrame, untoggledMaxFrame)
            toggledMinFrame = typedArray.getInteger(R.styleable.EtLottieToggleView_toggledMinFrame, toggledMinFrame)
            toggledMaxFrame = typedArray.getInteger(R.styleable.EtLottieToggleView_toggledMaxFrame, toggledMaxFrame)

            typedArray.recycle()
        }
    }

    /* Public methods */
    @State
    public fun getState(): Int {
        return state
    }

    public fun isFirstAnimationStartFrame(): Boolean {
        // True until setProgress is called with a non-zero value, and again whenever progress is
        // set back to exactly 0f.
        return currentProgress == 0f
    }

    /**
     * To setup the [OnToggleListener].
     * @param listener listener for any toggle's event, or null to remove the click handling.
     */
    public fun setListener(listener: OnToggleListener?) {
        this.listener = listener
        if (listener == null) {
            setOnClickListener(null)
        } else {
            // A click proposes the opposite of the current state. The state changes only if
            // onUserClick returns true, and onToggled is not called here.
            setOnClickListener {
                val newToggle = !toggled
                val toggleStateChanged = listener.onUserClick(newToggle)
                if (toggleStateChanged) {
                    setToggledStateChanged(newToggle)
                }
            }
        }
    }

    override fun setProgress(progress: Float) {
        currentProgress = progress
        updateFrame(progress)
    }

    /**
     * To change animation's state.
     * @param state state of toggled and un-toggled for animation use. It can only be one of states.
     */
    public fun setState(@State state: Int) {
        this.state = state

        if (state == TOGGLE) {
            // The animation is chosen first so that the frame bounds and the replayed progress
            // apply to it. Reapplying currentProgress keeps the same relative position across a
            // switch.
            setAnimation(toggledAnimation)
            setMinAndMaxFrame(toggledMinFrame, toggledMaxFrame)
        } else {
            setAnimation(untoggledAnimation)
            setMinAndMaxFrame(untoggledMinFrame, untoggledMaxFrame)
        }
        updateFrame(currentProgress)
    }

    /**
     * For [OnToggleListener.onUserClick] usage for user setup the toggle's state manually.
     * @param toggled toggled's state for [OnToggleListener.onToggled].
     */
    public fun setToggled(toggled: Boolean) {
        setToggledStateChanged(toggled)
        listener?.onToggled(toggled)
    }

    public interface OnToggleListener {
        /**
         * Press event occurs.
         * @param toggled is this view been changed to toggled state or not
         * @return should state of this view be changed.
         * *
         * @see EtLottieToggleView.setToggled to setup the toggled state manually.
         */
        public fun onUserClick(toggled: Boolean): Boolean

        /**
         * Trigger after this view's state has been changed.
         * @param toggled is this view been changed to toggled state or not
         */
        public fun onToggled(toggled: Boolean)
    }

    public open class DefaultToggleListener : OnToggleListener {

        /**
         * Reports the proposed state through onToggled before the view has changed it, then always
         * accepts the change.
         */
        override fun onUserClick(toggled: Boolean): Boolean {
            onToggled(toggled)
            return true
        }

        override fun onToggled(toggled: Boolean) {
        }
    }

    @IntDef(TOGGLE, UN_TOGGLE)
    @Retention(AnnotationRetention.SOURCE)
    public annotation class State

    public companion object {
        public const val TOGGLE: Int = 0
        public const val UN_TOGGLE: Int = 1
    }
}
