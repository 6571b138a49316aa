/*
 * Report option response; a missing id or name reads as an empty string.
 */
package net.lantetix.phone.app.model.data.responsevo

class ReportItemRespVo {

	var id: String? = null
		get() = field ?: ""

	var name: String? = null
		get() = field ?: ""

}
