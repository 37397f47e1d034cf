/*
 * Builds raw command byte arrays for label printing: a page header, plain text, one-dimensional
 * barcodes and QR codes placed at pixel coordinates, plus a fixed closing sequence. Every method
 * is static and only returns a new array for the caller to send or concatenate. Coordinates and
 * sizes are split into two bytes, low byte first. The text, barcode and QR methods share one
 * layout: 11 header bytes, the encoded content, then a zero terminator.
 */
package com.dp.printlibs.ds;

import com.dp.printlibs.util.DataUtils;

import java.io.UnsupportedEncodingException;

public class LabelPrint {
	/**
	 * Charset for text and barcode content; the QR methods encode with UTF-8 instead, so the same
	 * string can give different bytes in each.
	 */
	private static String bianma = "GBK";

	/**
	 * 页面起始(坐标、宽高单位:像素)
	 * @param startx
	 * @param starty
	 * @param width
	 * @param height
	 * @param rotate
	 * @return
	 */
	public static byte[] PageBegin(int startx, int starty, int width, int height,int rotate) {
		// Layout: three command bytes, then startx, starty, width and height as two bytes each,
		// low byte first, then one rotate byte. For example startx 300 (0x012C) becomes 0x2C,
		// 0x01; values above 65535 lose their upper bits.
		byte[] data = new byte[12];
		data[0] = 0x1a;
		data[1] = 0x5b;
		data[2] = 0x01;
		data[3] = (byte) (startx & 0x00ff);
		data[4] = (byte) ((startx >> 8) & 0x00ff);
		data[5] = (byte) (starty & 0x00ff);
		data[6] = (byte) ((starty >> 8) & 0x00ff);
		data[7] = (byte) (width & 0x00ff);
		data[8] = (byte) ((width >> 8) & 0x00ff);
		data[9] = (byte) (height & 0x00ff);
		data[10] = (byte) ((height >> 8) & 0x00ff);
		data[11] = (byte) (rotate & 0x00ff);
		return data;
	}
  
   /**
    * 打印二维码
    * 横坐标(单位:像素); 纵坐标; 型号版本; 纠错等级;
    * 二维码信息单元宽度(大于9时取5);
    * 旋转角度;
    * 二维码信息
    * @return
    */
	public static byte[] DrawLabelQRCode(int startx, int starty, int version, int ecc, int unitwidth, int rotate, String QRCodetext) {
		byte[] textBytes = null;
		try {
			// QR content is UTF-8 here, unlike the GBK text and barcode content in this class.
			textBytes = QRCodetext.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only widths above 9 are replaced, by 5; zero and negative widths pass through, cut to
		// their low byte.
		if(unitwidth > 9){
			unitwidth = 5;
		}
		// 11 fixed header bytes, the content bytes and one trailing zero byte; "ABC" gives a
		// 15-byte array.
		int datalen = 11 + textBytes.length + 1;
		byte[] data = new byte[datalen];
		data[0] = 0x1a;
		data[1] = 0x31;
		data[2] = 0x00;
		// Unlike the text and barcode commands, version and error level come before the
		// coordinates here.
		data[3] = (byte) (version & 0x00ff);
		data[4] = (byte) (ecc & 0x00ff);
		data[5] = (byte) (startx & 0x00ff);
		data[6] = (byte) ((startx >> 8) & 0x00ff);
		data[7] = (byte) (starty & 0x00ff);
		data[8] = (byte) ((starty >> 8) & 0x00ff);
		data[9] = (byte) (unitwidth & 0x00ff);
		data[10] = (byte) (rotate & 0x00ff);
		DataUtils.copyBytes(textBytes, 0, data, 11, textBytes.length);
		data[datalen - 1] = 0x00;
		return data;
	}
	/**
	 * Same command as the overload above, with the error-level byte fixed at 2.
	 */
	public static byte[] DrawLabelQRCode(int startx, int starty, int version,int unitwidth, int rotate, String QRCodetext) {
		byte[] textBytes = null;
		try {
			textBytes = QRCodetext.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(unitwidth > 9){
			unitwidth = 5;
		}
		int ecc = 2;
		int datalen = 11 + textBytes.length + 1;
		byte[] data = new byte[datalen];
		data[0] = 0x1a;
		data[1] = 0x31;
		data[2] = 0x00;
		data[3] = (byte) (version & 0x00ff);
		data[4] = (byte) (ecc & 0x00ff);
		data[5] = (byte) (startx & 0x00ff);
		data[6] = (byte) ((startx >> 8) & 0x00ff);
		data[7] = (byte) (starty & 0x00ff);
		data[8] = (byte) ((starty >> 8) & 0x00ff);
		data[9] = (byte) (unitwidth & 0x00ff);
		data[10] = (byte) (rotate & 0x00ff);
		DataUtils.copyBytes(textBytes, 0, data, 11, textBytes.length);
		data[datalen - 1] = 0x00;
		return data;
	}
	
	/**
	 * 结束标志
	 * @return
	 */
	public static byte[] printend() {
		// Two three-byte command sequences emitted back to back.
		byte[] end = new byte[] { 0x1a, 0x5d, 0x00, 0x1a, 0x4f, 0x00 };
		return DataUtils.byteArraysToBytes(new byte[][] { end });
	}
	
	
	
	/**
	 * 打印文字
	 * @param startx
	 * @param starty
	 * @param fontsize  字体大小，单倍数
	 * @param rotate  是否旋转
	 * @param text
	 * @return
	 */

	public static byte[] DrawPlainText(int startx, int starty, int fontsize,
			int rotate, String text) {
		byte[] textBytes = null;
		try {
			textBytes = text.getBytes(bianma);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Same layout as the QR command, with GBK text; bytes 7 and 8 are always 0x00 and 0x60.
		int datalen = 11 + textBytes.length + 1;
		byte[] data = new byte[datalen];
		data[0] = 0x1a;
		data[1] = 0x54;
		data[2] = 0x01;
		data[3] = (byte) (startx & 0x00ff);
		data[4] = (byte) ((startx >> 8) & 0x00ff);
		data[5] = (byte) (starty & 0x00ff);
		data[6] = (byte) ((starty >> 8) & 0x00ff);
		data[7] = 0x00;
		data[8] = 0x60;
		// Only rotate == 1 sets the flag; any other value means no rotation.
		if (rotate == 1) {
			data[9] = 0x10;
		} else {
			data[9] = 0x00;
		}
		// Size codes repeat the multiplier in both nibbles, e.g. 3 becomes 0x33. Here 20 maps to
		// 0x20, and every unlisted size falls back to 0x11.
		if (fontsize == 2) {
			data[10] = 0x22;
		}
		else if (fontsize == 3)
		{
			data[10] = 0x33;
		} 
		else if (fontsize == 4) {
			data[10] = 0x44;
		}else if (fontsize == 5) {
			data[10] = 0x55;
		}else if (fontsize == 6) {
			data[10] = 0x66;
		} else if (fontsize == 12) {
			data[10] = 0x12;
		}else if (fontsize == 20) {
			data[10] = 0x20;
		} else {
			data[10] = 0x11;
		}
		DataUtils.copyBytes(textBytes, 0, data, 11, textBytes.length);
		data[datalen - 1] = 0x00;
		return data;
	}
	
	/**
	 * Same as the previous overload, with a bold flag merged into byte 9.
	 */
	public static byte[] DrawPlainText(int startx, int starty, int fontsize,
			int rotate, int bold, String text) {
		byte[] textBytes = null;
		try {
			textBytes = text.getBytes(bianma);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int datalen = 11 + textBytes.length + 1;
		byte[] data = new byte[datalen];
		data[0] = 0x1a;
		data[1] = 0x54;
		data[2] = 0x01;
		data[3] = (byte) (startx & 0x00ff);
		data[4] = (byte) ((startx >> 8) & 0x00ff);
		data[5] = (byte) (starty & 0x00ff);
		data[6] = (byte) ((starty >> 8) & 0x00ff);
		data[7] = 0x00;
		data[8] = 0x60;
		if (rotate == 1) {
			data[9] = 0x10;
		} else {
			data[9] = 0x00;
		}
		// Rotation and bold sit in separate nibbles of byte 9: rotate alone gives 0x10, bold alone
		// 0x01, both 0x11. The third check is needed because the bold branch overwrites the rotate
		// flag.
		if (bold == 1) {
			data[9] = 0x01;
		}
		if(rotate ==1 &&  bold == 1)
		{
			data[9] = 0x11;
		}
		// As in the overload without bold, 20 maps to 0x20, while 11 falls back to 0x11.
		if (fontsize == 2) {
			data[10] = 0x22;
		}
		else if (fontsize == 3)
		{
			data[10] = 0x33;
		} 
		else if (fontsize == 4) {
			data[10] = 0x44;
		}else if (fontsize == 5) {
			data[10] = 0x55;
		}else if (fontsize == 6) {
			data[10] = 0x66;
		} else if (fontsize == 12) {
			data[10] = 0x12;
		}else if (fontsize == 20) {
			data[10] = 0x20;
		} else {
			data[10] = 0x11;
		}
		DataUtils.copyBytes(textBytes, 0, data, 11, textBytes.length);
		data[datalen - 1] = 0x00;
		return data;
	}

	/**
	 * 打印条码
	 */
	public static byte[] DrawBarcode(int startx, int starty, int type,
			int height, int unitwidth, int rotate, String barcodetext) {
		byte[] textBytes = null;
		try {
			textBytes = barcodetext.getBytes(bianma);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Type, height and unit width get one byte each, so a height of 300 is sent as 300 & 0xFF
		// = 44.
		int datalen = 11 + textBytes.length + 1;
		byte[] data = new byte[datalen];
		data[0] = 0x1a;
		data[1] = 0x30;
		data[2] = 0x00;
		data[3] = (byte) (startx & 0x00ff);
		data[4] = (byte) ((startx >> 8) & 0x00ff);
		data[5] = (byte) (starty & 0x00ff);
		data[6] = (byte) ((starty >> 8) & 0x00ff);
		data[7] = (byte) (type & 0x00ff); // 条码类型
		data[8] = (byte) (height & 0x00ff); // 条码高度
		data[9] = (byte) (unitwidth & 0x00ff); // 单位宽度
		data[10] = (byte) (rotate & 0x00ff);
		DataUtils.copyBytes(textBytes, 0, data, 11, textBytes.length);
		data[datalen - 1] = 0x00;
		return data;
	}

}
