/*
 * Guards a plain MutableList with one ReentrantLock that every read and write takes, so each call
 * sees and leaves the list in a consistent state. The iterators, subList and toSafeList copy the
 * list under the lock, so callers can loop over the result without holding the lock. find, filter,
 * any, map and none instead run the caller's lambda while the lock is held, which blocks other
 * threads for as long as the lambda runs.
 */
package io.evbenor.core.utils

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class WriteHeavyMutableList<T> {

    val lock = ReentrantLock()
    /**
     * Every method here accesses this list only while holding lock.
     */
    val internalList: MutableList<T> = mutableListOf()

    val size: Int
        get() {
            lock.withLock {
                return internalList.size
            }
        }
    fun contains(element: T): Boolean {
        lock.withLock {
            return internalList.contains(element)
        }
    }

    fun containsAll(elements: Collection<T>): Boolean {
        lock.withLock {
            return internalList.containsAll(elements)
        }
    }

    fun get(index: Int): T {
        lock.withLock {
            return internalList[index]
        }
    }

    fun indexOf(element: T): Int {
        lock.withLock {
            return internalList.indexOf(element)
        }
    }

    fun isEmpty(): Boolean {
        lock.withLock {
            return internalList.isEmpty()
        }
    }

    // Iterates over a snapshot copy taken under the lock
    fun iterator(): MutableIterator<T> {
        // Calling remove on the returned iterator changes only the copy, never this list.
        lock.withLock {
            return internalList.toMutableList().iterator()
        }
    }

    fun lastIndexOf(element: T): Int {
        lock.withLock {
            return internalList.lastIndexOf(element)
        }
    }

    fun add(element: T): Boolean {
        lock.withLock {
            return internalList.add(element)
        }
    }

    fun add(index: Int, element: T) {
        lock.withLock {
            internalList.add(index, element)
        }
    }

    fun addAll(index: Int, elements: Collection<T>): Boolean {
        lock.withLock {
            return internalList.addAll(index, elements)
        }
    }

    fun addAll(elements: Collection<T>): Boolean {
        lock.withLock {
            return internalList.addAll(elements)
        }
    }

    fun clear() {
        lock.withLock {
            internalList.clear()
        }
    }

    /**
     * Like iterator, this works on a copy, so set, add and remove through it leave this list
     * unchanged.
     */
    fun listIterator(): MutableListIterator<T> {
        lock.withLock {
            return internalList.toMutableList().listIterator()
        }
    }

    /**
     * Starts at index within the copy; an index outside 0..size throws IndexOutOfBoundsException.
     */
    fun listIterator(index: Int): MutableListIterator<T> {
        lock.withLock {
            return internalList.toMutableList().listIterator(index)
        }
    }

    fun remove(element: T): Boolean {
        lock.withLock {
            return internalList.remove(element)
        }
    }

    fun removeAll(elements: Collection<T>): Boolean {
        lock.withLock {
            return internalList.removeAll(elements)
        }
    }

    fun removeAt(index: Int): T {
        lock.withLock {
            return internalList.removeAt(index)
        }
    }

    fun retainAll(elements: Collection<T>): Boolean {
        lock.withLock {
            return internalList.retainAll(elements)
        }
    }

    fun set(index: Int, element: T): T {
        lock.withLock {
            return internalList.set(index, element)
        }
    }

    /**
     * Copies the range while the lock is held, so the result is detached from this list.
     */
    fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        lock.withLock {
            return internalList.subList(fromIndex, toIndex).toMutableList()
        }
    }

    /**
     * Returns a snapshot copy, unlike ReadHeavyMutableList, which hands back its backing list.
     */
    fun toSafeList(): List<T> {
        lock.withLock {
            return internalList.toList()
        }
    }

    /**
     * The lambda runs with the lock held; because the lock is reentrant, the lambda may read this
     * list on the same thread without deadlocking.
     */
    fun find(function: (data:T) -> Boolean): T? {
        lock.withLock {
            for (i in internalList) {
                if (function(i)) {
                    return i
                }
            }
            return null
        }
    }

    fun filter(function: (data:T) -> Boolean): List<T> {
        lock.withLock {
            return internalList.filter(function)
        }
    }

    fun any(function: (data:T) -> Boolean): Boolean {
        lock.withLock {
            return internalList.any(function)
        }
    }

    /**
     * The mapped results form a new list, so the caller uses them after the lock is released.
     */
    fun<R> map(function: (data:T) -> R): List<R> {
        lock.withLock {
            return internalList.map(function)
        }
    }
    fun none(function: (data:T) -> Boolean): Boolean{
        lock.withLock {
            return internalList.none(function)
        }
    }
}
