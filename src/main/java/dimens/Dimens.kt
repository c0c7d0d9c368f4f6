package dimens

import app.util.durationMillis

/** The animation length, in milliseconds, of [seconds] seconds (the image crossfade uses `dimen(1)`). */
fun dimen(seconds: Int): Number = seconds.durationMillis
