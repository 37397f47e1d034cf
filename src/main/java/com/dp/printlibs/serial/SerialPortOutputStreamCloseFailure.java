/*
 * Checked exception raised by SerialTool writes; toString gives its user-facing message.
 */
package com.dp.printlibs.serial;

public class SerialPortOutputStreamCloseFailure extends Exception
{
	private static final long serialVersionUID = 1L;
	public String toString()
	{
		return "关闭串口对象的输出流（OutputStream）时出错！";
	}
}
