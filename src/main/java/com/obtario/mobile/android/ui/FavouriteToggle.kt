/*
 * Two-argument callback that passes a property and its checked flag straight to the view model's
 * setFavourite.
 */
package com.obtario.mobile.android.ui

import com.obtario.common.model.DigsPropertyBasicInfo

@Suppress("LambdaUseValueParameter")
private class FavouriteToggle(private val viewModel: SearchResultsScreenViewModel) :
    (DigsPropertyBasicInfo, Boolean) -> Unit {
    override fun invoke(property: DigsPropertyBasicInfo, checked: Boolean) =
        viewModel.setFavourite(property, checked)
}
