package net.lantetix.phone.app.model.repository.api

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import org.koin.core.component.KoinComponent

/**
 * Base of every API model: a Koin component that logs under the caller's tag joined with the
 * concrete class name, and builds request tags from its parts.
 */
abstract class BaseApiModel(logTag: String) : KoinComponent {

    val etLog: EtLogDelegate.IFixedTagLog =
        EtLog.newInstance(EtStringUtils.appendTags(logTag, javaClass.simpleName))

    /**
     * Joins the parts with "_" and prefixes "req_tag_", e.g. ("news_content", 12) gives
     * "req_tag_news_content_12".
     */
    fun buildReqTag(vararg tags: Any?): String =
        EtStringUtils.buildReqTag(EtStringUtils.appendTags(*tags))
}
