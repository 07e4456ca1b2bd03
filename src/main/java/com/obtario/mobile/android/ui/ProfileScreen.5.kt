package com.obtario.mobile.android.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtario.common.model.AnswerData
import com.obtario.common.model.DialingCode
import com.obtario.common.model.ProfileQuestionInput
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.PopupDatePicker
import com.obtario.mobile.android.ui.components.RadioPickerOption
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.get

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
                list = input.options.toList().map { RadioPickerOption(label = it.label, key = it.id) },
                selectedID = input.castAnswer(value)?.optionID,
                onSelect = { setAnswer(AnswerData.Dropdown(it)) },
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
                date = date,
                showing = displayDatePicker.value,
                onDateChange = { changed ->
                    if (changed != null) {
                        setAnswer(AnswerData.Date(changed))
                    }
                },
                onDismiss = { displayDatePicker.value = false },
                openTo = input.openTo,
                min = input.min,
                max = input.max,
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
                    list = dialingCodes.map { dialingCode ->
                        RadioPickerOption(
                            label = "+${dialingCode.code} - ${dialingCode.country}",
                            key = dialingCode.code,
                            shortDescriptionForHeading = "+${dialingCode.code}",
                        )
                    },
                    selectedID = castedValue?.countryCode,
                    onSelect = { countryCode ->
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

/**
 * One shape is used for both clip and border, so the outline follows the clipped corners exactly.
 */
private val textFieldShape = RoundedCornerShape(8.dp)
