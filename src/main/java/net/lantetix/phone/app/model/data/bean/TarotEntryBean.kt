/*
 * Holds tarot entry settings: data source, link and icon, plus love, relationship and career
 * result and question URLs.
 */
package net.lantetix.phone.app.model.data.bean

data class TarotEntryBean(
        val dataSource: String,
        val linkUrl: String,
        val linkIcon: String,
        val loveResultUrl: String,
        val relationshipResultUrl: String,
        val careerResultUrl: String,
        val loveQuestionUrl: String,
        val relationshipQuestionUrl: String,
        val careerQuestionUrl: String
)
