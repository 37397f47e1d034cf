/*
 * Checked exception caught when SerialTool fails to open a named port.
 */
package com.dp.printlibs.serial;

public class PortInUse extends Exception 
{
	private static final long serialVersionUID = 1L;
	public String toString()
	{
		return "";
	}
}
