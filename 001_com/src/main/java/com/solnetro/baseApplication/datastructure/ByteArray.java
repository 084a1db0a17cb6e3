/*
 * Growable byte buffer whose live bytes are data[offset, offset+length). copy replaces the
 * contents and append adds to the end, and both grow the array first when needed.
 */
package com.solnetro.baseApplication.datastructure;

public class ByteArray {

	public byte[] data;
	public int length;
	public int offset;

	public ByteArray(int length) {
		data = new byte[length];
		reset();
	}

	/**
	 * Grows unless the need fits strictly inside: capacity 8, length 5 and need 3 give 8, which is
	 * not below 8, so a 16-byte array is made with the live bytes moved to index 0.
	 */
	private void doubleTheSizeIfNeeded(int length) {
		if (offset + this.length + length < data.length) {
			return;
		}
		length = this.length + length;
		byte[] temp = new byte[length << 1];
		System.arraycopy(data, offset, temp, 0, this.length);
		offset = 0;
		data = temp;
	}

	public void reset() {
		offset = 0;
		length = 0;
	}

	public void copy(ByteArray other) {
		reset();
		doubleTheSizeIfNeeded(other.length);
		length = other.length;
		System.arraycopy(other.data, other.offset, data, offset, other.length);
	}

	public void copy(byte[] data, int offset, int length) {
		reset();
		doubleTheSizeIfNeeded(length);
		this.length = length;
		System.arraycopy(data, offset, this.data, this.offset, length);
	}

	public ByteArray append(String str) {
		if (str == null)
			return this;
		doubleTheSizeIfNeeded(str.length());
		for (int i = 0; i < str.length(); i++) {
			// Each char is cast to a byte, keeping only its low 8 bits.
			data[offset + length++] = (byte) str.charAt(i);
		}
		return this;
	}

	public ByteArray append(char c) {
		doubleTheSizeIfNeeded(1);
		data[offset + length++] = (byte) c;
		return this;
	}

	public ByteArray append(byte[] b, int p_offset, int p_length) {
		// A null array or an out-of-range slice is ignored, leaving the buffer unchanged.
		if (b == null || p_offset < 0 || p_length < 0 || (p_offset + p_length > b.length)) {
			return this;
		}
		doubleTheSizeIfNeeded(p_length);
		System.arraycopy(b, p_offset, data, offset + length, p_length);
		length += p_length;
		return this;
	}
}
