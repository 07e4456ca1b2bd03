package com.obtario.common.util

import com.obtario.common.model.FiltersToApply
import com.obtario.common.model.SearchGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SearchGroupUtilTest {
    private val filters = listOf(FiltersToApply("beds", setOf("1")), FiltersToApply("type", setOf("studio")))

    @Test
    fun checkingAnOptionAddsItToItsFilter() {
        assertEquals(
            listOf(FiltersToApply("beds", setOf("1", "2")), filters[1]),
            filters.modifyFiltersToApply("beds", "2", checked = true)
        )
        assertEquals(filters + FiltersToApply("price", setOf("cheap")), filters.modifyFiltersToApply("price", "cheap", true))
    }

    @Test
    fun uncheckingRemovesTheOptionAndKeepsAnEmptyFilter() {
        assertEquals(
            listOf(FiltersToApply("beds", setOf()), filters[1]),
            filters.modifyFiltersToApply("beds", "1", checked = false)
        )
        assertEquals(filters + FiltersToApply("price", setOf()), filters.modifyFiltersToApply("price", "x", false))
    }

    @Test
    fun nestedGroupsAreFoundWithTheirParent() {
        val child = SearchGroup.Child("c", "Child", filters, 0, "campus")
        val inner = SearchGroup.Parent("inner", "Inner", listOf(child), 0)
        val tabs = listOf(SearchGroup.Parent("a", "A", listOf(), 0), SearchGroup.Parent("b", "B", listOf(inner), 1))
        assertEquals(child, tabs.findById("c"))
        assertEquals("inner", findParentOfItem(tabs, "c"))
        assertNull(findParentOfItem(tabs, "a"))
        assertNull(tabs[0].findById("c"))
    }
}
