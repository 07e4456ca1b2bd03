/*
 * Shows one of three screen states from a UIStatus in a full-size box: a spinner or
 * caller-supplied placeholder while loading, a centered error text with an optional retry button
 * on error, and the caller's content once loaded. LoadingView and ErrorView extend BoxScope so
 * they can center themselves in that box.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.UIStatus.Error
import com.obtario.mobile.ui.UIStatus.Loaded
import com.obtario.mobile.ui.UIStatus.Loading

@Composable
fun UIStatusView(
  status: UIStatus,
  onRetry: () -> Unit,
  loadingContent: (@Composable () -> Unit)? = null,
  children: @Composable () -> Unit
) {
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.TopStart
  ) {
    // While loading, the default spinner is drawn only when loadingContent is null, since invoking
    // a non-null lambda yields Unit and stops the elvis.
    when (status) {
      is Loading -> loadingContent?.invoke() ?: LoadingView()
      is Error -> {
        ErrorView(status, onRetry)
      }
      is Loaded -> {
        children()
      }
    }
  }
}

@Composable
fun BoxScope.LoadingView() {
  CircularProgressIndicator(
    modifier = Modifier
      .align(Alignment.Center),
    strokeWidth = 4.dp
  )
}

@Composable
fun BoxScope.ErrorView(
  error: Error,
  onRetry: () -> Unit
) {
  // Centering relies on BoxScope.align, so ErrorView must be called inside a Box.
  Column(
    modifier = Modifier.align(Alignment.Center),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(text = error.title)
    Text(text = error.message)
    // When canRetry is false, only title and message appear and onRetry is never reachable.
    if (error.canRetry) {
      Button(onClick = onRetry) {
        Text("Try again")
      }
    }
  }
}

@Preview
@Composable
fun ErrorPreviewRetry() {
  // The trailing content is empty because this preview never reaches the Loaded branch.
  UIStatusView(
    status = Error(
      title = "title", message = "message", canRetry = true
    ),
    onRetry = {}
  ) {

  }
}

@Preview
@Composable
fun ErrorPreview() {
  UIStatusView(
    status = Error(
      title = "title", message = "message", canRetry = false
    ),
    onRetry = {}
  ) {

  }
}

@Preview
@Composable
fun LoadingPreview() {
  UIStatusView(
    status = Loading,
    onRetry = {}
  ) {

  }
}
