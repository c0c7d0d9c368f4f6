package com.brinetia.hex.view.compose.annotatedtext

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

/** [annotatedtext.annotatedStringResource] with its format arguments given as an array. */
@Composable
fun annotatedStringResource(@StringRes id: Int, args: Array<out Any?> = emptyArray()): AnnotatedString =
    annotatedtext.annotatedStringResource(id, *args)
