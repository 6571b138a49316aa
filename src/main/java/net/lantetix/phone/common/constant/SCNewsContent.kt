/*
 * News content gesture showcase with key, image and a string resource set as gaLabelResId.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

object SCNewsContent : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_view_news_gesture"
    override val imageResId: Int = R.drawable.main_bg_showcase_news_content_gesture
    override val gaLabelResId: Int = R.string.ga_label_news_content
}
