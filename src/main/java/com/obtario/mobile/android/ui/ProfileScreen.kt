package com.obtario.mobile.android.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// Corner shape used for the profile text fields.
private val textFieldShape = RoundedCornerShape(8.dp)
