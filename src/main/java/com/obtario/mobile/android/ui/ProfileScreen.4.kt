package com.obtario.mobile.android.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.obtario.common.model.AnswerData
import com.obtario.common.model.DialingCode
import com.obtario.common.model.ProfileQuestion
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes
import com.obtario.mobile.android.util.makeAcceptString
import com.obtario.mobile.get

val textFieldShape = RoundedCornerShape(8.dp)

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
            data = data,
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
        Text(get(Strings.uploadNewFile))
    }
}
