/*
 * Holds a push channel list as Gson fills it; getters turn a missing list, id or name into empty,
 * 0 or "".
 */
package net.lantetix.phone.app.model.data.responsevo

/**
 * 推播類別資料。
 */
class GetPushChannelRespVo {
    var channel: List<PushChannel>? = null
        get() = field ?: listOf()

    class PushChannel {
        var id: Long? = null
            get() = field ?: 0
        var name: String? = null
            get() = field ?: ""
    }
}
