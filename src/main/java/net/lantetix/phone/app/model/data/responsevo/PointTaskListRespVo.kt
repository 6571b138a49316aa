/*
 * Gson-mapped point task list made of task entries, an activation flag, two mall URLs and an
 * expiry time string; getters substitute defaults, so no field except infoList reads as null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PointTaskListRespVo {
	@SerializedName("info")
	var infoList: List<Info>? = null
	var activate: Boolean? = null
		get() = field ?: false
		private set
	@SerializedName("ehscoin_prefix_url")
	var etMallPrefix: String? = null
		get() = field ?: ""
		private set
	@SerializedName("ehscoin_history_url")
	var etMallHistoryUrl : String? = null
		get() = field ?: ""
		private set
	/**
	 * An absent value falls back to the fixed string "03:00" rather than an empty one.
	 */
	@SerializedName("expire_time")
	var expireTime: String? = null
		get() = field ?: "03:00"
		private set

	inner class Info {
		@SerializedName("id")
		var id: String? = null
			get() = field ?: ""
		@SerializedName("title")
		var title: String? = null
			get() = field ?: ""
		@SerializedName("description")
		var description: String? = null
			get() = field ?: ""
		@SerializedName("rewards")
		var rewards: Int? = null
			get() = field ?: 0
		/**
		 * These are task window bounds in seconds and default to 0 when absent.
		 */
		@SerializedName("start_time")
		var startTimeSec: Long? = null
			get() = field ?: 0L
		@SerializedName("end_time")
		var endTimeSec: Long? = null
			get() = field ?: 0L
		@SerializedName("action_url")
		var actionUrl: String? = null
			get() = field ?: ""
		@SerializedName("sort")
		var sort: Int? = null
			get() = field ?: 0
		/**
		 * An absent type reads as 1, not 0.
		 */
		@SerializedName("type")
		var type: Int? = null
			get() = field ?: 1
	}
}
