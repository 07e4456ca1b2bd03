/*
 * Holds one configured data source for an app, with an ordered list of serializable filters that
 * act on the properties it supplies. Each Transformer takes a DigsProperty and returns the same
 * property, an edited copy, or null, where null means drop the property. The sealed hierarchy and
 * its SerialName tags let kotlinx.serialization store and read back a mixed filters list, with
 * each subclass encoded under its tag name. No transformer changes its input, because every edit
 * goes through copy.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataSource(
    val id: Int,
    val appId: Int,
    val provider: DigsTenancyProvider,
    val priority: Int,
    val filters: List<Transformer>,
    val enabled: Boolean,
    val interceptBookings: Boolean = false,
    val preferBounceOut: Boolean = false,
) {
    @Serializable
    sealed class Transformer {
        /**
         * Returning null drops the property, and a non-null result is the property to keep,
         * possibly edited.
         */
        abstract fun applyTo(property: DigsProperty): DigsProperty?

        @Serializable
        @SerialName("IgnoreProvider")
        data class IgnoreProvider(val provider: String) : Transformer() {
            override fun applyTo(property: DigsProperty): DigsProperty? {
                // The match ignores case, so IgnoreProvider("abc") also drops a property whose
                // provider is "ABC".
                return if (property.provider.orEmpty().equals(provider, true)) null else property
            }
        }

        @Serializable
        @SerialName("IgnoreEmptyDescriptions")
        data object IgnoreEmptyDescriptions : Transformer() {
            override fun applyTo(property: DigsProperty): DigsProperty? {
                // Blank means empty or whitespace only, so a description made only of spaces is
                // dropped.
                return if (property.descriptionHTML.isNotBlank()) property else null
            }
        }

        @Serializable
        @SerialName("IgnoreExceptProviders")
        data class IgnoreExceptProviders(val providers: List<String>) : Transformer() {
            override fun applyTo(property: DigsProperty): DigsProperty? {
                // The property is kept only when its provider equals one of the listed names,
                // ignoring case, and an empty providers list drops every property.
                return providers.any { it.equals(property.provider.orEmpty(), true) }.takeIf { it }
                    ?.let { property }
            }
        }

        @Serializable
        @SerialName("IgnoreIfDescriptionContains")
        data class IgnoreIfDescriptionContains(
            val predicate: String,
            val ignoreCase: Boolean
        ) : Transformer() {
            override fun applyTo(property: DigsProperty): DigsProperty? {
                // The predicate is searched in the raw HTML, so text inside tags and attributes
                // also counts as a match and drops the property.
                return if (!property.descriptionHTML.contains(predicate, ignoreCase)) property else null
            }
        }

        @Serializable
        @SerialName("IgnoreUnlessDescriptionIncludesOne")
        data class IgnoreUnlessDescriptionIncludesOne(
            val predicates: List<String>,
            val ignoreCase: Boolean
        ) : Transformer() {
            override fun applyTo(property: DigsProperty): DigsProperty? {
                // The property is kept if at least one predicate occurs, and an empty predicates
                // list drops every property.
                return predicates.any { property.descriptionHTML.contains(it, ignoreCase) }
                    .takeIf { it }
                    ?.let { property }
            }
        }

        @Serializable
        @SerialName("RemoveFromFullDescription")
        data class RemoveFromFullDescription(
            val predicate: String,
            val replacement: String,
            val ignoreCase: Boolean
        ) : Transformer() {
            override fun applyTo(property: DigsProperty): DigsProperty {
                // Every occurrence is replaced, not just the first, and this transformer never
                // drops a property.
                return property.copy(descriptionHTML = property.descriptionHTML.replace(predicate, replacement, ignoreCase))
            }
        }

        @Serializable
        @SerialName("RemoveFromShortDescription")
        data class RemoveFromShortDescription(
            val predicate: String,
            val replacement: String,
            val ignoreCase: Boolean
        ) : Transformer() {
            override fun applyTo(property: DigsProperty): DigsProperty {
                return property.copy(shortDescription = property.shortDescription.replace(predicate, replacement, ignoreCase))
            }
        }

        @Serializable
        @SerialName("RemoveImageURLsContaining")
        data class RemoveImageURLsContaining(val predicate: String) : Transformer() {
            override fun applyTo(property: DigsProperty): DigsProperty? {
                // The match is case-sensitive, and if every URL contains the predicate, the whole
                // property is dropped rather than kept with no images.
                return property.imageURLs.filterNot { it.contains(predicate) }.takeIf { it.isNotEmpty() }
                    ?.let { property.copy(imageURLs = it.toTypedArray()) }
            }
        }

        @Serializable
        @SerialName("RemoveImagesWithoutSuffix")
        data class RemoveImagesWithoutSuffix(val suffixes: List<String>) : Transformer() {
            override fun applyTo(property: DigsProperty): DigsProperty? {
                // The suffix check is case-sensitive, so with suffixes [".jpg"] the list ["a.jpg",
                // "b.JPG"] becomes ["a.jpg"], and if no URL matches, the property is dropped.
                return property.imageURLs.filter { suffixes.any { suffix -> it.endsWith(suffix) } }
                    .takeIf { it.isNotEmpty() }
                    ?.let { property.copy(imageURLs = it.toTypedArray()) }
            }
        }
    }
}

fun List<DataSource>.validate() {
    if ((map { it.provider }.distinct().size != size)) {
        throw (RuntimeException("Duplicate provider in datasource list $this"))
    }

    if ((map { it.priority }.distinct().size != size)) {
        throw (RuntimeException("Duplicate priority in datasource list $this"))
    }

    if (isEmpty()) {
        throw (RuntimeException("Empty list of data sources"))
    }
}

/**
 * Applies transformers in list order. The first null result stops the chain and is returned, and
 * an empty list returns the receiver.
 */
fun DigsProperty.applyAll(t: List<DataSource.Transformer>): DigsProperty? {
    if (t.isEmpty()) return this
    else {
        val result = t.first().applyTo(this)
        if (result != null)
            return result.applyAll(t.drop(1))
        else
            return result
    }
}
