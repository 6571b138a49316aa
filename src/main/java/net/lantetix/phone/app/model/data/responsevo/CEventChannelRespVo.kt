/*
 * Mutable holder for an event channel: a title, an image, two texts and a list of tabs, each tab
 * with a title, a url and a focus flag.
 */
package net.lantetix.phone.app.model.data.responsevo

class CEventChannelRespVo {

    var title: String? = null
    var img: String? = null
    var subtitle: String? = null
    var description: String? = null
    var tabs: List<Tab>? = null

    class Tab {
        var title: String? = null
        var url: String? = null
        var focus: Boolean? = null
    }

}
