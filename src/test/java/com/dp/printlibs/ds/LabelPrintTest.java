/*
 * Compares the byte arrays built by LabelPrint's label commands with fixed expected sequences made
 * by NormalPrintTest.bytes. A change in field order, field width or value mapping shows up as a
 * mismatch.
 */
package com.dp.printlibs.ds;

import static com.dp.printlibs.ds.NormalPrintTest.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LabelPrintTest {

	@Test
	public void pageBeginWritesEachFieldLowByteFirst() {
		// Two-byte fields are written low byte first. For example, 576 (0x240) becomes 40 02 and
		// 250 becomes FA 00.
		assertArrayEquals(bytes(0x1A, 0x5B, 0x01, 0x01, 0x00, 0x02, 0x00, 0x40, 0x02, 0xFA, 0x00, 0x01),
				LabelPrint.PageBegin(1, 2, 576, 250, 1));
	}

	@Test
	public void drawPlainTextMapsSizeRotateAndBold() {
		// The text "A" is written as 41 and then a 00 terminator. Index 10 holds the size byte:
		// 0x33 for size 3, 0x20 for 20 and 0x11 for 11.
		assertArrayEquals(bytes(0x1A, 0x54, 0x01, 0x05, 0x00, 0x06, 0x00, 0x00, 0x60, 0x10, 0x33, 0x41, 0x00),
				LabelPrint.DrawPlainText(5, 6, 3, 1, "A"));
		assertEquals(0x20, LabelPrint.DrawPlainText(0, 0, 20, 0, "A")[10]);
		assertEquals(0x11, LabelPrint.DrawPlainText(0, 0, 11, 0, "A")[10]);
		// The six-argument form takes bold as its fifth argument. With bold 1, index 9 becomes
		// 0x11 for size 20 and 0x01 for size 2, while index 10 still holds the size.
		byte[] bold = LabelPrint.DrawPlainText(0, 0, 20, 1, 1, "A");
		assertEquals(0x11, bold[9]);
		assertEquals(0x20, bold[10]);
		assertEquals(0x01, LabelPrint.DrawPlainText(0, 0, 2, 0, 1, "A")[9]);
	}

	@Test
	public void drawBarcodeWritesTypeHeightAndUnitWidth() {
		// Type 12, height 80 and unit width 2 appear as 0C, 50 and 02, followed by "12" as 31 32
		// and a 00.
		assertArrayEquals(bytes(0x1A, 0x30, 0x00, 0x01, 0x00, 0x02, 0x00, 0x0C, 0x50, 0x02, 0x00, 0x31, 0x32, 0x00),
				LabelPrint.DrawBarcode(1, 2, 12, 80, 2, 0, "12"));
	}

	@Test
	public void drawLabelQRCodeTakesUnitWidthAboveNineAsFive() {
		// Unit width 12 is written as 05 in the byte after the coordinates, while 9 in the
		// seven-argument form stays 09.
		assertArrayEquals(bytes(0x1A, 0x31, 0x00, 0x06, 0x02, 0x0A, 0x00, 0x14, 0x00, 0x05, 0x01, 0x61, 0x00),
				LabelPrint.DrawLabelQRCode(10, 20, 6, 12, 1, "a"));
		assertArrayEquals(bytes(0x1A, 0x31, 0x00, 0x05, 0x03, 0x0A, 0x00, 0x14, 0x00, 0x09, 0x00, 0x61, 0x00),
				LabelPrint.DrawLabelQRCode(10, 20, 5, 3, 9, 0, "a"));
	}

	@Test
	public void printendClosesThePageThenPrints() {
		assertArrayEquals(bytes(0x1A, 0x5D, 0x00, 0x1A, 0x4F, 0x00), LabelPrint.printend());
	}
}
