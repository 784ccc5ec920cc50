/*
 * Fixed-capacity binary heap of ints, ordered only by the subclass's lessThan. The comparison can
 * therefore treat the ints as indexes into data held elsewhere. add sifts a new element up from
 * the end, and pop sinks the last element down from the root.
 */
package com.adventnet.zoho.search.dfs.model.common;

import java.util.NoSuchElementException;

/**
 * Binary min-heap of ints holding at most maxSize elements. pop returns the least element as
 * ordered by lessThan.
 */
public abstract class PriorityQueue {
	private final int[] heap; // heap[1] is the least; heap[0] is unused
	private int size = 0;

	public PriorityQueue(int maxSize) {
		heap = new int[maxSize + 1];
	}

	protected abstract boolean lessThan(int a, int b);

	/**
	 * Throws ArrayIndexOutOfBoundsException when the queue already holds maxSize elements.
	 */
	public void add(int element) {
		// Sift-up moves parents down while the new element is less than them. The element is
		// written into its final slot only once, at the end.
		int i = size + 1;
		heap[i] = element;
		size = i;
		while (i > 1 && lessThan(element, heap[i >> 1])) {
			heap[i] = heap[i >> 1];
			i >>= 1;
		}
		heap[i] = element;
	}

	public int pop() {
		if (size == 0) {
			throw new NoSuchElementException("queue is empty");
		}
		int result = heap[1];
		// The last element is removed and sunk from the root, and the lesser child rises at each
		// step. With heap [_, 1, 3, 2], pop returns 1 and sets last to 2 and size to 2. Child 2
		// holds 3, which is not less than 2, so 2 settles at the root.
		int last = heap[size--];
		int i = 1;
		int child;
		while ((child = i << 1) <= size) {
			if (child < size && lessThan(heap[child + 1], heap[child])) {
				child++;
			}
			if (!lessThan(heap[child], last)) {
				break;
			}
			heap[i] = heap[child];
			i = child;
		}
		heap[i] = last;
		return result;
	}

	public int size() {
		return size;
	}
}
