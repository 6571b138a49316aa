package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.TarotEntryBean

/**
 * Every field is required: one null throws NullPointerException and no entry is built.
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
