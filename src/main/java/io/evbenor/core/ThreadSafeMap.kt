/*
 * Wraps a mutable map so all access runs on one dedicated thread. get and remove block the caller
 * until that thread answers, while set only queues its write.
 */
package io.evbenor.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking

class ThreadSafeMap<Key, Value> {
    private val map = mutableMapOf<Key, Value>()
    private val serialScope = CoroutineScope(newSingleThreadContext("synchronizationPool"))

    operator fun get(key: Key): Value? = runBlocking {
        serialScope.async {
            map[key]
        }.await()
    }

    /**
     * Returns before the write runs. Because that thread handles work in submission order, a later
     * get by the same caller still sees the value.
     */
    operator fun set(key: Key, value: Value) {
        serialScope.launch {
            map[key] = value
        }
    }

    fun getOrElse(key: Key, execute: () -> Value): Value = this[key] ?: execute()

    fun remove(key: Key): Value? = runBlocking {
        serialScope.async {
            map.remove(key)
        }.await()
    }

    fun getValue(key: Key): Value = this[key] ?: throw NoSuchElementException()
}
