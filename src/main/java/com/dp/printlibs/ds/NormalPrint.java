/*
 * Builds byte sequences for line-based receipt printing: styled text lines, one-dimensional
 * barcodes, QR codes through two different command paths, and rows of four positioned columns.
 * Each public method picks fixed command fragments from its integer options, encodes the content
 * (GBK for text and columns, UTF-8 for QR data, the platform default for barcodes) and joins the
 * parts with DataUtils.byteArraysToBytes. int2byte supplies the two-byte numbers, low byte first.
 * printQRcode goes through SetQRcode, which writes into static arrays in Cmd.ESCCmd and reads them
 * back, so the last call's values stay in them. printQR builds its store prefix as hex text and
 * parses it with hexStr2Bytes.
 */
package com.dp.printlibs.ds;

import com.dp.printlibs.util.DataUtils;
import com.dp.printlibs.util.Trinstion;

import java.io.UnsupportedEncodingException;

public class NormalPrint {

	private static String bianma ="GBK";
	/**
	 * 正常的数据打印方法
	 * 
	 * @param pdstr
	 * @param Align_Type
	 * @param Char_Zoom_Num
	 * @param Line_spac
	 * @return
	 */
	
	public static byte[] printtext(String pdstr, int Align_Type,
			int Char_Zoom_Num, int Line_spac) {
		byte[] header, size1, size2, size3, size4, Align_Left, Align_Center, Align_Right, Char_Zoom, strbuf2, Align, end;
		end = new byte[] {0x0D,0x0A};
		size1 = new byte[] {0x1D,0x21,0x00};
		size2 = new byte[] { 0x1D, 0x21, 0x11 };
		size3 = new byte[] { 0x1D, 0x21, 0x10 };
		size4 = new byte[] { 0x1D, 0x21, 0x01 };
		strbuf2 = null;
		Char_Zoom = null;
		Align = null;
		header = null;
		Align_Left = new byte[] { 0x1B, 0x61, 0x00};
		Align_Center = new byte[] { 0x1B, 0x61, 0x01};
		Align_Right = new byte[] { 0x1B, 0x61, 0x02};

		// Only 10 to 60 in steps of 10 are recognised; the last header byte is the value's decimal
		// digits written as a hex literal, so 30 sends 0x30 (48). Any other value sends 0x00.
		if (Line_spac == 10) {
			header = new byte[] { 0x1B, 0x40, 0x1B, 0x33, 0x10 };
		} else if (Line_spac == 20) {
			header = new byte[] { 0x1B, 0x40, 0x1B, 0x33, 0x20 };
		} else if (Line_spac == 30) {
			header = new byte[] { 0x1B, 0x40, 0x1B, 0x33, 0x30 };
		} else if (Line_spac == 40) {
			header = new byte[] { 0x1B, 0x40, 0x1B, 0x33, 0x40 };
		} else if (Line_spac == 50) {
			header = new byte[] { 0x1B, 0x40, 0x1B, 0x33, 0x50 };
		} else if (Line_spac == 60) {
			header = new byte[] { 0x1B, 0x40, 0x1B, 0x33, 0x60 };
		}else{
			header = new byte[] { 0x1B, 0x40, 0x1B, 0x33, 0x00};
		}
		// 2, 3 and 4 choose size2, size3 and size4; every other value, including 0 and 1, uses
		// size1.
		if (Char_Zoom_Num == 2) {
			Char_Zoom = size2;
		} else if (Char_Zoom_Num == 3) {
			Char_Zoom = size3;
		} else if (Char_Zoom_Num == 4) {
			Char_Zoom = size4;
		} else {
			Char_Zoom = size1;
		}

		// 3 is right, 2 centre, anything else left.
		if (Align_Type == 3) {
			Align = Align_Right;
		} else if (Align_Type == 2) {
			Align = Align_Center;
		} else {
			Align = Align_Left;
		}

		try {
			strbuf2 = pdstr.getBytes(bianma);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Order: header, size, alignment, text, then 0x0D 0x0A to end the line.
		byte[] buffer = DataUtils.byteArraysToBytes(new byte[][] { header,
				Char_Zoom, Align, strbuf2, end });
		return buffer;
	}
	/**
	 * 换行
	 * @return
	 */
	public static byte[] print_enter()
	{
		byte[] entint = new byte[]{0x0a};
		return entint;
	}
	
	
	/**
	 * 打印条码
	 * 
	 * @param strbarcode
	 *            条码
	 * @param br_width
	 *            条码宽度
	 * @param br_height
	 *            条码高度
	 * @param br_type
	 *            条码种类
	 * @param fontposition
	 *            条码数字的打印位置
	 * @param malign
	 *            对齐方式
	 * @return
	 */
	

	public static byte[] printBarcode(String strbarcode, int br_width,
			int br_height, int br_type, int fontposition, int malign) {

		byte[] align, Align_Left, Align_Center, Align_Right;
		align = null;
		// Each alignment fragment starts with the same 0x1b 0x40 pair as the text header; malign 3
		// picks right, 2 centre, anything else left.
		Align_Left = new byte[] { 0x1b, 0x40,0x1b, 0x61,0x00};
		Align_Center = new byte[] { 0x1b, 0x40,0x1b, 0x61,0x01};
		Align_Right = new byte[] { 0x1b, 0x40,0x1b, 0x61,0x02};
		if (malign == 3) {
			align = Align_Right;
		} else if (malign == 2) {
			align = Align_Center;
		} else {
			align = Align_Left;
		}
		byte[] textdirectionbyte,typebyte,height,heightvalue,width,widthvalue,text,datalong;
		textdirectionbyte = null;
		typebyte = null;
		height = new byte[]{0x1d,0x68};
		width  = new byte[]{0x1d,0x77};
		// fontposition 1 to 3 is sent as the third byte; any other value sends 0.
		if (fontposition == 1) {
			textdirectionbyte = new byte[]{0x1d,0x48,0x01};
		} else if (fontposition == 2) {
			textdirectionbyte = new byte[]{0x1d,0x48,0x02};
		} else if (fontposition == 3) {
			textdirectionbyte = new byte[]{0x1d,0x48,0x03};
		} else {
			textdirectionbyte = new byte[]{0x1d,0x48,0x00};
		}
		// Uses the platform default charset, not GBK like the rest of this class.
		text = strbarcode.getBytes();
		datalong = new byte[1];
		// Only one length byte: a 300-byte barcode would send 300 & 0xFF = 44.
		datalong[0] = (byte) (text.length & 0xff);
		// br_type 1 to 8 map to 0x41 to 0x48; every other value, including 0, falls to 0x49.
		if (br_type == 1) {
			typebyte = new byte[]{0x1d,0x6b,0x41};
		} else if (br_type == 2) {
			typebyte = new byte[]{0x1d,0x6b,0x42};
		} else if (br_type == 3) {
			typebyte = new byte[]{0x1d,0x6b,0x43};
		} else if (br_type == 4) {
			typebyte = new byte[]{0x1d,0x6b,0x44};
		} else if (br_type == 5) {
			typebyte = new byte[]{0x1d,0x6b,0x45};
		} else if (br_type == 6) {
			typebyte = new byte[]{0x1d,0x6b,0x46};
		} else if (br_type == 7) {
			typebyte = new byte[]{0x1d,0x6b,0x47};
		} else if (br_type == 8) {
			typebyte = new byte[]{0x1d,0x6b,0x48};
		} else {
			typebyte = new byte[]{0x1d,0x6b,0x49};
		}
		
		
		// Height and width are each two bytes, low first, placed after their two-byte prefixes.
		heightvalue = int2byte(br_height);
		//宽度
   		widthvalue = int2byte(br_width);

		// Alignment and settings first, then the type command directly followed by its length byte
		// and the barcode bytes.
		byte[] buffer = DataUtils.byteArraysToBytes(new byte[][] {align,
				textdirectionbyte,height,heightvalue,width,widthvalue,typebyte,datalong,text });
		return buffer;
	}

	/**
	 * int转两字节(低位在前)
	 * @param res
	 * @return
	 */
	public static byte[] int2byte(int res) {
		// Keeps only the low 16 bits: 300 gives {0x2C, 0x01}, 65536 gives {0x00, 0x00}, and -1
		// gives {0xFF, 0xFF}.
		byte[] targets = new byte[2];
		targets[0] = (byte) (res & 0xff);
		targets[1] = (byte) ((res >> 8) & 0xff);
		return targets;
	}



	/**
	 * 打印条码
	 * Qrcode
	 * @param strqrcode
	 * @param qr_width
	 * @param version
	 * @param nErrorCorrectionLevel
	 * @return
	 */
	
	public static byte[] printQRcode(String strqrcode, int qr_width, int version, int nErrorCorrectionLevel) {
		byte[] header,buffer;
		header =  new byte[] { 0x1b, 0x40};
		// SetQRcode returns null when width, error level or version is out of range, and that null
		// becomes the second part here.
		byte[] data2 = SetQRcode(strqrcode,qr_width,version,nErrorCorrectionLevel);
		buffer = DataUtils.byteArraysToBytes(new byte[][] { header,
				data2});
		return buffer;
	}

	
	
	public static byte[] printQR(String qr_str, int qr_size, int malign) {
		byte[] data, Align_Left, Align_Center, Align_Right, modulesize, errorlevel, storeprefix, storeparams, align, sizeinfo, printcmd, qrbyte, chushihua;
		data = null;
		align = null;
		Align_Left = new byte[] { 0x1B, 0x61, 0x00};
		Align_Center = new byte[] { 0x1B, 0x61, 0x01};
		Align_Right = new byte[] { 0x1B, 0x61, 0x02};
		if (malign == 3) {
			align = Align_Right;
		} else if (malign == 2) {
			align = Align_Center;
		} else {
			align = Align_Left;
		}
		chushihua = new byte[] { 0x1B, 0x40};
		modulesize = null;
		storeprefix = null;
		qrbyte = null;

		// Sizes 2 and 4 to 8 are sent as given; 3 and every other value send 3.
		if (qr_size == 2) {
			modulesize = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x02 };
		} else if (qr_size == 4) {
			modulesize = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x04 };
		} else if (qr_size == 5) {
			modulesize = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x05 };
		} else if (qr_size == 6) {
			modulesize = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x06 };
		} else if (qr_size == 7) {
			modulesize = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x07 };
		} else if (qr_size == 8) {
			modulesize = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x08 };
		} else {
			modulesize = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x03 };
		}
		try {
			qrbyte = qr_str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Error level is fixed; the method has no parameter for it.
		errorlevel = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x45, 0x30 };
		byte[] qrcmd = new byte[] { 0x1d, 0x28, 0x6b };
		// The length field, the data length plus 3, low byte first.
		byte[] qrlength = int2byte(qrbyte.length + 3);
		// Its low byte is built as hex text and then parsed back into bytes. When it fits in one
		// digit it needs a leading "0": 5 bytes gives "08". Otherwise it gives two digits.
		if ((qrlength[0] & 0xFF) > 0x0F) {

			String hexstoreprefix = Trinstion.toHex(qrcmd, 0, qrcmd.length) + " "
					+ Integer.toHexString(qrlength[0] & 0xFF);
			storeprefix = hexStr2Bytes(hexstoreprefix);
		} else {
			String hexstoreprefix = Trinstion.toHex(qrcmd, 0, qrcmd.length)
					+ " 0" + Integer.toHexString(qrlength[0] & 0xFF);
			storeprefix = hexStr2Bytes(hexstoreprefix);
		}

		// Begins with the high byte of the length field above.
		storeparams = new byte[] { qrlength[1], 0x31, 0x50, 0x30 };
		sizeinfo = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x52, 0x30 };
		printcmd = new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30 };
		// The content is stored before the alignment bytes; the size and print commands come last,
		// after alignment.
		data = DataUtils.byteArraysToBytes(new byte[][] { chushihua, modulesize, errorlevel,
				storeprefix, storeparams, qrbyte, align, sizeinfo, printcmd });
		return data;
	}

	
	/**
	 * Removes the spaces, then turns each pair of hex digits into one byte: "1d 28" gives {0x1D,
	 * 0x28}. With an odd digit count the last digit is dropped, because l rounds down.
	 */
	private static byte[] hexStr2Bytes(String src) {
		String src2 = "";
		String[] s = src.split(" ");
		for (int j = 0; j < s.length; j++) {
			src2 += s[j];
		}
		int m = 0, n = 0;
		int l = src2.length() / 2;

		byte[] ret = new byte[l];
		for (int i = 0; i < l; i++) {
			m = i * 2 + 1;
			n = m + 1;
			ret[i] = uniteBytes(src2.substring(i * 2, m), src2.substring(m, n));
		}
		return ret;
	}

	/**
	 * Joins two single hex digits into one byte: the first is parsed with Byte.decode and shifted
	 * left by 4, the second ORed in, so "1" and "d" give 0x10 | 0x0D = 0x1D.
	 */
	private static byte uniteBytes(String src0, String src1) {
		byte b0 = Byte.decode("0x" + src0).byteValue();
		b0 = (byte) (b0 << 4);
		byte b1 = Byte.decode("0x" + src1).byteValue();
		byte ret = (byte) (b0 | b1);
		return ret;
	}


	/**
	 * Returns null when width is outside 2 to 6, level outside 1 to 4, version outside 0 to 16, or
	 * UTF-8 encoding fails; otherwise fills the shared Cmd.ESCCmd arrays and joins them with the
	 * content bytes.
	 */
	private static byte[] SetQRcode(String strCodedata,int nWidthX,int nVersion,int nErrorCorrectionLevel)
	{
		byte[] data = null;
		if (nWidthX < 2 || nWidthX > 6 || nErrorCorrectionLevel < 1 || nErrorCorrectionLevel > 4)
		    return data;

		if (nVersion < 0 || nVersion > 16) {
		    return data;
		}

		byte[] bCodeData = null;
		try {
			bCodeData = strCodedata.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return data;
		}
		
		// These arrays are static and shared, so each call overwrites the previous values before
		// they are read back below. The length goes in low byte first: 300 bytes gives 0x2C, 0x01.
		Cmd.ESCCmd.GS_w_n[2] = (byte)nWidthX;
		Cmd.ESCCmd.GS_k_m_v_r_nL_nH[3] = (byte)nVersion; 
		Cmd.ESCCmd.GS_k_m_v_r_nL_nH[4] = (byte)nErrorCorrectionLevel;
		Cmd.ESCCmd.GS_k_m_v_r_nL_nH[5] = (byte)(bCodeData.length & 0xFF);
		Cmd.ESCCmd.GS_k_m_v_r_nL_nH[6] = (byte)((bCodeData.length & 0xFF00) >> 8);
		
		data = DataUtils.byteArraysToBytes(new byte[][] {Cmd.ESCCmd.GS_w_n,Cmd.ESCCmd.GS_k_m_v_r_nL_nH,bCodeData});

		return data;
	}

	
	
	

	/**
	 * Fragments shared by both columncontent overloads: header1 starts each row, header precedes
	 * every column's two-byte position, end closes the row.
	 */
	static byte[] header1 = { 0x1B,0x40 };
	static byte[] header = { 0x1B,0x24 };

	
	static byte[] end = new byte[] {0x0D,0x0A};
	
	
	
	
	/**
	 * Builds one row of four columns, each as header, its position from int2byte, then its GBK
	 * text. Returns an empty array if GBK encoding fails.
	 */
	public static byte[] columncontent(String content1, int interval1,
			String content2, int interval2, String content3, int interval3,
			String content4, int interval4) {
		try {
			byte[] minterval1;
			byte[] minterval2;
			byte[] minterval3;
			byte[] minterval4;
			byte[] text1;
			byte[] text2;
			byte[] text3;
			byte[] text4;
			minterval1 = int2byte(interval1);
			minterval2 = int2byte(interval2);
			minterval3 = int2byte(interval3);
			minterval4 = int2byte(interval4);
			text1 = content1.getBytes(bianma);
			text2 = content2.getBytes(bianma);
			text3 = content3.getBytes(bianma);
			text4 = content4.getBytes(bianma);
			byte[] buf = DataUtils.byteArraysToBytes(new byte[][] { header1, header,
					minterval1, text1, header, minterval2, text2, header,
					minterval3, text3, header, minterval4, text4,end });
			return buf;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] buf = new byte[0];
		return buf;
	}

    /*
    *  四列一行的数据*/
	
	
	public static byte[] columncontent(String content1, int interval1,
			String content2, int interval2, String content3, int interval3,
			String content4, int interval4, int right) {
		// Same row layout as the overload above, except the fourth column may be padded on the
		// left first.
		try {
			
			byte[] minterval1 = int2byte(interval1);
			byte[] minterval2 = int2byte(interval2);
			byte[] minterval3 = int2byte(interval3);
			byte[] minterval4 = int2byte(interval4);
			byte[] text1 = content1.getBytes(bianma);
			byte[] text2 = content2.getBytes(bianma);
			byte[] text3 = content3.getBytes(bianma);
			
			// Pads the fourth column with leading spaces, counting 13 units per character: right
			// 100 with "12" gives h = 100 - 26 = 74 and k = 5 spaces. No padding when right or h
			// is 13 or less.
			if (right > 13) {
				
				// Counts chars, not GBK bytes, so a two-byte character still counts as one width.
				int h = right - (content4.length() * 13);
				int k = 0;
				if (h > 13) {
					k = h / 13;
				}
				for (int i = 0; i < k; i++) {
					content4 = " " + content4;
				}
			}
			byte[] text4 = content4.getBytes(bianma);
			byte[] buf = DataUtils.byteArraysToBytes(new byte[][] { header1, header,
					minterval1, text1, header, minterval2, text2, header,
					minterval3, text3, header, minterval4, text4,end });
			return buf;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] buf = new byte[0];
		return buf;
	}

	
}
