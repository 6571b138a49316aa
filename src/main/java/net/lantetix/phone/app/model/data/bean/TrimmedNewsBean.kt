/*
 * Holds a reduced news item with its reaction counts, in parcelable form.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcel code is generated from the five constructor properties.
 */
@Parcelize
data class TrimmedNewsBean(
  var id: Long,
  var type: Short,
  var title: String,
  var isAdult: Boolean,
  var reactionsList: List<ReactionCountBean>
) : Parcelable
