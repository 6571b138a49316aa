/*
 * Divides totalSeats among items in proportion to votes: each item first gets the floor of its
 * exact share, then leftover units go one by one to the largest fractional remainders.
 */
package net.lantetix.phone.utils.math

import kotlin.math.floor

/**
 * 餘數最大法
 */
object LargestRemainderMethodUtils {

  /**
   * 餘數最大法
   *
   * @param votes : 來源清單
   * @param totalSeats : 要達到的總值
   * @return [DoubleArray]: 每個項目分布的結果，加總結果就是 totalSeats
   */
  fun calculate(votes: List<Double>, totalSeats: Double): DoubleArray {
    var used = 0.0
    val remainder = DoubleArray(votes.size)
    val result = DoubleArray(votes.size)
    val quota = votes.sum() / totalSeats
    votes.forEachIndexed { index, vote ->
      val seat = vote / quota
      result[index] = floor(seat)
      remainder[index] = seat - result[index]
      used += result[index]
    }
    val remaining = totalSeats - used
    var round = 0
    // Example: votes [1,1,1], totalSeats 10 give quota 0.3, shares 3.33, floors summing to 9; the
    // one round picks index 0, since strict > keeps the first of equal remainders, giving [4,3,3].
    while (round < remaining) {
      var max = 0.0
      var index = 0
      remainder.forEachIndexed { rIndex, rValue ->
        if (rValue > max) {
          index = rIndex
          max = rValue
        }
      }
      result[index]++
      remainder[index] = 0.0
      round++
    }
    return result
  }
}
