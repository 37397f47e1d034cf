package com.dp.printlibs.ds;

/**
 * 打印机指令
 */
public class Cmd {

	/**
	 * Public static and not final, so writing n or v r nL nH into these arrays changes them for
	 * every later user.
	 */
	public static class ESCCmd {
		// GS w n: 模块宽度, n 在下标 2
		public static byte[] GS_w_n = { 0x1D, 0x77, 0x00 };
		// GS k m v r nL nH: m = 0x61 打印二维码, v r nL nH 在下标 3 到 6
		public static byte[] GS_k_m_v_r_nL_nH = { 0x1D, 0x6B, 0x61, 0x00, 0x00, 0x00, 0x00 };
	}
}
