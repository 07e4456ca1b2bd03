package com.obtario.mobile.android.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.ui.components.ImageCarousel
import com.obtario.mobile.android.ui.components.ImagesDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
private fun Images(
    urls: List<String>
) {
    // Large virtual page count so the carousel can loop; start near the middle on the first image
    val nframes = 1000
    val focus = nframes / 2
    // Rounds down to a multiple of urls.size, so the start page modulo the image count is 0. With
    // 3 urls: 500 - (500 % 3) = 498. The empty check avoids a modulo by zero.
    val initial = if (urls.isEmpty()) focus else focus - (focus % urls.size)
    val pagerState = rememberPagerState(initialPage = initial, pageCount = { nframes })
    // Starts on the same page as the carousel, so both begin in sync before any scroll.
    val dialogPagerState = rememberPagerState(initialPage = initial, pageCount = { nframes })
    val showDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on the image count, so the auto-advance restarts when that count changes. With zero or
    // one image it never runs.
    LaunchedEffect(urls.size) {
        if (urls.size > 1) {
            scope.launch {
                while (true) {
                    delay(3000)
                    // The page is re-read on every tick, so a manual swipe becomes the new
                    // starting point.
                    val i = pagerState.currentPage
                    pagerState.animateScrollToPage(i + 1)
                }
            }
        }
    }

    // Keep the carousel and the dialog pager on the same page
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                if (page != dialogPagerState.currentPage) {
                    // The inequality check stops the two collectors from scrolling each other back
                    // and forth forever.
                    dialogPagerState.scrollToPage(page)
                }
            }
    }

    LaunchedEffect(dialogPagerState) {
        snapshotFlow { dialogPagerState.currentPage }
            .collect { page ->
                if (page != pagerState.currentPage) {
                    pagerState.scrollToPage(page)
                }
            }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        if (urls.isNotEmpty()) {

            if (showDialog.value)
                ImagesDialog(
                    urls,
                    dialogPagerState,
                    onDismiss = { showDialog.value = false }
                )

            ImageCarousel(pagerState, urls, onClick = { showDialog.value = true }, contentScale = ContentScale.Crop)
        } else {
            Text(
                text = get(Strings.noImageAvailable),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(64.dp)
            )
        }
    }
}
