package com.obtario.mobile.android.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Preview
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtario.common.model.AnswerData
import com.obtario.common.model.DeepLink
import com.obtario.common.model.DialingCode
import com.obtario.common.model.ProfileQuestion
import com.obtario.common.model.ProfileQuestionInput
import com.obtario.common.model.getCanonicalFileType
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.AlertDialog
import com.obtario.mobile.android.ui.components.ButtonText
import com.obtario.mobile.android.ui.components.PopupDatePicker
import com.obtario.mobile.android.ui.components.PopupRadioPicker
import com.obtario.mobile.android.ui.components.RadioPickerOption
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes
import com.obtario.mobile.android.util.downloadAndOpenFile
import com.obtario.mobile.android.util.getFileName
import com.obtario.mobile.android.util.makeAcceptString
import com.obtario.mobile.android.util.readAllBytes
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Corner shape used for the profile text fields.
private val textFieldShape = RoundedCornerShape(8.dp)

@Composable
fun ProfileScreen(
    viewModel: ProfileScreenViewModel,
    appDelegate: AppDelegate
) {
    // Captured during composition because the file callbacks run outside it, where LocalContext
    // cannot be read.
    val context = LocalContext.current

    // Runs again on every change of saveState but acts only on Saved, so the None, Saving and
    // Invalid states never leave the screen.
    LaunchedEffect(viewModel.saveState) {
        if (viewModel.saveState != SaveState.Saved) return@LaunchedEffect

        // Navigation goes first and the toast follows, so the message shows over the home tab.
        appDelegate.openDeepLink(DeepLink.HomeTab)
        appDelegate.showToast(get(Strings.profileBeenSaved))
    }

    Box(Modifier
        .fillMaxSize()
        .background(colorResource(R.color.profileBackground))) {
        UIStatusView(
            status = viewModel.status,
            onRetry = viewModel::load,
            children = {
                Column(
                    modifier = Modifier
                        .padding(Dimens.doubleMargin)
                        .verticalScroll(rememberScrollState())
                        .imePadding(),
                    verticalArrangement = Arrangement.spacedBy(Dimens.doubleMargin),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The summary needs showErrors as well as a non-empty incompleteFields list,
                    // so no errors appear before the first save attempt.
                    if (viewModel.showErrors && viewModel.incompleteFields.isNotEmpty()) {
                        ErrorsView(incompleteFields = viewModel.incompleteFields)
                    }

                    // Each question is marked as an error only when it is in incompleteFields and
                    // errors are being shown.
                    viewModel.questions.forEach { question ->
                        ProfileQuestionView(
                            item = question,
                            dialingCodes = viewModel.dialingCodes,
                            showError = viewModel.incompleteFields.any { it.id == question.id } && viewModel.showErrors,
                            data = viewModel.answers[question.id],
                            setAnswer = { answerChanged(viewModel, question, it) },
                            onDownloadFile = { questionID, file ->
                                fileDownloadHandler(
                                    viewModel,
                                    context,
                                    questionID,
                                    file
                                )
                            },
                            onDeleteFile = { questionID, file ->
                                viewModel.deleteFile(
                                    questionID,
                                    file.id
                                )
                            },
                            onUploadFile = { questionID, file, name, type ->
                                viewModel.uploadFile(
                                    questionID,
                                    file,
                                    name,
                                    type
                                )
                            }
                        )
                    }

                    // While saving, the spinner replaces the button, so save cannot be tapped
                    // again until saveState leaves Saving.
                    when (viewModel.saveState) {
                        SaveState.Saving -> {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                strokeWidth = 4.dp
                            )
                        }
                        SaveState.None,
                        SaveState.Saved,
                        SaveState.Invalid -> {
                            Button(
                                onClick = { viewModel.save() },
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            ) {
                                ButtonText(Strings.saveProfile.getUpperCased())
                            }
                        }
                    }
                }
            }
        )

    }
}

private fun answerChanged(
    model: ProfileScreenViewModel,
    question: ProfileQuestion,
    answer: AnswerData
) {
    // The answer is stored before revalidating, so checkForErrors sees the new value.
    model.answers[question.id] = answer

    // only revalidate once errors have been shown
    if (!model.showErrors) return

    // try to validate fields
    model.checkForErrors()
}

private fun fileDownloadHandler(
    model: ProfileScreenViewModel,
    context: Context,
    questionID: String,
    file: AnswerData.File.UploadedFile
) {
    // The file is opened only once the callback supplies the download URL, and it is passed the
    // uploaded file's name.
    model.getFileDownloadURL(questionID, file.id) { url ->
        fileDownloadOpenHandler(context, file, url)
    }
}

private fun fileDownloadOpenHandler(
    context: Context,
    file: AnswerData.File.UploadedFile,
    url: String
) {
    downloadAndOpenFile(context, url, file.name)
}

// Bordered box listing the profile questions that still need an answer
@Composable
fun ErrorsView(incompleteFields: List<ProfileQuestion>) {
    val errorColor = colorResource(R.color.profileErrors)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, errorColor)
            .padding(Dimens.standardMargin),
        horizontalArrangement = Arrangement.spacedBy(Dimens.standardMargin),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text column whatever width the fixed 48dp icon leaves, so long
        // question texts wrap instead of pushing the icon out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(Strings.pleaseFillFields.get(), color = errorColor)
            Text(
                incompleteFields.joinToString("\n") { "  \u2022 " + it.question },
                color = errorColor
            )
        }
        // The icon is decorative, so it has no content description; the message text above carries
        // the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = errorColor
        )
    }
}

@Composable
fun ProfileQuestionView(
    item: ProfileQuestion,
    dialingCodes: List<DialingCode>,
    showError: Boolean,
    data: AnswerData?,
    setAnswer: (AnswerData) -> Unit,
    onDownloadFile: (questionId: String, file: AnswerData.File.UploadedFile) -> Unit,
    onDeleteFile: (questionId: String, file: AnswerData.File.UploadedFile) -> Unit,
    onUploadFile: (questionId: String, file: ByteArray, name: String, type: String) -> Unit,
) {
    Column {
        Text(
            text = buildAnnotatedString {
                append(item.question)
                // The asterisk is its own span, so only the marker takes the primary color and the
                // question text keeps the default color.
                if (item.required) {
                    withStyle(SpanStyle(color = colorResource(R.color.primary))) {
                        append(" *")
                    }
                }
            },
            fontSize = FontSizes.subtitle,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(Dimens.halfMargin))
        // Each file callback is wrapped to add item.id, so QuestionInputView reports only the file
        // and never needs the question's id.
        QuestionInputView(
            question = item.question,
            input = item.input,
            dialingCodes = dialingCodes,
            value = data,
            setAnswer = setAnswer,
            onDownloadFile = { f -> onDownloadFile(item.id, f) },
            onDeleteFile = { f -> onDeleteFile(item.id, f) },
            onUploadFile = { file, name, type ->
                onUploadFile(item.id, file, name, type)
            },
        )
        // The spacer sits inside this branch, so a question without an error has no empty gap
        // below its input.
        if (showError) {
            // The color is resolved once so the icon tint and the message text always match.
            val errorColor = colorResource(R.color.profileErrors)
            Spacer(modifier = Modifier.height(Dimens.halfMargin))
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.standardMargin),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative and has no content description because the text beside it
                // carries the message for accessibility.
                Icon(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = errorColor,
                )
                Text(
                    text = get(Strings.pleaseFillThisField),
                    color = errorColor,
                )
            }
        }
    }
}

/**
 * Opens the system document picker and hands the chosen URI to [onFileChosen].
 * A cancelled pick is ignored.
 */
@Composable
fun FileUploadButton(
    onFileChosen: (Uri) -> Unit,
    acceptTypes: List<String>,
) {
    // The launcher has to be registered during composition, not inside onClick. It keeps the same
    // registration across recompositions, so a result that comes back after a recomposition still
    // reaches this callback.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        uri?.let(onFileChosen)
    }
    Button(onClick = { launcher.launch(acceptTypes.makeAcceptString()) }) {
        ButtonText(Strings.uploadNewFile.getUpperCased())
    }
}

// Lays out the answer editor for one profile question, chosen by the kind of its input
// (dropdown, phone, text, file or date).
@Composable
fun QuestionInputView(
    question: String,
    input: ProfileQuestionInput,
    dialingCodes: List<DialingCode>,
    value: AnswerData?,
    setAnswer: (AnswerData) -> Unit,
    onDownloadFile: (AnswerData.File.UploadedFile) -> Unit,
    onDeleteFile: (AnswerData.File.UploadedFile) -> Unit,
    onUploadFile: (ByteArray, String, String) -> Unit,
) {
    when (input) {
        is ProfileQuestionInput.Dropdown -> {
            DropdownMenu(
                Modifier
                    .fillMaxWidth(),
                options = input.options.toList().map { RadioPickerOption(label = it.label, id = it.id) },
                selected = input.castAnswer(value)?.optionID,
                setOption = { setAnswer(AnswerData.Dropdown(it)) },
            )
        }
        is ProfileQuestionInput.File -> {
            FileInputView(
                value as? AnswerData.File,
                input,
                onUploadFile,
                onDownloadFile,
                onDeleteFile,
            )
        }
        is ProfileQuestionInput.Text -> {
            // A value of any other answer type fails the safe cast and is shown as an empty field
            // rather than throwing.
            val castedValue = value as? AnswerData.Text
            val text = castedValue?.text ?: ""

            Row(
                modifier = Modifier
                    .clip(textFieldShape)
                    .border(1.dp, colorResource(R.color.searchBarOutline), textFieldShape),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The field shows only what comes back in value, so typed text appears only if the
                // caller stores the answer passed to setAnswer and recomposes with it.
                BasicTextField(
                    value = text,
                    onValueChange = { setAnswer(AnswerData.Text(it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimens.standardMargin),
                    textStyle = TextStyle.Default.copy(fontSize = 16.sp),
                    keyboardActions = KeyboardActions(onAny = {}),
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
                    maxLines = 1,
                    decorationBox = { innerBox ->
                        Box(
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The question text is drawn as a placeholder only while the answer is
                            // empty. innerBox is still composed below it, so the cursor and typing
                            // stay live.
                            if (text.isEmpty()) {
                                Text(question, color = colorResource(R.color.placeholderText))
                            }
                            innerBox()
                        }
                    },
                )
            }
        }
        is ProfileQuestionInput.Date -> {
            val castedValue = value as? AnswerData.Date
            val date = castedValue?.date
            // The popup's visibility lives in remembered local state. It survives recomposition
            // but is not saved with the answer.
            val displayDatePicker = remember { mutableStateOf(false) }
            Row(
                modifier = Modifier
                    .clip(textFieldShape)
                    .border(1.dp, colorResource(R.color.searchBarOutline), textFieldShape),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Both branches set the same flag, so tapping either the prompt or the current
                // date opens the picker.
                if (date == null) {
                    Text(
                        Strings.dropdownClickSelect.get(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(Dimens.standardMargin)
                            .clickable {
                                displayDatePicker.value = true
                            },
                        color = colorResource(R.color.placeholderText),
                        maxLines = 1,
                        style = TextStyle.Default.copy(fontSize = 16.sp),
                    )
                } else {
                    Text(
                        date.humanFormatted,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(Dimens.standardMargin)
                            .clickable {
                                displayDatePicker.value = true
                            },
                        maxLines = 1,
                        style = TextStyle.Default.copy(fontSize = 16.sp),
                    )
                }
            }
            // The picker is always composed and shown or hidden by the flag. Dismissing it clears
            // the flag, so it can be opened again.
            PopupDatePicker(
                day = date,
                showDialog = displayDatePicker.value,
                onPick = { changed ->
                    if (changed != null) {
                        setAnswer(AnswerData.Date(changed))
                    }
                },
                onDismiss = { displayDatePicker.value = false },
                default = input.openTo,
                minDay = input.min,
                maxDay = input.max,
            )
        }
        is ProfileQuestionInput.Phone -> {
            val castedValue = value as? AnswerData.Phone

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Dimens.standardMargin),
            ) {
                // Dialing codes are keyed by their numeric code, so that code is what gets stored
                // as countryCode. The heading shows only "+code" to fit the fixed 160dp width.
                DropdownMenu(
                    Modifier
                        .width(160.dp),
                    options = dialingCodes.map { dialingCode ->
                        RadioPickerOption(
                            label = "+${dialingCode.code} - ${dialingCode.country}",
                            id = dialingCode.code,
                            shortLabel = "+${dialingCode.code}",
                        )
                    },
                    selected = castedValue?.countryCode,
                    setOption = { countryCode ->
                        setAnswer(
                            (castedValue ?: AnswerData.Phone(-1, "")).copy(countryCode = countryCode),
                        )
                    },
                )
                Row(
                    modifier = Modifier
                        .clip(textFieldShape)
                        .border(1.dp, colorResource(R.color.searchBarOutline), textFieldShape),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    BasicTextField(
                        value = castedValue?.number ?: "",
                        onValueChange = { number ->
                            setAnswer(
                                (castedValue ?: AnswerData.Phone(-1, "")).copy(number = number),
                            )
                        },
                        modifier = Modifier
                            .weight(1f)
                            .padding(Dimens.standardMargin),
                        textStyle = TextStyle.Default.copy(fontSize = 16.sp),
                        keyboardActions = KeyboardActions(onAny = {}),
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next, keyboardType = KeyboardType.Phone),
                        maxLines = 1,
                        decorationBox = { innerBox ->
                            Box(
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // isNullOrBlank means a number of only spaces still shows the
                                // prompt behind the typed spaces.
                                if (castedValue?.number.isNullOrBlank()) {
                                    Text(
                                        Strings.phoneNumberPrompt.get(),
                                        color = colorResource(R.color.placeholderText),
                                    )
                                }
                                innerBox()
                            }
                        },
                    )
                }
            }
        }
    }
}


// The file input view shows the uploaded files and the upload control, with its dialogs.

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
            onClose = remember { { selectedFileToDelete.value = null } },
            title = get(Strings.deleteFile),
            body = get(Strings.confirmDeleteFile, selectedFileToDelete.value!!.name),
            primaryText = getUpperCased(Strings.deleteFile),
            onPrimary = remember(onDeleteFile) {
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
            onClose = remember { { errorOfUpload.value = null } },
            title = get(Strings.error),
            body = errorOfUpload.value!!,
            primaryText = getUpperCased(Strings.close),
            onPrimary = remember { { errorOfUpload.value = null } }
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
                                    Icon(
                                        imageVector = Icons.Default.Preview,
                                        contentDescription = Strings.viewFile.get(),
                                        tint = colorResource(id = R.color.primary)
                                    )
                                }
                                
                                IconButton(
                                    remember(file) { { selectedFileToDelete.value = file } },
                                ) {
                                    // The tint is a fixed red instead of a color resource, so it
                                    // does not change when resource colors do.
                                    Icon(
                                        imageVector = Icons.Default.Delete,
                                        contentDescription = Strings.deleteFile.get(),
                                        tint = Color.Red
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
                    onFileChosen = remember(context, input, maxSize, onUploadFile) {
                        {
                            onUpload(context, it, input, maxSize, onUploadFile) { message -> errorOfUpload.value = message }
                        }
                    },
                    acceptTypes = input.acceptedTypes.toList()
                )
            }
        }
    }
}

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
        if (question.acceptedTypes.map { it.getCanonicalFileType() }
            .contains(ext.getCanonicalFileType())) {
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
        items = options,
        selected = selected,
        isDialog = expanded.value,
        onPick = remember(setOption) {
            { option ->
                setOption(option)
                expanded.value = false
            }
        },
        onClose = remember() { { expanded.value = false } })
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
