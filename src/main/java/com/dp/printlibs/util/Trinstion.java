package com.dp.printlibs.util;

/**
 * 字节与十六进制文本的转换
 */
public class Trinstion {

	/**
	 * Each byte from offset on becomes two upper-case hex digits and one space, e.g. "1D 28 6B ".
	 */
	public static String toHex(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		// Runs past data.length throw; the text always ends with a space.
		for (int i = offset; i < offset + length; i++) {
			sb.append(String.format("%02X ", data[i] & 0xff));
		}
		return sb.toString();
	}
}
