/*
 * Top-level extension that swaps a null MianSettings for MianSettings.default.
 */
@file:JvmName("MianSettingsKt")

package com.obtario.common.model

fun MianSettings?.orDefault() = this ?: MianSettings.default
