/*
 * Models a serializable tree of search groups: a Parent nests further groups, while a Child holds
 * filters and a campus ID, with each SerialName tagging the subtype.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class SearchGroup(){
	abstract val id: String
	abstract val name: String
	abstract val position: Int

	@SerialName("Parent")
	@Serializable
	data class Parent(
		override val id: String,
		override val name: String,
		val children: List<SearchGroup>,
		override val position: Int
	): SearchGroup(){
		override fun toString(): String {
			// Recurses through nested groups, each joined by a newline.
			return "$id $name ${children.joinToString("\n")}"
		}
	}

	@SerialName("Child")
	@Serializable
	data class Child(
		override val id: String,
		override val name: String,
		val filters: List<FiltersToApply>,
		override val position: Int,
		val campusID: String
	): SearchGroup()
}
