package com.obtario.mobile.android.ui

import android.app.Application
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obtario.common.model.AnswerData
import com.obtario.common.model.DialingCode
import com.obtario.common.model.ProfileFormResult
import com.obtario.common.model.ProfileQuestion
import com.obtario.common.model.validateGeneric
import com.obtario.mobile.android.services.AuthController
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.api.ApiResult
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.toUiStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Where saving the profile stands: nothing tried yet, the answers being sent, all sent, or stopped
 * by missing or invalid answers.
 */
enum class SaveState {
    None,
    Saving,
    Saved,
    Invalid,
}

/**
 * A view model for the profile screen: the form's questions with the user's answers, their
 * checking and saving, and the documents of file questions.
 */
class ProfileScreenViewModel @Inject constructor(
    private val apiGateway: ApiGatewayInterface,
    private val authController: AuthController,
    application: Application,
) : AndroidViewModel(application) {
    // form
    private var result by mutableStateOf<ApiResult<ProfileFormResult>?>(null)
    private val payload: ProfileFormResult?
        get() = result?.unwrap()
    val status: UIStatus
        get() = result.toUiStatus()

    val questions: List<ProfileQuestion>
        get() = payload?.form?.questionList ?: emptyList()
    val dialingCodes: List<DialingCode>
        get() = payload?.form?.dialingCodesList ?: emptyList()

    // answers by question id, edited in place by the screen
    val answers = mutableStateMapOf<String, AnswerData>()

    // checking and saving
    var saveState by mutableStateOf(SaveState.None)
        private set
    var showErrors by mutableStateOf(false)
        private set
    var incompleteFields by mutableStateOf<List<ProfileQuestion>>(emptyList())
        private set

    init {
        load()
    }

    fun load() {
        result = null
        authController.getAccessToken { token ->
            viewModelScope.launch(Dispatchers.Main) {
                val loaded = apiGateway.getProfileForm(token)
                answers.clear()
                loaded.unwrap()?.let { answers.putAll(it.answersMap) }
                result = loaded
            }
        }
    }

    /**
     * Lists the questions whose answer is invalid, or missing while required. True when none is.
     */
    fun checkForErrors(): Boolean {
        incompleteFields = questions.filter { question ->
            answers[question.id]?.let { !question.input.validateGeneric(it) } ?: question.required
        }
        return incompleteFields.isEmpty()
    }

    /**
     * Sends every answer once all pass the checks; otherwise shows which ones do not.
     */
    fun save() {
        if (!checkForErrors()) {
            showErrors = true
            saveState = SaveState.Invalid
            return
        }
        saveState = SaveState.Saving
        authController.getAccessToken { token ->
            viewModelScope.launch(Dispatchers.Main) {
                // Stops at the first answer the server refuses, and shows its error.
                for ((questionID, answer) in answers.toMap()) {
                    val saved = token?.let { apiGateway.saveProfile(it, questionID, answer.encode()) }
                    if (saved !is ApiResult.Success) {
                        saveState = SaveState.None
                        return@launch showError(saved)
                    }
                }
                saveState = SaveState.Saved
            }
        }
    }

    fun uploadFile(questionID: String, file: ByteArray, name: String, type: String) {
        authController.getAccessToken { token ->
            viewModelScope.launch(Dispatchers.Main) {
                val upload = token?.let { apiGateway.uploadProfileDocument(it, questionID, name, type, file) }
                if (upload is ApiResult.Success) reloadAnswer(token, questionID) else showError(upload)
            }
        }
    }

    fun deleteFile(questionID: String, fileID: String) {
        authController.getAccessToken { token ->
            viewModelScope.launch(Dispatchers.Main) {
                val deletion = apiGateway.deleteProfileDocument(token, questionID, fileID)
                if (deletion is ApiResult.Success) reloadAnswer(token, questionID) else showError(deletion)
            }
        }
    }

    /**
     * Asks for the address the document can be fetched from and hands it to [onURL].
     */
    fun getFileDownloadURL(questionID: String, fileID: String, onURL: (String) -> Unit) {
        authController.getAccessToken { token ->
            viewModelScope.launch(Dispatchers.Main) {
                val download = apiGateway.downloadProfileDocument(token, questionID, fileID)
                if (download is ApiResult.Success) onURL(download.result) else showError(download)
            }
        }
    }

    // The server keeps the file list of a question: after a change only that answer is fetched
    // again, so other answers being edited stay as they are.
    private suspend fun reloadAnswer(token: String?, questionID: String) {
        val loaded = apiGateway.getProfileForm(token)
        val payload = loaded.unwrap() ?: return showError(loaded)
        val answer = payload.answersMap[questionID]
        if (answer != null) answers[questionID] = answer else answers.remove(questionID)
    }

    // A missing result means no token could be had.
    private fun showError(result: ApiResult<*>?) {
        val message = (result as? ApiResult.Error)?.message ?: "Unauthorized"
        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show()
    }
}
