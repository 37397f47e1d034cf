/*
 * Checked exception from opening a port; toString gives its user-facing message.
 */
package com.dp.printlibs.serial;

public class SerialPortParameterFailure extends Exception
{
	private static final long serialVersionUID = 1L;
	public String toString()
	{
		return "设置串口参数失败！打开串口操作未完成！";
	}
}
