/*
 * Maps a list index to the content type of items[index]; indexes outside items throw.
 */
package com.obtario.mobile.android.ui

@Suppress("LambdaUseValueParameter")
private class ContentTypeFunction(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
