/*
 * Wraps the RXTX library to list serial ports, open one at a given baud rate with 8 data bits, 1
 * stop bit and no parity, write and read raw bytes, and register one event listener. Callers first
 * call openPort, then pass the returned SerialPort to sendToPort, readFromPort or addListener, and
 * finally to closePort. Each library exception is turned into one of this package's checked
 * exceptions. When a step of opening fails after the port is open, the port is closed before the
 * exception is thrown.
 */
package com.dp.printlibs.serial;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.TooManyListenersException;

/**
 * 串口操作：查找、打开、关闭、收发数据、添加监听
 */
public class SerialTool {

	/**
	 * 查找所有可用串口
	 * @return 串口名列表
	 */
	public static List<String> findPort() {
		// RXTX lists every port it knows about, parallel ports included, so the type check below
		// keeps only the serial ones.
		Enumeration<?> portList = CommPortIdentifier.getPortIdentifiers();
		List<String> portNameList = new ArrayList<String>();
		while (portList.hasMoreElements()) {
			CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				portNameList.add(portId.getName());
			}
		}
		return portNameList;
	}

	/**
	 * 打开串口：8 数据位，1 停止位，无校验
	 */
	public static SerialPort openPort(String portName, int baudrate) throws SerialPortParameterFailure, NotASerialPort, NoSuchPort, PortInUse {
		try {
			CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(portName);
			// The port name also serves as the owner name, and the call waits up to 2000 ms for
			// another owner to release the port before PortInUseException is thrown.
			CommPort commPort = portIdentifier.open(portName, 2000);
			if (!(commPort instanceof SerialPort)) {
				// Closing before the throw keeps a non-serial port from staying held by this
				// process.
				commPort.close();
				throw new NotASerialPort();
			}
			SerialPort serialPort = (SerialPort) commPort;
			try {
				// For example, baudrate 9600 gives 9600 baud, 8 data bits, 1 stop bit and no
				// parity, which is 9600 8N1.
				serialPort.setSerialPortParams(baudrate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			} catch (UnsupportedCommOperationException e) {
				// The port is already open here, so it is closed so that a later openPort call on
				// the same name can succeed.
				serialPort.close();
				throw new SerialPortParameterFailure();
			}
			return serialPort;
		} catch (NoSuchPortException e) {
			throw new NoSuchPort();
		} catch (PortInUseException e) {
			throw new PortInUse();
		}
	}

	/**
	 * serialPort must not be null, or a NullPointerException is thrown.
	 */
	public static void closePort(SerialPort serialPort) {
		serialPort.close();
	}

	/**
	 * 向串口发送数据
	 */
	public static void sendToPort(SerialPort serialPort, byte[] order) throws SendDataToSerialPortFailure, SerialPortOutputStreamCloseFailure {
		OutputStream out = null;
		try {
			out = serialPort.getOutputStream();
			// The whole array is written and then flushed, so the bytes leave in one call.
			out.write(order);
			out.flush();
		} catch (IOException e) {
			throw new SendDataToSerialPortFailure();
		} finally {
			try {
				// The stream is closed after every send, and a close failure is reported as
				// SerialPortOutputStreamCloseFailure even when the write itself succeeded.
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				throw new SerialPortOutputStreamCloseFailure();
			}
		}
	}

	/**
	 * 读取串口现有的数据
	 */
	public static byte[] readFromPort(SerialPort serialPort) throws ReadDataFromSerialPortFailure, SerialPortInputStreamCloseFailure {
		InputStream in = null;
		byte[] bytes = null;
		try {
			in = serialPort.getInputStream();
			// available counts only the bytes that can be read without blocking, so when nothing
			// has arrived the result is an empty array.
			int available = in.available();
			bytes = new byte[available];
			int n = in.read(bytes);
			// read may return fewer bytes than available, or -1. For example, with 5 available and
			// 3 read, the array is cut to length 3, and -1 gives length 0.
			if (n < available) {
				bytes = Arrays.copyOf(bytes, Math.max(n, 0));
			}
		} catch (IOException e) {
			throw new ReadDataFromSerialPortFailure();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				throw new SerialPortInputStreamCloseFailure();
			}
		}
		return bytes;
	}

	/**
	 * 添加监听器：数据到达与通讯中断
	 */
	public static void addListener(SerialPort port, SerialPortEventListener listener) throws TooManyListeners {
		try {
			// RXTX allows only one listener per port, so a second call on the same port ends in
			// TooManyListeners.
			port.addEventListener(listener);
			// Without these two calls the listener would get neither data-available nor
			// break-interrupt events.
			port.notifyOnDataAvailable(true);
			port.notifyOnBreakInterrupt(true);
		} catch (TooManyListenersException e) {
			throw new TooManyListeners();
		}
	}
}
