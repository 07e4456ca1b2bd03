/*
 * Inserts one collection's items into another at a fixed spacing, working on lists or on arrays
 * through the list version.
 */
package com.obtario.common.util

object ListUtil {
    fun <T> interleaveLists(
        originalList: Collection<T>,
        itemsToAdd: Collection<T>,
        offset: Int,
        frequency: Int,
        dumpAtEnd: Boolean = false,
    ): List<T> {
        var totalItemsAdded = 0
        val targetList = originalList.toMutableList()

        itemsToAdd.forEachIndexed { index, item ->
            // Positions shift by the number of items already inserted in place
            val insertIndex = offset + index * frequency + totalItemsAdded

            // With five originals, offset 1 and frequency 2, the first item goes to index 1 and
            // the second to 1 + 2 + 1 = 4, which leaves two originals between them. An item whose
            // position is not inside the current list is dropped, unless dumpAtEnd appends it
            // instead.
            when {
                (insertIndex < targetList.size) -> {
                    targetList.add(insertIndex, item)
                    totalItemsAdded++
                }
                (dumpAtEnd) -> {
                    targetList.add(item)
                }
            }
        }
        return targetList
    }

    fun interleaveArrays(
        originalList: Array<Any>,
        itemsToAdd: Array<Any>,
        offset: Int,
        frequency: Int,
    ): Array<Any> {
        // dumpAtEnd keeps its default of false here, so surplus items are dropped.
        return interleaveLists(
                originalList = originalList.toList(),
                itemsToAdd = itemsToAdd.toList(),
                offset = offset,
                frequency = frequency
            )
            .toTypedArray()
    }
}

/*
 * Collection helpers that take the union of a list of sets and drop map entries whose value is
 * null.
 */
fun <T> List<Set<T>>.flattenSet() = when {
    isEmpty() -> emptySet()
    else -> reduce { acc, ts -> acc union ts }
}

fun <K, V> Map<K, V?>.filterNotNull(): Map<K, V> = entries.mapNotNull { (k, v) ->
    v?.let { k to it }
}.toMap()
