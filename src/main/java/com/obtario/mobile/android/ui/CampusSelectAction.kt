/*
 * Zero-argument action that passes the captured campus's id to setCampusID, then sets the shared
 * dialogOpen state to false to close the dialog.
 */
package com.obtario.mobile.android.ui

import androidx.compose.runtime.MutableState
import com.obtario.common.model.Campus

@Suppress("LambdaUseValueParameter")
private class CampusSelectAction(
    private val setCampusID: (String) -> Unit,
    private val campus: Campus,
    private val dialogOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setCampusID(campus.id)
        dialogOpen.value = false
    }
}
