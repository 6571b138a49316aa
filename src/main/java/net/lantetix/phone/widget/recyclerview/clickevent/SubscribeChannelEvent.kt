/*
 * Video channel click event carrying a SubcategoryBean and a Boolean subscribe flag, compared
 * field by field.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.data.bean.SubcategoryBean

data class SubscribeChannelEvent(
    val subcategory: SubcategoryBean,
    val subscribe: Boolean
) : VideoChannelClickEvent()
