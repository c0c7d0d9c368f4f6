package app.util


/** This many seconds, in milliseconds. */
val Int.durationMillis: Long
    get() = secondsToMillis()

/**
 * Null counts as false.
 */
fun Boolean?.isTrue(): Boolean = this == true
