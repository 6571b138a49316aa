/*
 * Describes a channel with header text, an image and its tabs, all parcelable so it can travel in
 * a Parcel.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CEventChannelBean (
	val title: String,
	val img: String,
	val subtitle: String,
	val description: String,
	val tabs: List<TabBean>
):Parcelable{
	/**
	 * Must stay Parcelable, because tabs is written into the parent's parcel.
	 */
	@Parcelize
	data class TabBean(
		val title: String,
		val url: String,
		val isFocus: Boolean):Parcelable
}
