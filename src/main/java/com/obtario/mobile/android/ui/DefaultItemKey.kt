/*
 * Singleton key function that ignores its item and always returns null.
 */
package com.obtario.mobile.android.ui

@Suppress("LambdaUseValueParameter")
private object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
