/*
 * Holds a named story with its news items as nested parcelable values, so the whole tree can pass
 * through an Android Parcel.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlinkFeedBean (
	var storyName: String,
	var newsList: List<News>
):Parcelable{
	/**
	 * Must stay Parcelable, because newsList is written item by item into the parent's parcel.
	 */
	@Parcelize
	data class News(
		var id: Long,
		var title: String,
		var imgs: Images,
		var date: Long):Parcelable

	@Parcelize
	data class Images(
		var large: String,
		var small: String,
		var normal: String):Parcelable
}
