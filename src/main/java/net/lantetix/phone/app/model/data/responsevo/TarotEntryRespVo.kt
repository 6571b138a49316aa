/*
 * Maps the tarot card's link data from snake_case JSON keys and converts it to a TarotEntryBean.
 * Its fields have no getter defaults, so a key missing from the response stays null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.TarotEntryBean

/**
 * Throws NullPointerException at the first of the nine fields that is null, so every key must be
 * present and non-null for the conversion to succeed.
 */
fun TarotEntryRespVo.toTarotEntry(): TarotEntryBean = TarotEntryBean(
    dataSource = dataSource!!,
    linkUrl = linkUrl!!,
    linkIcon = linkIcon!!,
    loveResultUrl = loveResultUrl!!,
    relationshipResultUrl = relationshipResultUrl!!,
    careerResultUrl = careerResultUrl!!,
    loveQuestionUrl = loveQuestionUrl!!,
    relationshipQuestionUrl = relationshipQuestionUrl!!,
    careerQuestionUrl = careerQuestionUrl!!
)

/**
 * Links of the tarot card: a result and a question URL per topic. No field has a default.
 */
class TarotEntryRespVo {

    @SerializedName("data_source")
    var dataSource: String? = null

    @SerializedName("link_url")
    var linkUrl: String? = null

    @SerializedName("link_icon")
    var linkIcon: String? = null

    @SerializedName("love_result_url")
    var loveResultUrl: String? = null

    @SerializedName("relationship_result_url")
    var relationshipResultUrl: String? = null

    @SerializedName("career_result_url")
    var careerResultUrl: String? = null

    @SerializedName("love_question_url")
    var loveQuestionUrl: String? = null

    @SerializedName("relationship_question_url")
    var relationshipQuestionUrl: String? = null

    @SerializedName("career_question_url")
    var careerQuestionUrl: String? = null
}
