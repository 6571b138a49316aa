/*
 * Orders items in one of two modes chosen by kind: by DecoderInfoScorer score, highest first, or
 * by SelectorComparisons over an array of selector functions.
 */
package com.google.android.exoplayer2.mediacodec

import java.util.Comparator
import le.SelectorComparisons

class SortComparator : Comparator<Any?> {
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun compare(left: Any?, right: Any?): Int {
        when (kind) {
            0 -> {
                val scorer = target as DecoderInfoScorer
                // Right minus left sorts descending: scores 5 (left) and 3 (right) give -2, so
                // left comes first.
                return scorer.score(right) - scorer.score(left)
            }
            else -> {
                return SelectorComparisons.compareValuesBy(left, right, target as Array<Function1<Any?, Comparable<*>?>>)
            }
        }
    }

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

}
