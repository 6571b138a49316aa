/*
 * Base for the repository models: gives each one Koin injection and a logger tagged with the given
 * tag plus the concrete subclass name.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog

import org.koin.core.component.KoinComponent

/**
 * 存放 Model 的 Base
 */
abstract class BaseModel(logTag: String) : KoinComponent {
    val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance(EtStringUtils.appendTags(logTag, javaClass.simpleName))
}
