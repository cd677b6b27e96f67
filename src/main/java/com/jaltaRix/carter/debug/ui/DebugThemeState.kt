@file:JvmName("DebugThemeComponentsKt")
@file:JvmMultifileClass

package com.jaltaRix.carter.debug.ui

import androidx.compose.runtime.MutableState

/** Writes [value] into the Boolean [state] (the theme studio's delegated flags). */
fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
