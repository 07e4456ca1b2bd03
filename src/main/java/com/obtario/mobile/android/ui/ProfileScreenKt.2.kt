package com.obtario.mobile.android.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obtario.common.model.AnswerData
import com.obtario.common.model.ProfileQuestionInput
import com.obtario.common.model.getCanonicalFileType
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.PopupRadioPicker
import com.obtario.mobile.android.ui.components.RadioPickerOption
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.util.getFileName
import com.obtario.mobile.android.util.readAllBytes

private val textFieldShape = RoundedCornerShape(8.dp)

private fun onUpload(
    context: Context,
    uri: Uri,
    question: ProfileQuestionInput.File,
    fileSizeString: String,
    onSubmit: (ByteArray, String, String) -> Unit,
    setErrorMessage: (String?) -> Unit
) {
    val fileName = getFileName(uri, context)
    // With no dot, substringAfterLast returns the whole name, so ext is null only when the file
    // name itself could not be read.
    val ext = fileName?.substringAfterLast(".")
    if (ext != null) {
        // Both the accepted types and the file's extension go through getCanonicalFileType, so
        // they are compared in the same form.
        if (question.acceptedTypes.map { getCanonicalFileType(it) }
            .contains(getCanonicalFileType(ext))) {
            val bytes = readAllBytes(uri, context)
            if (bytes != null) {
                // A file exactly maxSizeBytes long is accepted.
                if (bytes.size <= question.maxSizeBytes) {
                    // fileName cannot be null here, because ext is non-null only when fileName is.
                    onSubmit(bytes, fileName!!, ext)
                } else {
                    // The limit shown to the user is the caller's fileSizeString, not a value
                    // worked out from maxSizeBytes.
                    setErrorMessage(get(Strings.fileTooLarge, fileSizeString))
                }
            } else {
                setErrorMessage("Error reading file")
            }
        } else {
            setErrorMessage(get(Strings.unacceptedFileTypesError,
                question.acceptedTypes.joinToString(),
                ext))
        }
    } else {
        setErrorMessage("Error reading file")
    }
}

// Remembers the file awaiting deletion until the deletion is confirmed.
private fun handleDeleteFile(
    uploadedFile: MutableState<AnswerData.File.UploadedFile?>,
    file: AnswerData.File.UploadedFile
) {
    uploadedFile.value = file
}

private fun onDeleteClick(
    onDelete: (file: AnswerData.File.UploadedFile) -> Unit,
    uploadedFile: MutableState<AnswerData.File.UploadedFile?>,
) {
    // A file must already be pending deletion. It is cleared before onDelete runs, so it is
    // dropped even if onDelete throws.
    val file = uploadedFile.value!!
    uploadedFile.value = null
    onDelete(file)
}

private fun onRemove(
    uploadedFile: MutableState<AnswerData.File.UploadedFile?>,
    file: AnswerData.File.UploadedFile
) {
    handleDeleteFile(uploadedFile, file)
}

@Composable
fun <ID : Any> DropdownMenu(
    modifier: Modifier = Modifier,
    options: List<RadioPickerOption<ID>>,
    selected: ID?,
    setOption: (ID) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }
    // A null selection, or an id matching no option, shows the placeholder text.
    val optionString = options.find { it.id == selected }?.shortLabel
    PopupRadioPicker(
        options = options,
        selected = selected,
        visible = expanded.value,
        onClickOption = remember(setOption) {
            { option ->
                setOption(option)
                expanded.value = false
            }
        },
        popupOnDismiss = remember() { { expanded.value = false } })
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(textFieldShape)
            .border(1.dp,
                colorResource(id = R.color.searchBarOutline),
                textFieldShape)
            .clickable(onClick = remember() { { expanded.value = true } })
            .padding(Dimens.standardMargin)) {
        Text(optionString ?: get(Strings.dropdownClickSelect),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            color = if (optionString != null) Color.Unspecified else colorResource(id = R.color.placeholderText),
            modifier = Modifier.weight(1f))
        // The arrow points up while the picker is open.
        Icon(Icons.Filled.ArrowDropDown,
            contentDescription = null,
            modifier = Modifier.rotate(if (expanded.value) 180f else 0f))
    }
}
