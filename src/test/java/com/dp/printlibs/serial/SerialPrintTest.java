/*
 * Starts socat to link two pseudo-terminals, opens one end through SerialPrint and reads and
 * writes the other end as the printer. Each SerialPrint call must put on the wire exactly the
 * bytes that the matching NormalPrint or LabelPrint builder returns for the same arguments. Reply
 * bytes written back drive the registered callbacks: 0x12 or 0x72 after a paper check must give
 * false or true, and 0xAA or 0xEE after Labelend must give true or false.
 */
package com.dp.printlibs.serial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dp.printlibs.ds.LabelPrint;
import com.dp.printlibs.ds.NormalPrint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * SerialPrint over a socat pseudo-terminal pair; the test plays the printer on the far end.
 */
public class SerialPrintTest {
	private static final String PORT = "/tmp/printlibs-test-port";
	private static final String PRINTER = "/tmp/printlibs-test-printer";

	private FileInputStream printerIn;

	/**
	 * Reads can arrive in pieces, so this keeps adding partial reads until length bytes are in or
	 * 5 s pass, then asserts that the full count arrived.
	 */
	private byte[] received(int length) throws Exception {
		byte[] data = new byte[length];
		int got = 0;
		long deadline = System.currentTimeMillis() + 5000;
		while (got < length && System.currentTimeMillis() < deadline) {
			if (printerIn.available() > 0) {
				got += printerIn.read(data, got, length - got);
			} else {
				Thread.sleep(10);
			}
		}
		assertEquals(length, got);
		return data;
	}

	@Test
	public void sendsEachJobAndReportsPaperAndLabelReplies() throws Exception {
		// Removes links left over from an earlier run so the wait loop below only sees the links
		// from this socat.
		new File(PORT).delete();
		new File(PRINTER).delete();
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PORT, "pty,raw,echo=0,link=" + PRINTER)
				.inheritIO().start();
		try {
			// Polls up to 100 times 50 ms, which is 5 s, until socat has created both links.
			for (int i = 0; i < 100 && !(new File(PORT).exists() && new File(PRINTER).exists()); i++) {
				Thread.sleep(50);
			}
			// Names the pty link as a serial port to RXTX, so findPort can list it and Openport
			// can open it.
			System.setProperty("gnu.io.rxtx.SerialPorts", PORT);
			SerialPrint sp = new SerialPrint();
			assertTrue(sp.findPort().contains(PORT));
			assertTrue(sp.Openport(PORT, 9600));
			printerIn = new FileInputStream(PRINTER);
			FileOutputStream printerOut = new FileOutputStream(PRINTER);
			BlockingQueue<Boolean> paperOut = new LinkedBlockingQueue<Boolean>();
			BlockingQueue<Boolean> finished = new LinkedBlockingQueue<Boolean>();
			// The callbacks push into queues, so the test thread can wait for each reply with a
			// timeout.
			SerialPrint.setonCheckPaper(paperOut::add);
			SerialPrint.setonPrintFinished(finished::add);

			// The expected bytes come from the same builder and arguments, so the check covers
			// only what is sent and not the encoding.
			byte[] text = NormalPrint.printtext("abc", 2, 1, 30);
			sp.PrintText("abc", 2, 1, 30);
			assertArrayEquals(text, received(text.length));

			sp.printtest();
			assertArrayEquals(new byte[] { 0x12, 0x54 }, received(2));
			sp.PaperCut();
			assertArrayEquals(new byte[] { 0x1B, 0x6D }, received(2));
			sp.PaperAllCut();
			assertArrayEquals(new byte[] { 0x1B, 0x69 }, received(2));

			sp.Check_Paper();
			assertArrayEquals(new byte[] { 0x10, 0x04, 0x04 }, received(3));
			printerOut.write(0x12);
			// poll returns null after 5 s without a callback, and null does not equal false, so a
			// missing reply also fails.
			assertEquals(false, paperOut.poll(5, TimeUnit.SECONDS));
			sp.Check_Paper();
			// Reads off the second paper-check command so that the next read starts at the next
			// command.
			received(3);
			printerOut.write(0x72);
			assertEquals(true, paperOut.poll(5, TimeUnit.SECONDS));

			byte[] qr = LabelPrint.DrawLabelQRCode(50, 5, 6, 5, 0, "qr");
			sp.LabelQRCode(50, 5, 6, "qr");
			assertArrayEquals(qr, received(qr.length));

			byte[] end = LabelPrint.printend();
			sp.Labelend();
			assertArrayEquals(end, received(end.length));
			printerOut.write(0xAA);
			assertEquals(true, finished.poll(5, TimeUnit.SECONDS));
			sp.Labelend();
			// Reads off the repeated end command so that later bytes are not taken as part of it.
			received(end.length);
			printerOut.write(0xEE);
			assertEquals(false, finished.poll(5, TimeUnit.SECONDS));
			printerIn.close();
			printerOut.close();
		} finally {
			// Runs even when an assertion fails, so the port is closed and socat is stopped and
			// waited for before the next test.
			SerialPrint.Closeport();
			socat.destroy();
			socat.waitFor();
		}
	}
}
