/*
 * Turns Int values into display strings: counts are capped at a limit, abbreviated to thousands
 * with one decimal, or zero-padded to two digits.
 */
package net.lantetix.module.common.extensions

fun Int.toCommentCount(): String? =  this.toCountRule()
fun Int.toMoodCount(): String? =  this.toCountRule()
fun Int.toHaveReadCount(): String = this.toCountRule() ?: "0"
fun Int.toLimitCountText(upperLimit: Int = 99): String = when{
    this <=0 -> "0"
    this > upperLimit -> "$upperLimit+"
    else -> "$this"
}
fun Int.toLimitCountTextWithBrackets(upperLimit: Int = 99): String = "(${this.toLimitCountText(upperLimit)})"
fun Int.toDay(): String = if (this >= 10) "$this" else "0$this"
fun Int.toMonth(): String = if (this >= 10) "$this" else "0$this"
fun Int.toCountRule(): String? {
    if ( this > 99900) return "99.9k+" //如果大於9萬9千900則回顯"99.9k+"
    return when{
        this > 999 -> {
            //如果大於999則增加四捨五入的概念
            val number= (this + 50) /100 /10
            // Adding 50 rounds to the nearest hundred: 1250 gives 1300/100 = 13, so number 1 and
            // remain 3, "1.3k"; 2000 gives remain 0, "2k".
            val remain = (this + 50) /100%10
            if (number < 100) {
                if (remain == 0){
                    "${number}k"
                }else{
                    "${number}.${remain}k"
                }
            } else {
                "99.9k+"
            }
        }
        // Zero and negatives give null, which toHaveReadCount turns into "0".
        this > 0 -> {
            "$this"
        }
        else ->  null
    }
}

fun Int.isCanTabAppear(): Boolean {
    return this >= 2
}
