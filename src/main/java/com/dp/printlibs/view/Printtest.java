/*
 * Builds an AWT test window for a serial printer. The constructor asks SerialPrint for the
 * available port names, and dataFrame lays out port and baud-rate selectors plus buttons whose
 * listeners all call one shared SerialPrint instance. The open button toggles isopenserial, either
 * opening the chosen port at the chosen rate or closing it. The other buttons send paper checks,
 * cuts, a self-test, receipt text, barcodes, QR codes and label jobs. Paper-check and
 * print-finished outcomes come back through static callbacks on SerialPrint and are shown as
 * dialogs, while a background thread repaints every 30 ms through a double-buffered update.
 */
package com.dp.printlibs.view;

import com.dp.printlibs.serial.SerialPrint;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JOptionPane;

/**
 *  打印机串口打印测试
 */
public class Printtest extends Frame {

	private static final long serialVersionUID = 1L;
	/**
	 * Window geometry in pixels; update also sizes and clears its off-screen buffer with WIDTH and
	 * HEIGHT.
	 */
	public final static int WIDTH = 800;
	public final static int HEIGHT = 620;
	public final static int LOC_X = 200;
	public final static int LOC_Y = 70;
	/**
	 * Filled once by the constructor; null or empty makes dataFrame show a dialog and leave the
	 * port selector empty.
	 */
	private List<String> commList = null;
	private Choice commChoice = new Choice();
	private Choice bpsChoice = new Choice();
	private Button openSerialButton = new Button("");
	private Button Check_PaperButton = new Button("");
	private Button printtestButton = new Button("");
	private Button PaperCut_bt = new Button("");
	private Button PaperAllCut_bt = new Button("\ufffd\ufffd\ufffd\ufffd");
	private Button printtextbt = new Button("");
	private Button printbarcodebt = new Button("");
	private Button printqrbt = new Button("");
	private Button printlabletextbt = new Button("");
	private Button printlablebarcodebt = new Button("");
	private Button printlableqrbt = new Button("");
	/**
	 * Created lazily by the first update call and reused for every later frame.
	 */
	Image offScreen = null;
	/**
	 * The single printer connection shared by every button listener.
	 */
	SerialPrint sp = new SerialPrint();
	/**
	 * Chooses what the open button does next: true closes the port, false tries to open it. It is
	 * set from Openport's return value.
	 */
	boolean isopenserial = false;

	public static void main(String[] args) {
		// The constructor only queries ports; nothing appears until dataFrame builds and shows the
		// window.
		new Printtest().dataFrame();
	}

	public Printtest() {
		// Ports are listed only here, so a port attached after startup does not appear in the
		// selector.
		commList = sp.findPort();
	}

	public void dataFrame() {
		// 设置窗口
		this.setBounds(LOC_X, LOC_Y, WIDTH, HEIGHT);
		this.setTitle("");
		this.setBackground(Color.white);
		// With a null layout, every component below is placed purely by its setBounds coordinates.
		this.setLayout(null);
		this.setVisible(true);
		// 活动窗口事件
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closeport is static, so it is called on the class whether or not a port was
				// opened.
				if(sp!=null)SerialPrint.Closeport();
				// Exiting the JVM also ends the RepaintThread, which otherwise loops forever.
				System.exit(0);
			}
		});
		// 获取已开启串口
		commChoice.setBounds(100, 50, 100, 100);
		if(commList == null || commList.size() < 1) {
			JOptionPane.showMessageDialog(null, "", "\ufffd\ufffd\ufffd\ufffd", JOptionPane.INFORMATION_MESSAGE);
		}else{
			for (String s : commList){
				commChoice.add(s);
			}
		}
		this.add(commChoice);
		//设置波特率
		bpsChoice.setBounds(300, 50, 100, 100);
		// Rates are stored as text and parsed with Integer.parseInt when opening, so each entry
		// must be a plain decimal integer.
		bpsChoice.add("2400");
		bpsChoice.add("4800");
		bpsChoice.add("9600");
		bpsChoice.add("19200");
		bpsChoice.add("38400");
		bpsChoice.add("57600");
		bpsChoice.add("115200");
		this.add(bpsChoice);
		//打开串口
		openSerialButton.setBounds(450, 48, 100, 30);
		openSerialButton.setFont(new Font("", Font.BOLD, 15));
		openSerialButton.setForeground(Color.darkGray);
		this.add(openSerialButton);
		//查询缺纸
		Check_PaperButton.setBounds(50, 98, 100, 30);
		Check_PaperButton.setFont(new Font("", Font.BOLD, 15));
		Check_PaperButton.setForeground(Color.darkGray);
		this.add(Check_PaperButton);
		//打印机自检测试
		printtestButton.setBounds(230, 98, 130, 30);
		printtestButton.setFont(new Font("", Font.BOLD, 15));
		printtestButton.setForeground(Color.darkGray);
		this.add(printtestButton);
		//切纸
		PaperCut_bt.setBounds(390, 98, 130, 30);
		PaperCut_bt.setFont(new Font("", Font.BOLD, 15));
		PaperCut_bt.setForeground(Color.darkGray);
		this.add(PaperCut_bt);
		//全切纸
		PaperAllCut_bt.setBounds(550, 98, 130, 30);
		PaperAllCut_bt.setFont(new Font("", Font.BOLD, 15));
		PaperAllCut_bt.setForeground(Color.darkGray);
		this.add(PaperAllCut_bt);
		//打印文本
		printtextbt.setBounds(50, 150, 130, 30);
		printtextbt.setFont(new Font("", Font.BOLD, 15));
		printtextbt.setForeground(Color.darkGray);
		this.add(printtextbt);
		//打印条码
		printbarcodebt.setBounds(230, 150, 130, 30);
		printbarcodebt.setFont(new Font("", Font.BOLD, 15));
		printbarcodebt.setForeground(Color.darkGray);
		this.add(printbarcodebt);
		//打印二维码
		printqrbt.setBounds(390, 150, 130, 30);
		printqrbt.setFont(new Font("", Font.BOLD, 15));
		printqrbt.setForeground(Color.darkGray);
		this.add(printqrbt);
		//打印标签文本
		printlabletextbt.setBounds(50, 200, 150, 30);
		printlabletextbt.setFont(new Font("", Font.BOLD, 15));
		printlabletextbt.setForeground(Color.darkGray);
		this.add(printlabletextbt);
		//打印标签条码
		printlablebarcodebt.setBounds(230, 200, 150, 30);
		printlablebarcodebt.setFont(new Font("", Font.BOLD, 15));
		printlablebarcodebt.setForeground(Color.darkGray);
		this.add(printlablebarcodebt);
		//打印标签二维码
		printlableqrbt.setBounds(390, 200, 150, 30);
		printlableqrbt.setFont(new Font("", Font.BOLD, 15));
		printlableqrbt.setForeground(Color.darkGray);
		this.add(printlableqrbt);
		
		//打开串口监听
		openSerialButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The close branch runs no checks and just resets the flag after calling
				// Closeport.
				if(isopenserial){
					openSerialButton.setLabel("");
					SerialPrint.Closeport();
					isopenserial = false;
				}else{
					// getSelectedItem returns null when the Choice has no items, as happens when
					// no ports were found.
					String commName = commChoice.getSelectedItem();
					String bpsStr = bpsChoice.getSelectedItem();
					if (commName == null || commName.equals("")) {
						JOptionPane.showMessageDialog(null, "", "\ufffd\ufffd\ufffd\ufffd", JOptionPane.INFORMATION_MESSAGE);
					}else{
						if (bpsStr == null || bpsStr.equals("")) {
							JOptionPane.showMessageDialog(null, "", "\ufffd\ufffd\ufffd\ufffd", JOptionPane.INFORMATION_MESSAGE);
						} else {
							// For example, selecting "115200" passes the int 115200 to Openport.
							int bps = Integer.parseInt(bpsStr);
							
							// If Openport returns false, the flag stays false, no success dialog
							// appears, and the label is unchanged, so the next click tries to open
							// again.
							isopenserial = sp.Openport(commName, bps);
							if(isopenserial){
								JOptionPane.showMessageDialog(null, "", "", JOptionPane.INFORMATION_MESSAGE);
								openSerialButton.setLabel("");
							}
						}
					}
				}
			}
		});
		//查询缺纸监听
		Check_PaperButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The handler uses no return value; the outcome is shown by the onCheckPaper
				// callback registered later in this method.
				sp.Check_Paper();
			}
		});
		//打印机自检监听
		printtestButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sp.printtest();
			}
		});
		//切纸监听
		PaperCut_bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sp.PaperCut();
			}
		});
		//全切纸监听
		PaperAllCut_bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sp.PaperAllCut();
			}
		});
		//打印文本监听
		printtextbt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The calls run in sequence on the event thread. The first three vary only the
				// second argument (1, 2, 3), and the fourth argument changes from call to call.
				sp.PrintText("", 1, 1, 20);
				sp.PrintText("", 2, 1, 10);
				sp.PrintText("", 3, 1, 20);
				sp.PrintText("", 1, 1, 30);
				sp.PrintText("", 1, 2, 40);
				sp.PrintText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 1, 3, 30);
				sp.PrintText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 1, 4, 30);
				// Four rule lines made of different characters, all with the same arguments 1, 1,
				// 10.
				sp.PrintText("_______________________", 1, 1, 10);
				sp.PrintText("=======================", 1, 1, 10);
				sp.PrintText("***********************", 1, 1, 10);
				sp.PrintText("-----------------------", 1, 1, 10);
				sp.PrintText(" ", 1, 1, 10);
				sp.PrintText("", 1, 1, 50);
				sp.PrintText("", 1, 1, 10);
			}
		});
		//条码打印监听
		printbarcodebt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Four barcodes, each with a different combination of the five int arguments,
				// followed by three text calls after them.
				sp.PrintBarcode("", 3, 100, 5, 2, 1);
				sp.PrintBarcode("", 5, 200, 6, 2, 2);
				sp.PrintBarcode("", 3, 80, 8, 2, 3);
				sp.PrintBarcode("", 3, 80, 9, 2, 2);
				sp.PrintText("", 1, 2, 30);
				sp.PrintText("", 1, 2, 50);
				sp.PrintText("", 1, 2, 30);
			}
		});
		//二维码打印监听
		printqrbt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Six QR codes; the second argument runs 2 to 7 while the third takes values 0 to
				// 3.
				sp.PrintQR("", 2, 0);
				sp.PrintQR("", 3, 0);
				sp.PrintQR("", 4, 1);
				sp.PrintQR("", 5, 2);
				sp.PrintQR("", 6, 3);
				sp.PrintQR("", 7, 0);
				sp.PrintText(" ", 1, 2, 30);
				sp.PrintText(" ", 1, 2, 50);
				sp.PrintText(" ", 1, 2, 30);
			}
		});
		//标签打印文本监听
		printlabletextbt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each label job opens with LabelBegin(384, 250), takes its element calls, and
				// closes with Labelend. This handler keeps that pairing.
				sp.LabelBegin(384,250);
				sp.LableText(0, 0, 1, 0, "");
				sp.LableText(0, 40, 2, 0, "");
				sp.LableText(0, 120, 3, 0, "");
				sp.Labelend();
			}
		});
		//标签打印条码监听
		printlablebarcodebt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sp.LabelBegin(384,250);
				// Two barcodes in one label job, placed at y offsets 0 and 60 via the second
				// argument.
				sp.LableBarcode(0, 0, 42, 2, 0, "");
				sp.LableBarcode(0, 60, 100, 3, 0, "");
				sp.Labelend();
			}
		});
		//标签打印二维码监听
		printlableqrbt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Two separate label jobs, each holding one QR code and each closed before the
				// next LabelBegin.
				sp.LabelBegin(384,250);
				sp.LabelQRCode(50, 5, 5, "");
				sp.Labelend();
				sp.LabelBegin(384,250);
				sp.LabelQRCode(50, 10, 6, "");
				sp.Labelend();
			}
		});
		
		//检测缺纸回调信息监听
		SerialPrint.setonCheckPaper(new SerialPrint.onCheckPaper(){
			public void onResult(boolean t) {
				// True and false each open their own information dialog.
				if(t){
					JOptionPane.showMessageDialog(null, "", "", JOptionPane.INFORMATION_MESSAGE);
				}else{
					JOptionPane.showMessageDialog(null, "", "", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});		
		//打印完成回调信息
		SerialPrint.setonPrintFinished(new SerialPrint.onPrintFinished(){
			// Reports print-job completion; true and false each lead to a separate dialog.
			public void onResult(boolean t) {
				if(t){
					JOptionPane.showMessageDialog(null, "", "", JOptionPane.INFORMATION_MESSAGE);
				}else{
					JOptionPane.showMessageDialog(null, "", "", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});		
		// A fixed size keeps the frame matching the WIDTH by HEIGHT off-screen buffer. The repaint
		// thread is started right after this.
		this.setResizable(false);
		// 启动重画线程
		new Thread(new RepaintThread()).start();
	}

	/**
	 * Draws two strings at fixed positions; update calls it with the off-screen Graphics, so this
	 * drawing lands in the buffer first.
	 */
	public void paint(Graphics g) {
		g.setColor(Color.gray);
		g.setFont(new Font("", Font.BOLD, 15));
		g.drawString("", 15, 60);
		g.setColor(Color.gray);
		g.setFont(new Font("", Font.BOLD, 15));
		g.drawString("", 225, 60);
	}

	public void update(Graphics g) {
		// createImage returns null while the frame is not displayable, so the buffer is created on
		// the first update rather than at construction.
		if (offScreen == null)
			offScreen = this.createImage(WIDTH, HEIGHT);
		Graphics gOffScreen = offScreen.getGraphics();
		Color c = gOffScreen.getColor();
		gOffScreen.setColor(Color.white);
		// Clearing to white replaces the clear that the default update would do; without it, old
		// frames would show through.
		gOffScreen.fillRect(0, 0, WIDTH, HEIGHT);
		paint(gOffScreen);
		// The color is restored before dispose, since each frame gets a fresh Graphics from the
		// image anyway.
		gOffScreen.setColor(c);
		gOffScreen.dispose();
		// Copying the finished image in one call avoids flicker from drawing straight to the
		// screen.
		g.drawImage(offScreen, 0, 0, null);
	}

	/**
	 * Calls repaint roughly 33 times a second until the JVM exits. An interrupt during sleep
	 * terminates the whole program.
	 */
	private class RepaintThread implements Runnable {
		public void run() {
			while (true) {
				repaint();
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					System.exit(0);
				}
			}
		}
	}
}
