package app.sequence

/**
 * 這函式會以序列的第一個元素作為初始累積值，再將其後的元素由左至右連同索引 `index` 傳入給 `operation` 函式來累積值，
 * 並回傳包含每一步累積值（含第一個元素）的 [Sequence].
 *
 * `operation` 函式會收到「位置」、「目前累積值」與「元素」，位置從 1 開始，即為該元素在原序列中的索引.
 *
 * 例如:
 *
 *   val source = arrayOf( "PHP" , "C" , "Kotlin", "JavaScript" ).asSequence()
 *   source.runningFoldIndexed { index, accumulator, element -> "$accumulator\n$index. $element" }
 *
 * 回傳的 [Sequence] 會包含以下的值
 *   "PHP"
 *   "PHP\n1. C"
 *   "PHP\n1. C\n2. Kotlin"
 *   "PHP\n1. C\n2. Kotlin\n3. JavaScript"
 *
 * 若序列為空，回傳的 [Sequence] 亦為空.
 *
 * [Sequence] 為懶惰型的資料集，呼叫此函式並不會直接開始執行，要執行這運轉後的序列需要再執行 [Sequence] 裡的終止式函式(Terminal
 * Function)，例如 [toList]、[count]
 */
public fun <T> Sequence<T>.runningFoldIndexed(operation: (Int, T, T) -> T): Sequence<T> {
    return sequence {
        val iterator = iterator()
        // An empty source yields nothing, so operation is never called and no seed value is
        // needed.
        if (!iterator.hasNext()) {
            return@sequence
        }
        var accumulator = iterator.next()
        yield(accumulator)
        var index = 1;
        while (iterator.hasNext()) {
            // Positions start at 1 because the first element is emitted unchanged. Once index++
            // wraps past Int.MAX_VALUE it goes negative, and ArithmeticException is thrown before
            // the next element is read.
            val currentIndex = index++
            val newValue = if (currentIndex < 0) throw ArithmeticException("Index overflow has happened.")
            else operation(currentIndex, accumulator, iterator.next())
            yield(newValue)
            accumulator = newValue
        }
    }
}
