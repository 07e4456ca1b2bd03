/*
 * Caches function results by key, so a later call with a stored key returns the cached value
 * without calling the function.
 */
package com.obtario.common.util

class Memoizer<KeyType, ResultType> {
  private val cache: MutableMap<KeyType, ResultType> = mutableMapOf()
  fun get(key: KeyType, function: (KeyType)-> ResultType): ResultType{
    return cache[key] ?: function(key).let {
      cache[key] = it
        it
    }
  }
}
