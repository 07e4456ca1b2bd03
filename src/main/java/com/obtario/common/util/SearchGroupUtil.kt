/*
 * Converts a tree of search groups to and from a flat list whose entries point to their parent id,
 * and finds groups or parents in that tree. Group entries are flattened with null filters and
 * campusID, and unflattening builds a Child only when both are present. Lookups walk the tree
 * depth first and return the first match.
 */
package com.obtario.common.util

import com.obtario.common.model.FiltersToApply
import com.obtario.common.model.SearchGroup
import com.obtario.common.model.SearchGroupFlat

fun SearchGroup.Parent.flatten(parentId: String? = null): List<SearchGroupFlat> {
    // The group's own entry carries no filters or campus, so addChildren later rebuilds it as a
    // Parent.
    val thisItem = SearchGroupFlat(id, name, null, parentId, position, null)
    // The result holds the direct Child entries first, then this group, then each nested group's
    // entries in turn. Only the list overload sorts.
    val flattened = children.filterIsInstance<SearchGroup.Child>().map {
        SearchGroupFlat(it.id, it.name, it.filters, thisItem.id, it.position, it.campusID)
    } + thisItem + children.filterIsInstance<SearchGroup.Parent>().flatMap {
        it.flatten(thisItem.id)
    }
    return flattened
}

/**
 * Each top-level group gets a null parent id, and the combined list is sorted by position across
 * all levels.
 */
fun List<SearchGroup.Parent>.flatten() =
        flatMap {
            it.flatten()
        }.sortedBy { it.position }

fun List<SearchGroupFlat>.unFlatten(): List<SearchGroup.Parent> {
    // only items without a parent become top-level groups
    val topLevelIds = filter { it.parent == null }.map { it.id }
    return filter { it.id in topLevelIds }
        .map { p ->
            SearchGroup.Parent(p.id, p.name, listOf(), p.position)
        }.map { it.addChildren(this) }
        .sortedBy { it.position }
}

fun SearchGroup.Parent.addChildren(childrenToAdd: List<SearchGroupFlat>): SearchGroup.Parent {
    return this.copy(
        children = childrenToAdd.filter { it.parent == this@addChildren.id }
            .map {
                val filters = it.filters
                val campusID = it.campusID
                // Both values must be present for a Child. For example, an entry with filters but
                // a null campusID is rebuilt as an empty Parent and then searched for children of
                // its own.
                if (filters != null && campusID != null)
                    SearchGroup.Child(
                        id = it.id,
                        name = it.name,
                        filters = filters,
                        position = it.position,
                        campusID = campusID
                    )
                else
                    SearchGroup.Parent(
                        id = it.id,
                        name = it.name,
                        children = listOf(),
                        position = it.position
                    ).addChildren(childrenToAdd)
            }
            .sortedBy { it.position }
    )
}

fun List<SearchGroup.Parent>.findById(id: String): SearchGroup? {
    forEach {
        val found = it.findById(id)
        if (found != null) return found
    }
    return null
}

/**
 * Checks this group, then its direct children of any kind, then recurses into nested Parents. The
 * forEach returns from the function on the first hit, and `.let { null }` yields null when nothing
 * matches.
 */
fun SearchGroup.Parent.findById(id: String): SearchGroup? = when {
    this.id == id -> this
    else -> children.find { it.id == id }
        ?: this@findById.children.filterIsInstance<SearchGroup.Parent>().forEach {
            val found = it.findById(id)
            if (found != null) return found
        }.let { null }
}

fun findParentOfItem(parents: List<SearchGroup.Parent>, targetID: String): String? {
    // Returns the id of the Parent whose direct children include targetID. A top-level id or an
    // unknown id gives null.
    parents.forEach { parent ->
        parent.children.forEach { child ->
            if (child.id == targetID) return@findParentOfItem parent.id
        }

        val found = findParentOfItem(parent.children.filterIsInstance<SearchGroup.Parent>(), targetID)
        if (found != null) return found
    }
    return null
}

fun List<FiltersToApply>.modifyFiltersToApply(
    filterID: String,
    optionValue: String,
    checked: Boolean
): List<FiltersToApply> {
    // An empty entry for filterID is appended when none exists. For example, [] with ("a", "x",
    // true) gives [a:{x}], while unchecking on a new filter leaves an entry with no options.
    return let {
        val filters = this
        if (filters.any { it.filterID == filterID }) {
            filters
        } else {
            filters + FiltersToApply(filterID = filterID, options = setOf())
        }
    }.map { filter ->
        if (filter.filterID == filterID) {
            filter.copy(
                options = if (checked) {
                    filter.options + optionValue
                } else {
                    filter.options - optionValue
                }
            )
        } else {
            filter
        }
    }
}
