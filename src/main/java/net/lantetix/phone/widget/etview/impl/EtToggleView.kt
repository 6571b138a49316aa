package net.lantetix.phone.widget.etview.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import net.lantetix.phone.R

public class EtToggleView : MaterialButton {

    /* Constructor */
    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    /* Variables */
    internal var listener: ((Boolean) -> Boolean)? = null

    /* Public Variables */
    /**
     * String's resource id for toggled button.
     */
    @StringRes
    public var toggledTextRes: Int = 0

    /**
     * String's resource id for un-toggled button.
     */
    @StringRes
    public var untoggledTextRes: Int = 0

    @DrawableRes
    public var untoggledBackgroundRes: Int = 0

    @DrawableRes
    public var toggledBackgroundRes: Int = 0

    @SuppressLint("Recycle")
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EtToggleView)

        toggledTextRes = typedArray.getResourceId(R.styleable.EtToggleView_toggledText, toggledTextRes)
        untoggledTextRes = typedArray.getResourceId(R.styleable.EtToggleView_untoggledText, untoggledTextRes)

        // The background resources are read only when setTextSuffixAuto is true. Otherwise they
        // stay 0, and setToggled never changes the background.
        if (typedArray.getBoolean(R.styleable.EtToggleView_setTextSuffixAuto, false)) {
            untoggledBackgroundRes = typedArray.getResourceId(R.styleable.EtToggleView_untoggledBackground, 0)
            toggledBackgroundRes = typedArray.getResourceId(R.styleable.EtToggleView_toggledBackground, 0)
        }

        typedArray.recycle()
    }

    public fun isToggle(): Boolean {
        // The toggled state lives in isSelected, so state-list drawables and colors follow it.
        return isSelected
    }

    /**
     * To setup the click listener.
     * @param listener receives the new toggled state and returns whether the state should change, or null to remove the click handling.
     */
    public fun setListener(listener: ((Boolean) -> Boolean)?) {
        this.listener = listener
        if (listener == null) {
            setOnClickListener(null)
        } else {
            setOnClickListener { view ->
                val eventView = view as EtToggleView
                val newToggle = !eventView.isToggle()
                // The listener decides. The state changes only when it returns true.
                val toggleStateChanged = listener(newToggle)
                if (toggleStateChanged) {
                    eventView.setToggled(newToggle)
                }
            }
        }
    }

    /**
     * Sets the toggled state and updates the text and background to match it.
     * @param toggled the new toggled state.
     */
    public fun setToggled(toggled: Boolean) {
        isSelected = toggled
        if (isSelected) {
            // Both text resources must be set before this is called, because setText with id 0
            // throws. A background is applied only when its resource is non-zero.
            setText(toggledTextRes)
            if (toggledBackgroundRes != 0) {
                setBackgroundResource(toggledBackgroundRes)
            }
        } else {
            setText(untoggledTextRes)
            if (untoggledBackgroundRes != 0) {
                setBackgroundResource(untoggledBackgroundRes)
            }
        }
    }
}
