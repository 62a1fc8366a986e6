/*
 * A fixed-capacity FIFO queue over a circular array, where start marks the head and finish marks
 * the next free slot. offer, poll and peek move these two indices modulo the array length, and
 * size, isEmpty and the iterator are worked out from them alone. add, remove and addAll wrap offer
 * and poll and turn their false or null results into exceptions, while several other Queue methods
 * throw a RuntimeException. offer rejects null, so a null from poll or peek always means the queue
 * is empty. The class has no synchronization.
 */
package com.github.davidmoten.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;

public class RingBuffer<T> implements Queue<T> {

	private final T[] list;
	private int start;
	private int finish;

	private RingBuffer(int maxCapacity) {
		// One extra slot always stays unused so that start == finish can mean empty. The queue is
		// full when finish sits one step behind start, so maxCapacity 3 gives an array of 4 that
		// holds at most 3 items. With maxCapacity 0 the queue can never accept an item.
		list = (T[]) new Object[maxCapacity + 1];
	}

	public static <T> RingBuffer<T> create(int maxCapacity) {
		return new RingBuffer<T>(maxCapacity);
	}

	@Override
	public void clear() {
		// Moves finish back to start, which makes size 0 without touching the array slots.
		finish = start;
	}

	@Override
	public Iterator<T> iterator() {
		// iterates over a snapshot of the bounds taken when the iterator is created
		final int initialStart = start;
		final int initialFinish = finish;
		// Items offered or polled after this point are not seen, because both bounds are already
		// fixed.
		return new Iterator<T>() {

			int index = initialStart;

			@Override
			public boolean hasNext() {
				return index != initialFinish;
			}

			@Override
			public T next() {
				T value = list[index];
				index = (index + 1) % list.length;
				return value;
			}
		};
	}

	@Override
	public T peek() {
		if (start == finish) {
			return null;
		} else {
			return list[start];
		}
	}

	@Override
	public boolean isEmpty() {
		return start == finish;
	}

	@Override
	public int size() {
		if (start <= finish) {
			return finish - start;
		} else {
			// Wrapped case: with length 4, start 3 and finish 1, the items sit at indices 3 and 0,
			// and 1 - 3 + 4 = 2.
			return finish - start + list.length;
		}
	}

	public int maxSize() {
		return list.length - 1;
	}

	@Override
	public boolean contains(Object o) {
		return notImplemented();
	}

	@Override
	public Object[] toArray() {
		return notImplemented();
	}

	@Override
	public <S> S[] toArray(S[] a) {
		return notImplemented();
	}

	@Override
	public boolean remove(Object o) {
		return notImplemented();
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return notImplemented();
	}

	private static <T> T notImplemented() {
		throw new RuntimeException("Not implemented");
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		// add throws once the buffer is full, and the items already added stay in place.
		for (T t : c) {
			add(t);
		}
		return true;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		return notImplemented();
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		return notImplemented();
	}

	@Override
	public boolean add(T item) {
		boolean insertedOK = offer(item);
		if (!insertedOK) {
			throw new IllegalStateException("Cannot add to queue because is full");
		} else {
			return true;
		}
	}

	@Override
	public boolean offer(T item) {
		if (item == null) {
			throw new NullPointerException();
		}
		int initialFinish = finish;
		// The queue is full when moving finish forward would make it equal start. With length 4,
		// start 0 and finish 3, nextFinish is 0, so the offer is refused.
		int nextFinish = (finish + 1) % list.length;
		if (nextFinish == start) {
			// list is already full
			return false;
		} else {
			list[initialFinish] = item;
			finish = nextFinish;
			return true;
		}
	}

	@Override
	public T remove() {
		T value = poll();
		// A null here can only mean empty, because offer never stores null.
		if (value == null) {
			throw new NoSuchElementException();
		} else {
			return value;
		}
	}

	@Override
	public T poll() {
		if (start == finish) {
			// empty list
			return null;
		} else {
			T value = list[start];
			list[start] = null; // dereference if we can
			start = (start + 1) % list.length;
			return value;
		}
	}

	@Override
	public T element() {
		return notImplemented();
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("RingBuffer[");
		boolean first = true;
		// Uses the snapshot iterator, so items print from head to tail.
		for (T t : this) {
			if (first) {
				first = false;
			} else {
				s.append(", ");
			}
			s.append(String.valueOf(t));
		}
		s.append("]");
		return s.toString();
	}

}
