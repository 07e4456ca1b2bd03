package com.obtario.mobile.android.ui

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obtario.common.model.AnswerData
import com.obtario.common.model.ProfileQuestion
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.util.downloadAndOpenFile
import com.obtario.mobile.get

private fun setAnswerHandler(
    model: ProfileScreenViewModel,
    question: ProfileQuestion,
    it: AnswerData
) {
    // Answers are stored under the question's id.
    model.setAnswer(question.id, it)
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
    it: String
) {
    downloadAndOpenFile(context, it, file.name)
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
