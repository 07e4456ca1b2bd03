package com.obtario.mobile.android.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obtario.common.model.AnswerData
import com.obtario.common.model.ProfileQuestionInput
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased
import com.obtario.mobile.android.ui.components.AlertDialog
import com.obtario.mobile.android.ui.theme.Dimens
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The file input view shows the uploaded files and the upload control, with its dialogs.
// Declared elsewhere in this file:
// private fun onUpload(context: Context, input: ProfileQuestionInput.File, maxSize: String, onUploadFile: (ByteArray, String, String) -> Unit, errorState: MutableState<String?>, uri: Uri)
// @Composable private fun FileUploadButton(onFileSelected: (Uri) -> Unit, acceptedTypes: List<String>)
private val textFieldShape = RoundedCornerShape(8.dp)

@Composable
fun FileInputView(
    file: AnswerData.File?,
    input: ProfileQuestionInput.File,
    onUploadFile: (ByteArray, String, String) -> Unit,
    onDownloadFile: (AnswerData.File.UploadedFile) -> Unit,
    onDeleteFile: (AnswerData.File.UploadedFile) -> Unit,
) {
    val context = LocalContext.current
    // A null answer or a null file list both become an empty list, which hides the table below.
    val files = file?.files?.toList() ?: emptyList()
    // Remembered so the pending file survives recomposition; null means no dialog is shown.
    val selectedFileToDelete = remember { mutableStateOf<AnswerData.File.UploadedFile?>(null) }
    // onUpload writes a message here to open the error dialog; null hides it.
    val errorOfUpload = remember { mutableStateOf<String?>(null) }
    // Integer division truncates, so 5,242,880 bytes shows "5mb", 1,572,864 bytes (1.5 MiB) shows
    // "1mb", and anything under 1,048,576 bytes shows "0mb".
    val maxSizeMb = (input.maxSizeBytes / 1024.0 / 1024.0).toInt()
    val maxSize = "${maxSizeMb}mb"
    
    // A non-null pending file is what opens the confirmation, so the !! below is safe within this
    // composition.
    if (selectedFileToDelete.value != null) {
        AlertDialog(
            onDismissRequest = remember { { selectedFileToDelete.value = null } },
            title = get(Strings.deleteFile),
            text = get(Strings.confirmDeleteFile, selectedFileToDelete.value!!.name),
            confirmText = getUpperCased(Strings.deleteFile),
            onConfirm = remember(onDeleteFile) {
                {
                    // Delete before clearing, because the !! reads the pending file; clearing
                    // first would make it throw.
                    onDeleteFile(selectedFileToDelete.value!!)
                    selectedFileToDelete.value = null
                }
            }
        )
    }
    
    if (errorOfUpload.value != null) {
        AlertDialog(
            onDismissRequest = remember { { errorOfUpload.value = null } },
            title = get(Strings.error),
            text = errorOfUpload.value!!,
            confirmText = getUpperCased(Strings.close),
            onConfirm = remember { { errorOfUpload.value = null } }
        )
    }
    
    // Also passed to the picker below as a list, so the text and the picker filter come from the
    // same types.
    val fileTypesString = input.acceptedTypes.joinToString(", ")
    Row(
        modifier = Modifier
            .clip(textFieldShape)
            .border(1.dp, colorResource(R.color.searchBarOutline), textFieldShape)
    ) {
        Column(
            modifier = Modifier
                .border(1.dp, colorResource(R.color.primary), RoundedCornerShape(8.dp))
                .padding(Dimens.doubleMargin),
        ) {
            // The header and dividers appear only when at least one file exists; otherwise only
            // the upload controls show.
            if (files.isNotEmpty()) {
                Column(modifier = Modifier.padding(bottom = Dimens.doubleMargin)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = get(Strings.fileName),
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.Bold
                        )
                        
                        Text(
                            text = get(Strings.fileUploadDate),
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.Bold
                        )
                        
                        // The 1 / 1 / 0.5 header weights match the row weights below, so the
                        // header columns line up with the file name, date and action buttons.
                        Box(
                            modifier = Modifier
                                .weight(0.5f)
                        )
                    }
                    
                    Divider()
                    
                    files.forEach { file ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = Dimens.standardMargin),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = file.name,
                                modifier = Modifier.weight(1f)
                            )
                            
                            Text(
                                text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                    .format(Date(file.uploadedTimeUnix * 1000L)),
                                modifier = Modifier.weight(1f)
                            )
                            
                            // Weight 0.5 matches the empty header box above, so both buttons share
                            // half the width of a text column.
                            Row(
                                modifier = Modifier.weight(0.5f)
                            ) {
                                IconButton(
                                    remember(file, onDownloadFile) { { onDownloadFile(file) } },
                                ) {
                                    Image(
                                        painterResource(R.drawable.ic_file_download),
                                        contentDescription = get(Strings.downloadFile),
                                    )
                                }
                                
                                IconButton(
                                    remember(file) { { selectedFileToDelete.value = file } },
                                ) {
                                    Image(
                                        painterResource(R.drawable.ic_delete),
                                        contentDescription = get(Strings.deleteFile),
                                        colorFilter = ColorFilter.tint(color = colorResource(id = R.color.error))
                                    )
                                }
                            }
                        }
                        
                        Divider()
                    }
                }
            }
            
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = get(Strings.acceptedFileTypes, fileTypesString),
                    modifier = Modifier.padding(bottom = Dimens.standardMargin),
                    color = colorResource(R.color.secondary)
                )
                
                Text(
                    text = get(Strings.maxFileSize, maxSize),
                    modifier = Modifier.padding(bottom = Dimens.standardMargin),
                    color = colorResource(R.color.secondary)
                )
                
                FileUploadButton(
                    onFileSelected = remember(context, input, maxSize, onUploadFile) {
                        {
                            onUpload(context, input, maxSize, onUploadFile, errorOfUpload, it)
                        }
                    },
                    acceptedTypes = input.acceptedTypes.toList()
                )
            }
        }
    }
}
