/*
 * News list gesture showcase, the only entry of SCNewsListAction, with key, image and gaLabelResId
 * override.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

object SCNewsList : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_view_list_gesture"
    override val imageResId: Int = R.drawable.main_bg_showcase_news_list_gesture
    override val gaLabelResId: Int = R.string.ga_label_list_swipe
}
