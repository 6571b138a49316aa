/*
 * Holds the suspended state for whileSelect. Each resumption saves the result and sets the sign
 * bit of labelBits. It then calls whileSelect again with a null first argument and this frame, so
 * the loop resumes from its saved state.
 */
package app.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.selects.whileSelect

internal class WhileSelectContinuation : ContinuationImpl {

    @JvmField var result: Any? = null
    @JvmField var labelBits: Int = 0
    @JvmField var block: Function1<*, *>? = null

    protected constructor() : super(null)

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        labelBits = labelBits or java.lang.Integer.MIN_VALUE // sign bit flags a resumed call for the state machine
        return whileSelect(null, this)
    }
}
