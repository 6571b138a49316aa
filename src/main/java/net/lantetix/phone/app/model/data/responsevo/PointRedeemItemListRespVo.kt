/*
 * Gson-mapped list of redeemed items with a total; private setters stop other code from writing
 * the fields, and the getters substitute defaults for missing JSON values.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PointRedeemItemListRespVo{
	var total: Int? = null
		get() = field ?: 0
		private set
	@SerializedName("data")
	var list: List<Item>? = null
		get() = field ?: emptyList()
		private set

	class Item{
		var id: String? = null
			get() = field ?: ""
			private set
		var title: String? = null
			get() = field ?: ""
			private set
		var img: String? = null
			get() = field ?: ""
			private set
		/**
		 * An absent status reads as 1, not 0.
		 */
		var status: Int? = null
			get() = field ?: 1
			private set
		@SerializedName("expire_time")
		var dueDateSec: Long? = null
			get() = field ?: 0L
			private set
		/**
		 * A flag value that the mapping compares to EtPointConst.REDEEM_ITEM_USED.
		 */
		var used : Int? = null
			get() = field ?: 0
			private set
	}
}
