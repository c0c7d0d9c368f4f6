package branding

import androidx.annotation.DrawableRes
import com.brinetia.hex.R

/** The Brinetia logo shown beside "powered by". */
@DrawableRes
fun brandLogoRes(): Int = R.drawable.hex_logo_brinetia
