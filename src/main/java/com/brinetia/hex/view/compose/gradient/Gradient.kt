package com.brinetia.hex.view.compose.gradient

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import gradient.GradientModifier
import palette.PaletteColors

/** Clips to [shape] and draws the brand gradient (primary to secondary) behind the content. */
fun Modifier.gradient(shape: Shape): Modifier = with(GradientModifier) {
    clip(shape).gradientBackground(listOf(PaletteColors.colorPrimary, PaletteColors.colorSecondary))
}
