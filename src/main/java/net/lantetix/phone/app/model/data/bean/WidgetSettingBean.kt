/*
 * Exposes a widget's id and name as adapter data, reusing the widget id as identifier and a fixed
 * widget-setting type.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

data class WidgetSettingBean(
    val widgetId: Int,
    val name: String
) : AdapterData {

    override val identifier: Long
        get() = widgetId.toLong()

    override val adapterDataType: Int
        get() = AdapterData.TYPE_WIDGET_SETTING
}
