/*
 * Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), as far as the
 * Firebase messaging stand-in needs it: a task that is complete with its result, so a success
 * listener fires as soon as it is added.
 */
package com.google.android.gms.tasks

class Task<TResult>(private val result: TResult) {
    fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> {
        listener.onSuccess(result)
        return this
    }
}

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}
