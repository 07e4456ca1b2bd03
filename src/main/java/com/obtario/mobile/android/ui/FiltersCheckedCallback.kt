/*
 * Function object that takes a label, value and checked flag and forwards them, with the captured
 * setter and filter list, to `FiltersPopup$setChecked`.
 */
package com.obtario.mobile.android.ui

import com.obtario.common.model.FiltersToApply

@Suppress("LambdaUseValueParameter")
private class FiltersCheckedCallback(
    private val setLocalState: (List<FiltersToApply>) -> Unit,
    private val localState: List<FiltersToApply>
) : (String, String, Boolean) -> Unit {
    override fun invoke(label: String, value: String, checked: Boolean) {
        `FiltersPopup$setChecked`(setLocalState, localState, label, value, checked)
    }
}
