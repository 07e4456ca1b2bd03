package com.obtario.common.util

/*
* Returns null if block throws exception
* */
inline fun <T: Any> tryOrNull(logErrors: Boolean = false, block: () -> T?): T? = try {
    // A block returning null gives the same result as one that throws.
    block()
} catch (e: Exception) {
    e.also {
        if (logErrors) {
            it.printStackTrace()
        }
    }
    null
}

/*
* Returns null if block throws exception
* */
suspend inline fun <T: Any> tryOrNullSuspend(logErrors: Boolean = false, block: suspend () -> T?): T? = try {
    // CancellationException is an Exception, so coroutine cancellation is caught here and yields
    // null too.
    block()
} catch (e: Exception) {
    e.also {
        if (logErrors) {
            it.printStackTrace()
        }
    }
    null
}

/*
* Returns true if block does not throw exception
* */
inline fun tryOrFalse(logErrors: Boolean = false, block: () -> Unit): Boolean = try {
    // Only Exception is caught; an Error still propagates.
    block()
    true
} catch (e: Exception) {
    false.also {
        if (logErrors) {
            e.printStackTrace()
        }
    }
}

/*
* Returns true if block does not throw exception
* */
suspend inline fun tryOrFalseSuspend(logErrors: Boolean = false, block: suspend () -> Unit): Boolean = tryOrNullSuspend(logErrors, block) != null
