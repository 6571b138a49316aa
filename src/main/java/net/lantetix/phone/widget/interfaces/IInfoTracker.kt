package net.lantetix.phone.widget.interfaces

/**
 * What the trackers read of a played video.
 */
interface IInfoTracker {

    var id: Long

    var title: String

    var videoType: Short

    var startTime: Long
}
