package com.obtario.mobile.android.ui.components

/**
 * One row of [PopupRadioPicker]: the id it reports when picked, its label in the list, and the
 * shorter label a closed dropdown shows for it (the label itself unless given).
 */
data class RadioPickerOption<T>(
    val id: T,
    val label: String,
    val shortLabel: String = label,
)
