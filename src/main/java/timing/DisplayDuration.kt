package timing

import app.util.durationMillis

/** How long, in milliseconds, something is on display for [seconds] seconds. */
fun displayDuration(seconds: Int): Long = seconds.durationMillis.toLong()
