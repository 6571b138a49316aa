/*
 * Mutable, non-Parcelable pre-roll settings: default VOD and live infos of one shared shape, plus
 * keyword-tagged entries whose live and VOD infos may be null.
 */
package net.lantetix.phone.app.model.data.bean

data class PreRollConfigBean(
    var defaultVodInfo: InfoBean,
    var defaultLiveInfo: InfoBean,
    var preRolls: List<PreRollBean>
) {

  data class InfoBean(
      var boardId: String,
      var interval: Int,
      var preRollUrl: String,
      var startTime: Long,
      var endTime: Long
  )

  data class PreRollBean(
      var keywords: List<String>,
      var liveInfo: InfoBean?,
      var vodInfo: InfoBean?
  )
}
