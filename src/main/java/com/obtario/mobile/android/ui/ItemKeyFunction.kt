/*
 * Maps a list index to the key of items[index]; indexes outside items throw.
 */
package com.obtario.mobile.android.ui

@Suppress("LambdaUseValueParameter")
private class ItemKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
