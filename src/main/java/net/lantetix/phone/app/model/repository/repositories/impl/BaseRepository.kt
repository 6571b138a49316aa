package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import org.koin.core.component.KoinComponent

abstract class BaseRepository(logTag: String) : KoinComponent {

    /**
     * this::class is the runtime subclass, so each repository logs with its own class name after
     * the caller's tag.
     */
    val etLog: EtLogDelegate.IFixedTagLog =
        EtLog.newInstance(EtStringUtils.appendTags(logTag, this::class.java.simpleName))

    /** Simple name of the concrete repository class. */
    val className: String = this::class.java.simpleName

    /** Logs a warning; [msg] builds the message only when called. */
    fun logW(msg: () -> String) = etLog.w(msg())

    /** Logs this error as a warning, marked with [tag]. */
    fun Throwable.log(tag: String) = etLog.w(this, "[$tag]")
}
