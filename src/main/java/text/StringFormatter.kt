package text

/**
 * String building helpers: texts are put one after the other (a null prints as "null", as string
 * templates do).
 */
object StringFormatter {

    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** Same as [concat]: the parts one after the other, e.g. format("a", "/", "b") is "a/b". */
    @JvmStatic
    fun format(first: Any?, second: Any?, third: Any?): String = concat(first, second, third)

    @JvmStatic
    fun newBuilder(start: String?): StringBuilder = StringBuilder().append(start)

    /** Joins the parts of a query string with "&", e.g. join("a=1", "b") is "a=1&b". */
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("&")

    /** Appends [value] and [tail] to [builder] and returns all that the builder holds. */
    @JvmStatic
    fun appendTail(builder: StringBuilder, value: Any?, tail: String): String =
        builder.append(value).append(tail).toString()
}
