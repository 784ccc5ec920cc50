/*
 * Mutable view over UTF-8 bytes. Its fields are public and are reassigned, not copied, so one
 * instance can be reused for many lookups.
 */
package com.adventnet.zoho.search.dfs.model.common;

import java.nio.charset.StandardCharsets;

/**
 * A slice of a byte array holding UTF-8 text, filled in place by BytesRefHash.get.
 */
public class BytesRef {
	public byte[] bytes = new byte[0];
	public int offset;
	public int length;

	public BytesRef() {
	}

	public String utf8ToString() {
		return new String(bytes, offset, length, StandardCharsets.UTF_8);
	}
}
