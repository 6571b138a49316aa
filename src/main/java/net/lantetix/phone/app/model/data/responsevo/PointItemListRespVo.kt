/*
 * Gson-mapped point-store section holding a titled list of items; getters replace missing JSON
 * values with empty strings or zeros, so every field except infoList reads as non-null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PointItemListRespVo {
	var title: String? = null
		get() = field ?: ""
	var subtitle: String? = null
		get() = field ?: ""
	/**
	 * Stays null when the JSON has no info key, because unlike the other fields it has no default.
	 */
	@SerializedName("info")
	var infoList: List<Info>? = null

	/**
	 * Declared inner, so each instance holds a reference to an enclosing PointItemListRespVo.
	 */
	inner class Info {
		@SerializedName("id")
		var id: String? = null
			get() = field ?: ""
		@SerializedName("title")
		var title: String? = null
			get() = field ?: ""
		@SerializedName("img")
		var img: String? = null
			get() = field ?: ""
		@SerializedName("quantity")
		var quantity: Int? = null
			get() = field ?: 0
		@SerializedName("origin_point")
		var originPoint: Int? = null
			get() = field ?: 0
		@SerializedName("redeem_point")
		var redeemPoint: Int? = null
			get() = field ?: 0
		@SerializedName("category")
		var category: String? = null
			get() = field ?: ""
		/**
		 * Times arrive in seconds, and each Sec field reads as 0 when absent.
		 */
		@SerializedName("start_time")
		var startTimeSec: Long? = null
			get() = field ?: 0L
		@SerializedName("end_time")
		var endTimeSec: Long? = null
			get() = field ?: 0L
		@SerializedName("modify_time")
		var modifyTimeSec: Long? = null
			get() = field ?: 0L
	}
}
