/*
 * Interns byte sequences. add copies the slice, keys a HashMap with a ByteBuffer over the copy,
 * and stores the copy at its ID in an ObjectArray. get hands the bytes back by ID, while find and
 * add match by content. The hashCode arguments are ignored, because ByteBuffer's own equals and
 * hashCode compare the remaining bytes.
 */
package com.adventnet.zoho.search.dfs.model.hash;

import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;
import com.adventnet.zoho.search.dfs.model.arrays.ObjectArray;
import com.adventnet.zoho.search.dfs.model.common.BytesRef;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives each distinct byte sequence an ID, dense from 0 in insertion order. Entries are matched by
 * content, so the caller's hashCode is not needed to find them.
 */
public class BytesRefHash {
	private final Map<ByteBuffer, Integer> ids;
	private final ObjectArray values; // copied bytes by ID

	public BytesRefHash(int capacity, BigArrays bigArrays) {
		this.ids = new HashMap<>(capacity);
		this.values = bigArrays.newObjectArray(capacity);
	}

	/**
	 * @return the ID of bytes[offset, offset + length), or -1 when it was never added
	 */
	public long find(byte[] bytes, int hashCode, int offset, int length) {
		// The wrapped buffer covers only offset to offset + length, so a lookup needs no copy.
		Integer id = ids.get(ByteBuffer.wrap(bytes, offset, length));
		return id == null ? -1 : id;
	}

	/**
	 * Stores a copy of bytes[offset, offset + length).
	 * @return the new ID, or -1 - its ID when it was already added
	 */
	public long add(byte[] bytes, int hashCode, int offset, int length) {
		// The map keeps the key buffer, and ByteBuffer.wrap shares the array it wraps. Copying
		// first means later changes to the caller's array cannot alter a stored key.
		byte[] copy = Arrays.copyOfRange(bytes, offset, offset + length);
		// Each ID is the map size before the insert, so IDs stay dense. Three distinct adds return
		// 0, 1 and 2, and adding the second one again returns -1 - 1 = -2.
		int id = ids.size();
		Integer existing = ids.putIfAbsent(ByteBuffer.wrap(copy), id);
		if (existing != null) {
			return -1 - existing;
		}
		values.set(id, copy);
		return id;
	}

	/**
	 * Points reuse at the stored bytes of id and returns it.
	 */
	public BytesRef get(int id, BytesRef reuse) {
		// id must come from add. For any other id the ObjectArray returns null, and bytes.length
		// then throws NullPointerException.
		byte[] bytes = (byte[]) values.get(id);
		reuse.bytes = bytes;
		reuse.offset = 0;
		reuse.length = bytes.length;
		return reuse;
	}

	public long size() {
		return ids.size();
	}
}
