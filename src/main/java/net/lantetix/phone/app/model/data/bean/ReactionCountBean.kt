package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

/**
 * 心情讚計算
 */
@StabilityInferred(parameters = 0)
@Parcelize
data class ReactionCountBean(val id: String, var count: Int) : Parcelable
