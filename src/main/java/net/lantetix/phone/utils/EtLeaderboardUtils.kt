package net.lantetix.phone.utils

import net.lantetix.phone.R

/**
 * Leaderboard utility class
 *
 */
object EtLeaderboardUtils {

    /**
     * Returned by getCurrentRank for positions outside 1..10.
     */
    const val INT_INVALID_RANK = -1
    /**
     * Must match the 1..10 range in getCurrentRank and the ten entries of RANK_BADGE_DRAWABLES.
     */
    val size: Int
        get() = 10

    /**
     * Index i holds the badge for rank i + 1.
     */
    private val RANK_BADGE_DRAWABLES = arrayOf(
        R.drawable.main_badge_rank_1, R.drawable.main_badge_rank_2, R.drawable.main_badge_rank_3,
        R.drawable.main_badge_rank_4, R.drawable.main_badge_rank_5, R.drawable.main_badge_rank_6,
        R.drawable.main_badge_rank_7, R.drawable.main_badge_rank_8, R.drawable.main_badge_rank_9,
        R.drawable.main_badge_rank_10
    )

    /**
     * Get the current rank by position
     *
     * @param   position
     *          the current rank position
     *
     * @return  [INT_INVALID_RANK] if specified position is the out of range,
     *          otherwise the corresponding rank of that position.
     */
    fun getCurrentRank(position: Int) = when (position) {
        in 1..10 -> position
        else -> INT_INVALID_RANK
    }

    /**
     * Get the resource identifier of the specified rank representation.
     *
     * @param   rank
     *          The rank of which resource identifier want to get
     *
     * @return  The resource identifier of the specified rank representation.
     * If specified [rank] is invalid, the value of `0` will be returned.
     */
    fun getRankDrawableResId(rank: Int): Int =
        rank.minus(1).let { index ->
            if (index >= RANK_BADGE_DRAWABLES.indices.first
                && index <= RANK_BADGE_DRAWABLES.indices.last
            ) {
                // Rank 1 maps to index 0 and main_badge_rank_1; rank 10 maps to index 9.
                RANK_BADGE_DRAWABLES[index]
            } else {
                // Ranks below 1 or above 10, including INT_INVALID_RANK, land here.
                0 // invalid resource id
            }
        }
}
