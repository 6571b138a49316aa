/*
 * Hosts the pet member login or registration flow in one fragment container. newIntent packs an
 * EntryArgs, and onCreate reads it, builds three window backgrounds and places either the login or
 * the register fragment in FRAME_CONTAINER_ID. changeUiMode switches the window background, action
 * bar, status bar colour and home indicator among three styles. It reads the lateinit backgrounds,
 * so it may only run after onCreate has assigned them. Both back paths first offer the press to
 * the fragment in the container when it implements IOnBackPressedOverride.
 */
package net.lantetix.phone.app.view.activity.pet

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import kotlinx.parcelize.Parcelize

import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.getWindowHeight
import net.lantetix.module.utils.extensions.getWindowWidth
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.fragment.pet.PetFragmentBase
import net.lantetix.phone.app.view.fragment.pet.PetMemberLoginFragment
import net.lantetix.phone.app.view.fragment.pet.PetMemberRegisterFragment
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride

class PetMemberLoginActivity : BaseActivity() {
    companion object {
        /**
         * JvmField exposes this as a plain static field to Java; the same id is used for placing
         * the fragment and for finding it on back presses.
         */
        @IdRes
        @JvmField
        val FRAME_CONTAINER_ID = R.id.frame_container

        /**
         * The default opens login; pass EntryArgs(isForLogin = false) to open registration
         * instead.
         */
        fun newIntent(context: Context, args: EntryArgs = EntryArgs(isForLogin = true)): Intent {
            return Intent(context, PetMemberLoginActivity::class.java).apply {
                putExtra("net.lantetix.ETstar.EntryArgs", args)
            }
        }
    }

    @Parcelize
    class EntryArgs(val isForLogin: Boolean) : Parcelable

    private lateinit var entryArgs: EntryArgs

    private lateinit var whiteBackgroundDrawable: ColorDrawable
    private lateinit var paleBackgroundDrawable: ColorDrawable
    /**
     * Typed as Drawable because it holds either a LayerDrawable or, when the mask resource is
     * missing, the plain ColorDrawable.
     */
    private lateinit var darkBackgroundDrawable: Drawable

    /**
     * In dark mode, allowing back sets resource id 0 and otherwise the dark close icon; in light
     * mode the light close icon is used whatever isAllowBackToPrevious is.
     */
    private fun updateHomeIndicator(isDarkMode: Boolean, isAllowBackToPrevious: Boolean) =
            if (isDarkMode) {
                if (isAllowBackToPrevious) {
                    iActionBar.setCustomHomeIndicatorResId(0)
                } else {
                    iActionBar.setCustomHomeIndicatorResId(R.drawable.main_ic_member_dark_close)
                }
            } else {
                iActionBar.setCustomHomeIndicatorResId(R.drawable.main_ic_member_light_close)
            }

    /**
     * The branches are checked in order, so useDarkUi wins: changeUiMode(useDarkUi = true,
     * hasDarkActionBar = true) takes the first branch. With both flags false, the white style is
     * used.
     */
    fun changeUiMode(useDarkUi: Boolean = false, hasDarkActionBar: Boolean = false, isAllowBackToPrevious: Boolean = false) {
        when {
            useDarkUi -> {
                window.setBackgroundDrawable(darkBackgroundDrawable)
                iActionBar.setBackgroundMode(2)
                iStatusBar.setColor(R.color.status_bar_alpha_mask)
                iActionBar.setTitleTextColor(android.R.color.white)
                updateHomeIndicator(isDarkMode = true, isAllowBackToPrevious = isAllowBackToPrevious)
            }
            hasDarkActionBar -> {
                window.setBackgroundDrawable(paleBackgroundDrawable)
                iActionBar.setBackgroundMode(0)
                iStatusBar.setColor(R.color.member_status_bar_color)
                iActionBar.setTitleTextColor(android.R.color.white)
                updateHomeIndicator(isDarkMode = true, isAllowBackToPrevious = isAllowBackToPrevious)
            }
            else -> {
                window.setBackgroundDrawable(whiteBackgroundDrawable)
                iActionBar.setBackgroundMode(5)
                iStatusBar.setColor(R.color.status_bar_alpha_mask)
                iActionBar.setTitleTextColor(R.color.member_login_title)
                updateHomeIndicator(isDarkMode = false, isAllowBackToPrevious = isAllowBackToPrevious)
            }
        }
    }

    /**
     * Adds the flag only when super returns a parent intent; if no parent is declared, the null
     * passes through unchanged.
     */
    override fun getParentActivityIntent(): Intent? {
        return super.getParentActivityIntent()
                ?.apply { putExtra("net.lantetix.ETstar.ActionBackToPrevious", false) }
    }

    /**
     * The hosted fragment gets the action-bar back first; returning true consumes it and skips the
     * default handling.
     */
    override fun onActionBackPressed() {
        supportFragmentManager.findFragmentById(FRAME_CONTAINER_ID)?.let {
            if (it is IOnBackPressedOverride) {
                if (it.onChildActionBackPressed()) return
            }
        }
        super.onActionBackPressed()
    }

    /**
     * Same pattern for the system back key, but the fragment's onChildBackPressed decides.
     */
    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(FRAME_CONTAINER_ID)?.let {
            if (it is IOnBackPressedOverride) {
                if (it.onChildBackPressed()) return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pet_member_login)

        // Must run before the fragment choice below, which reads entryArgs.isForLogin.
        entryArgs = intent.extras.getEntryArgs<EntryArgs>()

        initActionBar()

        whiteBackgroundDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.common_wh))
        paleBackgroundDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.common_brand_light))
        // Dark main_black with the mask layered on top. The mask is scaled to the window width and
        // keeps its aspect ratio. Example: a 360x120 mask on a 1080-wide window gives 1080 / 3 =
        // 360 px. Without the mask drawable, only the plain colour is used.
        darkBackgroundDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.main_black)).let { colorDrawable ->
            ContextCompat.getDrawable(this, R.drawable.main_bg_member_dark_mask)?.let { maskDrawable ->
                val layers = arrayOf(colorDrawable, maskDrawable)
                val maskDrawableWidth = maskDrawable.intrinsicWidth.toFloat()
                val maskDrawableHeight = maskDrawable.intrinsicHeight.toFloat()
                // The mask height that keeps its aspect ratio at full window width.
                val layerHeight = (getWindowWidth() / (maskDrawableWidth / maskDrawableHeight)).toInt()

                LayerDrawable(layers).apply {
                    // Layer 1 is the mask. From M on its height is set directly; before that a
                    // bottom inset of windowHeight minus layerHeight leaves it layerHeight tall at
                    // the top. Example: a 1920 px window and a 360 px layer give an inset of 1560.
                    if (EtEnvironment.isAtLeastVersionM) {
                        setLayerHeight(1, layerHeight)
                    } else {
                        val top = getWindowHeight() - layerHeight
                        setLayerInset(1, 0, 0, 0, top)
                    }
                }
            } ?: colorDrawable
        }

        iActionBar.setDisplayHomeAsUpEnabled(true)

        // entryArgs chooses the fragment: true gives login and false gives register.
        val petFragmentBase: PetFragmentBase =
                if (entryArgs.isForLogin) PetMemberLoginFragment.newInstance()
                else PetMemberRegisterFragment.newInstance()
        // Uses the same container id that both back handlers look up, so the override check
        // reaches this fragment.
        supportFragmentManager.replaceContent(FRAME_CONTAINER_ID, petFragmentBase)
    }
}
