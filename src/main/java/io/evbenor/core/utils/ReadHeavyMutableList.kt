/*
 * Wraps a CopyOnWriteArrayList so that reads run without locking, while every write is serialized
 * through one ReentrantLock. Each write copies the backing array, so the cost of a write grows
 * with the list size, while readers and iterations see a consistent snapshot. Lookups such as find
 * and distinctBy walk that snapshot, and they do not see elements added or removed during the
 * walk.
 */
package io.evbenor.core.utils

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KProperty1

internal class ReadHeavyMutableList<T> {

    val lock = ReentrantLock()
    var internalList = CopyOnWriteArrayList<T>()

    val size: Int
        get() = internalList.size

    fun contains(element: T): Boolean {
        return internalList.contains(element)
    }

    /**
     * No lock is taken here; an index past the current end throws IndexOutOfBoundsException.
     */
    fun get(index: Int): T {
        return internalList[index]
    }

    fun indexOf(element: T): Int {
        return internalList.indexOf(element)
    }

    fun isEmpty(): Boolean = internalList.isEmpty()

    fun lastIndexOf(element: T): Int {
        return internalList.lastIndexOf(element)
    }

    fun add(element: T): Boolean {
        return lock.withLock {
            internalList.add(element)
        }
    }

    fun addAll(index: Int, elements: Collection<T>): Boolean {
        return lock.withLock {
            internalList.addAll(index, elements)
        }
    }

    fun addAll(elements: Collection<T>): Boolean {
        return lock.withLock {
            internalList.addAll(elements)
        }
    }

    fun clear() {
        lock.withLock {
            internalList.clear()
        }
    }

    fun remove(element: T): Boolean {
        return lock.withLock {
            internalList.remove(element)
        }
    }

    fun removeAll(elements: Collection<T>): Boolean {
        return lock.withLock {
            internalList.removeAll(elements)
        }
    }

    fun removeAll(function: (data: T) -> Boolean): Boolean {
        return lock.withLock {
            internalList.removeAll(function)
        }
    }

    fun removeAt(index: Int): T {
        return lock.withLock {
            internalList.removeAt(index)
        }
    }

    fun set(index: Int, element: T): T {
        return lock.withLock {
            internalList.set(index, element)
        }
    }

    fun find(function: (data: T) -> Boolean): T? {
        for (i in internalList) {
            if (function(i)) {
                return i
            }
        }
        return null
    }

    /**
     * Copies the range into a new list, so changes to the result never reach this list.
     */
    fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        return internalList.subList(fromIndex, toIndex).toMutableList()
    }

    /**
     * Returns the backing list itself rather than a copy; iterating it still sees the contents as
     * they were when the iteration began.
     */
    fun toSafeList(): List<T> {
        return internalList
    }


    fun add(index: Int, element: T) {
        lock.withLock {
            internalList.add(index, element)
        }
    }

    // Keeps the first element for every distinct value of the given property
    fun distinctBy(property: (T) -> String): List<T> {
        // The set records the keys already seen. For example, with keys "a", "b", "a", the result
        // holds only the first and second elements.
        val set = HashSet<String>()
        val list = ArrayList<T>()
        for (e in internalList) {
            val key = property(e)
            if (set.add(key))
                list.add(e)
        }
        return list
    }

}
