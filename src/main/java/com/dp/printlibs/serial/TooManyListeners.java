/*
 * Checked exception caught when SerialTool fails to attach a port listener.
 */
package com.dp.printlibs.serial;

public class TooManyListeners extends Exception
{
	private static final long serialVersionUID = 1L;
	public String toString()
	{
		return "";
	}
}
