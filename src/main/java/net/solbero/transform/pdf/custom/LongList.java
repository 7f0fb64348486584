/*
 * Stores long values in a linked chain of arrays. add fills the last chunk and starts a new chunk
 * of the same size when it is full, and contains scans every chunk in insertion order.
 */
package net.solbero.transform.pdf.custom;

public class LongList {

	private Chunk head;
	private Chunk tail;

	public LongList(int capacity) {
		head = new Chunk(capacity);
		tail = head;
	}

	public void add(long value) {

		if (tail.size == tail.values.length) {
			// A new chunk copies the full chunk's size, so with a capacity of 10 every chunk holds
			// 10 values.
			tail.next = new Chunk(tail.size);
			tail = tail.next;
		}
		tail.values[tail.size++] = value;
	}

	public boolean contains(long value) {

		Chunk chunk = head;
		while (chunk != null) {
			for (int i = 0; i < chunk.size; i++) {
				if (chunk.values[i] == value) {
					return true;
				}
			}
			chunk = chunk.next;
		}
		return false;
	}

	private class Chunk {
		/**
		 * The constructor always replaces this 100-slot array with one of the requested capacity.
		 */
		long[] values = new long[100];
		int size = 0;
		Chunk next;

		public Chunk(int capacity) {
			values = new long[capacity];
		}
	}

}
