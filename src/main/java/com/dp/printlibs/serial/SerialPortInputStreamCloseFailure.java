/*
 * Checked exception raised by SerialTool reads; toString gives its user-facing message.
 */
package com.dp.printlibs.serial;

public class SerialPortInputStreamCloseFailure extends Exception
{
	private static final long serialVersionUID = 1L;
	public String toString()
	{
		return "关闭串口对象输入流（InputStream）时出错！";
	}
}
