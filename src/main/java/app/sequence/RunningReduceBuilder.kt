package app.sequence

/**
 * 這函式會將 `source` 中每兩個相鄰的元素由左至右依序傳入給 `operation` 函式，並將每次的結果合併回一個[Sequence].
 *
 * 放入此函式之[Sequence]少於兩個元素時，回傳的[Sequence]為空.
 *
 * 例:
 *
 *   val sum = { a: Int, b: Int -> a + b }
 *   val prices = arrayOf(1, 2, 3, 4, 5).asSequence()
 *   prices.runningReduce(sum) // [3, 5, 7, 9]
 *
 */
public fun <T> Sequence<T>.runningReduce(operation: (T, T) -> T): Sequence<T> {
    return sequence {
        val iterator = iterator()
        if (!iterator.hasNext()) return@sequence
        var accumulator: T = iterator.next()
        while (iterator.hasNext()) {
            val current = iterator.next()
            yield(operation(accumulator, current))
            // The accumulator becomes the raw element, not the result, so each output combines
            // only two neighbours: 1, 2, 3 gives 3, 5.
            accumulator = current
        }
    }
}
