package com.obtario.mobile.android.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.obtario.common.model.AnswerData
import com.obtario.common.model.DeepLink
import com.obtario.common.model.ProfileQuestion
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.Dimens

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
            retry = viewModel::load,
            staticContent = {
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
                        ErrorsView(list = viewModel.incompleteFields)
                    }

                    // Each question is marked as an error only when it is in incompleteFields and
                    // errors are being shown.
                    viewModel.questions.forEach { question ->
                        ProfileQuestionView(
                            question = question,
                            dialingCodes = viewModel.dialingCodes,
                            showError = viewModel.incompleteFields.any { it.id == question.id } && viewModel.showErrors,
                            answer = viewModel.answers[question.id],
                            onAnswer = { answerChanged(viewModel, question, it) },
                            onUploadedFile = { questionID, file ->
                                uploadedFileChanged(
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
                                Text(text = get(Strings.saveProfile))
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
    it: AnswerData
) {
    // The answer is stored before revalidating, so checkForErrors sees the new value.
    model.answers[question.id] = it

    // only revalidate once errors have been shown
    if (!model.showErrors) return

    // try to validate fields
    model.checkForErrors()
}

/**
 * Downloads an uploaded file into the cache directory and then displays it. Any error is shown as
 * a toast.
 */
private fun uploadedFileChanged(
    model: ProfileScreenViewModel,
    context: Context,
    questionID: String,
    file: AnswerData.File.UploadedFile
) {
    // selectedCompanyId must be non-null here or this throws. It is read again in onSuccess, so it
    // must still be set when the download finishes.
    model.downloadFile(
        questionID,
        model.selectedCompanyId!!,
        file.id,
        context.cacheDir,
        onSuccess = {
            context.display(model.selectedCompanyId!!, it)
        },
        onError = { context.showToast(it) }
    )
}
