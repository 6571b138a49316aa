/*
 * Declares NumbersKt as a class adding no members to NumbersBase.
 */
package kotlin

import base.NumbersBase

class NumbersKt : NumbersBase()
