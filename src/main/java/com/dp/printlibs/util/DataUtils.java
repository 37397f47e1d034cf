package com.dp.printlibs.util;

/**
 * 字节数组工具
 */
public class DataUtils {

	/**
	 * Joins the parts in order into one new array. A null part adds nothing.
	 */
	public static byte[] byteArraysToBytes(byte[][] parts) {
		// Sizes first, so the result is allocated once; all null or no parts give an empty array.
		int length = 0;
		for (byte[] part : parts) {
			if (part != null) {
				length += part.length;
			}
		}
		byte[] data = new byte[length];
		int pos = 0;
		for (byte[] part : parts) {
			if (part != null) {
				copyBytes(part, 0, data, pos, part.length);
				pos += part.length;
			}
		}
		return data;
	}

	public static void copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
		// No bounds check here; out-of-range positions make System.arraycopy throw.
		System.arraycopy(src, srcPos, dst, dstPos, length);
	}
}
