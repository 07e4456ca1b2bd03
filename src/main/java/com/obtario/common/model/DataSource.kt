package com.obtario.common.model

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
fun DigsProperty.applyAll(t: List<DataSource.Transformer<out Any>>): DigsProperty? {
    if (t.isEmpty()) return this
    else {
        val result = t.first().applyTo(this)
        if (result != null)
            return result.applyAll(t.drop(1))
        else
            return result
    }
}
