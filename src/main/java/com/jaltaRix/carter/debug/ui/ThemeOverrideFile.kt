/*
 * Serializable pair of string-to-string maps holding light and dark overrides, both empty by
 * default.
 */
package com.jaltaRix.carter.debug.ui

import kotlinx.serialization.Serializable

@Serializable
data class ThemeOverrideFile(
    val light: Map<String, String> = emptyMap(),
    val dark: Map<String, String> = emptyMap(),
)
