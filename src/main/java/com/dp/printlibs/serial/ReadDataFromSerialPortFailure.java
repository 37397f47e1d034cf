/*
 * Checked exception raised by SerialTool.readFromPort; toString gives its user-facing message.
 */
package com.dp.printlibs.serial;

public class ReadDataFromSerialPortFailure extends Exception
{
	private static final long serialVersionUID = 1L;
	public String toString()
	{
		return "从串口读取数据时出错！";
	}
}
