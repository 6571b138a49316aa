/*
 * Declares PreconditionsKt on PreconditionsBase, passing 0, behind a protected constructor.
 */
package kotlin

import base.PreconditionsBase

class PreconditionsKt protected constructor() : PreconditionsBase(0)
