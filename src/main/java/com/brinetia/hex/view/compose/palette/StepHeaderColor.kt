package com.brinetia.hex.view.compose.palette

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Colour of the "how to redeem" header: the accent colour. */
fun Colors.stepHeaderColor(): Color = primary
