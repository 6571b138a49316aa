/*
 * Provides the currently focused video, or null if there is none.
 */
package net.lantetix.phone.widget

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 接口 - 焦點影片
 */
interface FocusVideoGetter  {

    val focusVideo: VideoBean?

}
