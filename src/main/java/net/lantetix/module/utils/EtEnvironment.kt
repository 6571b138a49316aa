/*
 * Answers which Android API level the device runs by comparing Build.VERSION.SDK_INT against
 * version codes. Private getters re-read the level on each access. The public members are filled
 * from them once, when the object is first initialized. A mutable flag decides whether loggers
 * built after it is set write their lower-priority output.
 */
package net.lantetix.module.utils

import android.annotation.SuppressLint
import android.os.Build

object EtEnvironment {

    /**
     * Each getter re-reads SDK_INT on every access and only feeds the public members below; on API
     * 28, for example, the L through P checks are true and the Q, R, S and T checks are false.
     */
    private val inlineIsAtLeastVersionL: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    private val inlineIsAtLeastVersionM: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    private val inlineIsAtLeastVersionN: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    private val inlineIsAtLeastVersionNMr1: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
    private val inlineIsAtLeastVersionOMr1Flag: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
    private val inlineIsAtLeastVersionPFlag: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    private val inlineIsAtLeastVersionQ: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    private val inlineIsAtLeastVersionO: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    private val inlineIsAtLeastVersionR: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    private val inlineIsAtLeastVersionS: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    private val inlineIsAtLeastVersionT: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    /**
     * Exact match, unlike the at-least checks: on API 25 (N_MR1) this is false while
     * isAtLeastVersionN is true.
     */
    private val inlineIsExactlyVersionN: Boolean; get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.N
    /**
     * Both ends of the range are inclusive, covering JELLY_BEAN through JELLY_BEAN_MR2.
     */
    private val inlineIsBetweenJellyBeanToJellyBeanMr2: Boolean; get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2

    @JvmField val isAtLeastVersionL: Boolean = inlineIsAtLeastVersionL
    @JvmField val isAtLeastVersionM: Boolean = inlineIsAtLeastVersionM
    @JvmField val isAtLeastVersionN: Boolean = inlineIsAtLeastVersionN
    @JvmField val isAtLeastVersionNMr1: Boolean = inlineIsAtLeastVersionNMr1
    val isAtLeastVersionOMr1: Boolean = inlineIsAtLeastVersionOMr1Flag
    fun isAtLeastVersionP(): Boolean = inlineIsAtLeastVersionPFlag
    @JvmField val isAtLeastVersionQ: Boolean = inlineIsAtLeastVersionQ
    @JvmField val isAtLeastVersionO: Boolean = inlineIsAtLeastVersionO
    @JvmField val isAtLeastVersionR: Boolean = inlineIsAtLeastVersionR
    @JvmField val isAtLeastVersionS: Boolean = inlineIsAtLeastVersionS
    @JvmField val isAtLeastVersionT: Boolean = inlineIsAtLeastVersionT
    @JvmStatic
    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT
    fun isVersionN(): Boolean = inlineIsExactlyVersionN
    @SuppressLint("ObsoleteSdkInt")
    @JvmField val isBetweenJellyBeanToJellyBeanMr2: Boolean = inlineIsBetweenJellyBeanToJellyBeanMr2

    /**
     * FixedTagLogger copies this when it is constructed, so changing it affects only loggers
     * created afterwards.
     */
    @JvmField
    var forceShowLog = false
}
