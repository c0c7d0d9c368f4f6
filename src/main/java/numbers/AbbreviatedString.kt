/*
 * Shortens a count to at most one decimal with a K, M or B suffix; negatives print unchanged.
 */
package numbers

/** 999 -> "999", 1234 -> "1.2K", 1_500_000 -> "1.5M" (one decimal, rounded down, ".0" left out). */
fun Int.getAbbreviatedString(): String {
    val (unit, suffix) = when {
        this >= 1_000_000_000 -> 1_000_000_000 to "B"
        this >= 1_000_000 -> 1_000_000 to "M"
        this >= 1_000 -> 1_000 to "K"
        else -> return toString()
    }
    // Integer division truncates: 1_999_999 / 100_000 = 19, giving "1.9M".
    val tenths = this / (unit / 10)
    return if (tenths % 10 == 0) "${tenths / 10}$suffix" else "${tenths / 10}.${tenths % 10}$suffix"
}
