/*
 * Drives a printer over one serial connection. Openport closes any previous port, opens the named
 * one at the given baud rate and registers a listener. Each print method builds a command byte
 * array, either inline or through NormalPrint or LabelPrint, and hands it to the static
 * sendToPort, which writes only while a port is held. The port, the paper flags and both callbacks
 * are static, so every instance shares them. Printer replies reach the listener, are turned into
 * hex text and matched against markers to report paper status through onCheckPaper or print
 * completion through onPrintFinished.
 */
package com.dp.printlibs.serial;

import com.dp.printlibs.ds.LabelPrint;
import com.dp.printlibs.ds.NormalPrint;
import com.dp.printlibs.util.Trinstion;

import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.util.List;

import javax.swing.JOptionPane;

public class SerialPrint {
	 /**
	  * Refreshed from SerialTool.findPort by the constructor and by every findPort call.
	  */
	 private List<String> commList = null;//保存可用端口号
	 /**
	  * Static, so all SerialPrint instances write to the same port; null until the first
	  * successful Openport.
	  */
	 private static SerialPort serialPort = null;//保存串口对象
	 public SerialPrint()
	 {
		  commList = SerialTool.findPort();
	 }

	 public List<String> findPort() {
		    //查找可用串口
		    commList = SerialTool.findPort();
		   
		   return commList;
	}
	 
	 /**
	  * Does nothing if no port has been opened yet.
	  */
	 public static void Closeport() 
	 {
		 // 关闭已打开的串口  
		    if (serialPort!=null) 
		    {
		    	SerialTool.closePort(serialPort);
			}    
	 }
	 
	 //向已打开的串口发送 
	 public static void sendToPort(byte[] buf) {
		 // Write failures are only printed, so the caller gets no signal; with no port the bytes
		 // are silently dropped.
		 try {
			 
			 // 发送到指定串口
			 if (serialPort!=null) {
				 SerialTool.sendToPort(serialPort, buf);
			} 
			 
		} catch (SendDataToSerialPortFailure e1) {
			e1.printStackTrace();
		} catch (SerialPortOutputStreamCloseFailure e1) {
			e1.printStackTrace();
		}
	 }
	 
	 
	 public boolean Openport(String commName,int bps) 
	 {
		 // Clears the paper flags so a status left from an earlier connection does not carry over.
		 ischeckpage=false;
		 isquezhi=false;
		//检查串口名是否为空
	        if (commName == null || commName.equals("")) {
	            // A null or empty name is rejected before Closeport runs, so any open connection
	            // is kept.
	            JOptionPane.showMessageDialog(null, "", "", JOptionPane.INFORMATION_MESSAGE);
	            return false;
	        }
	        try {
	          // Closing first keeps the single static field holding at most one live connection.
	          Closeport();
	          serialPort =  SerialTool.openPort(commName, bps);
	            //添加串口监听
	            SerialTool.addListener(serialPort, new SerialListener());
	        } catch (SerialPortParameterFailure | NotASerialPort | NoSuchPort | PortInUse | TooManyListeners e1) {
	            // Shows the exception's toString in a dialog; if only addListener failed,
	            // serialPort already holds the new port.
	            JOptionPane.showMessageDialog(null, e1, "", JOptionPane.INFORMATION_MESSAGE);
	            return false;
	        }
	        
	        return true;
	 }
	 /**
	  * Static nested class, so it reads the shared static fields rather than any instance state.
	  */
	 private static class SerialListener implements SerialPortEventListener {
	        //处理监控到的串口事件
	        public void serialEvent(SerialPortEvent serialPortEvent) {

	            switch (serialPortEvent.getEventType()) {

	                // Break interrupts are ignored; the status events below fall through to the
	                // same break and are ignored too.
	                case SerialPortEvent.BI: // 10 通讯中断
	                    break;

	                case SerialPortEvent.OE: // 7 溢位（溢出）错误

	                case SerialPortEvent.FE: // 9 帧错误

	                case SerialPortEvent.PE: // 8 奇偶校验错误

	                case SerialPortEvent.CD: // 6 载波检测

	                case SerialPortEvent.CTS: // 3 允许发送

	                case SerialPortEvent.DSR: // 4 数据设备准备好

	                case SerialPortEvent.RI: // 5 振铃指示

	                case SerialPortEvent.OUTPUT_BUFFER_EMPTY: // 2 输出缓冲区已清空
	                    break;

	                case SerialPortEvent.DATA_AVAILABLE: // 1 串口存在可用数据
	                    byte[] data = null;

	                    // Read failures are caught and ignored, so that event produces no
	                    // callback.
	                    try {
	                        if (serialPort != null) {
	                        	String tt="";
	                            data = SerialTool.readFromPort(serialPort);//读取数据，存入字节数组
	                        	if (data != null &&data.length>0)
	                        	{
	                        		 // Hex text of the received bytes; when nothing is read, no
	                        		 // marker below can match.
	                        		 tt=Trinstion.toHex(data,0,data.length).trim();// 自定义解析方法
	                        	}
	                        	
	                        	 // Markers are tested in order 72, 12, AA, EE on the whole text,
	                        	 // so only the first match acts: a reply containing both "72" and
	                        	 // "AA" fires the paper callback but not the finish callback.
	                        	 if (tt.indexOf("72") > -1)//判断返回值
	                        	 {
	                        		 // The flag is updated even when no callback is registered.
	                        		 isquezhi=true;
	                        		 if (mcheckpaper!=null) 
	                        		 {
	                        			 mcheckpaper.onResult(isquezhi); 
									}
	                        		 
	                        	 }else if (tt.indexOf("12")>-1) 
	                        	 {
	                        		 isquezhi=false;
	                        		 if (mcheckpaper!=null) 
	                        		 {
	                        			 mcheckpaper.onResult(isquezhi); 
									}
								}else if (tt.indexOf("AA")>-1) 
								{
									// AA reports true and EE reports false to the print-finished
									// callback.
									if (mprintfinish!=null) 
									{
										mprintfinish.onResult(true);
									}
								}else if (tt.indexOf("EE")>-1) 
								{
									if (mprintfinish!=null) 
									{
										mprintfinish.onResult(false);
									}
								}
	                        }
	                    } catch (ReadDataFromSerialPortFailure | SerialPortInputStreamCloseFailure e) {
	                    }
	                    break;
	            }

	        }
	    }
	    /** 
	     * @功能: 回调接口 ，通过接口回调来实现父组件的方法
	     */  
	 	    public interface onCheckPaper
	 	    { 
	 	        /**
	 	         * Receives true after a reply containing "72" and false after one containing "12".
	 	         */
	 	        public void onResult(boolean paper); 
	 	    }
	 	    /**
	 	     * Set by Check_Paper and cleared by Openport.
	 	     */
	 	    private static boolean ischeckpage=false;//是否是检测纸张
	 	    private static boolean isquezhi=false;//是否缺纸
	 	   public void Check_Paper()
	 	   {
	 		   // Clears the paper flag before querying, so the value reported comes from the new
	 		   // reply.
	 		   ischeckpage=true;
	 		   isquezhi=false;
			 byte[] buf={0x10,0x04,0x04};
			    sendToPort(buf);
		   }
	 	  /**
	 	   * Single static slot: a new registration replaces the old one, and null turns reporting
	 	   * off.
	 	   */
	 	  private static onCheckPaper mcheckpaper=null;
	 	  public static void setonCheckPaper(onCheckPaper checkpaper)
	 	  {
	 		 mcheckpaper=checkpaper; 
	 	  }
	 	 
	 	 /**
	     * 定义打印打完后监听
	     */
	 	 public interface onPrintFinished
	 	   { 
	 	        public void onResult(boolean finished); 
	 	   }
	 	 /**
	 	  * Single static slot fed by AA or EE replies; a new registration replaces the old one.
	 	  */
	 	 private static  onPrintFinished mprintfinish=null;
	 	 public static void setonPrintFinished(onPrintFinished mpf)
	 	 {
	 		mprintfinish=mpf; 
	 	 }
	 	  public void printtest()
		 {
	 		 // Fixed command bytes are written as is; the printtest, PaperCut and PaperAllCut
	 		 // methods each send one such array.
	 		 byte[] buf={0x12,0x54};
			 sendToPort(buf);
		 }
	 	 public void PaperCut()//切纸
	 	 {
	 		 byte[] buf={0x1B,0x6D};
	 		 sendToPort(buf);
	 	 }
	 	 public void PaperAllCut()
	 	 {
	 		 byte[] buf={0x1B,0x69};
	 		 sendToPort(buf);
	 	 }
	 	 public void PrintText(String str,int Align_Type,int Char_Zoom_Num,int Line_spac)
	 	 {
	 		 // Builds the bytes through NormalPrint; they are written only if a port is open.
	 		 byte[] buf=NormalPrint.printtext(str,Align_Type, Char_Zoom_Num, Line_spac);
	 		 sendToPort(buf);
	 	 }
	 	 public void PrintBarcode(String str,int br_width,int br_height,int br_type,int nHriFontPosition,int align)
	 	 {
	 		byte[] buf=NormalPrint.printBarcode(str, br_width, br_height, br_type, nHriFontPosition, align);
	 		 sendToPort(buf);
	 	 }
	 	 public void PrintQR(String strqrcode,int qr_width,int align)
	 	 {
	 		byte[] buf=NormalPrint.printQR(strqrcode, qr_width, align);
	 		sendToPort(buf);
	 	 }
	 	public void PrintQR(String strqrcode,int qr_width)
 	 	 {
 	 		// Same as the three-argument overload but always passes 2 as the alignment.
 	 		byte[] buf=NormalPrint.printQR(strqrcode, qr_width, 2);
 	 		sendToPort(buf);
 	 	 }
	 	 public void Printcolumncontent(String content1,int interval1,String content2,int interval2,String content3,int interval3,String content4,int interval4)
	 	 {
	 		byte[] buf=NormalPrint.columncontent(content1, interval1, content2, interval2, content3, interval3, content4, interval4);
	 		sendToPort(buf);
	 	 }
	 	 public void Printcolumncontent(String content1,int interval1,String content2,int interval2,String content3,int interval3,String content4,int interval4,int right)
	 	 {
	 		byte[] buf=NormalPrint.columncontent(content1, interval1, content2, interval2, content3, interval3, content4, interval4,right);
	 		sendToPort(buf);
	 	 }
	 	 /********************************************标签指令****************************************/
	 	 public void LabelBegin(int width,int height)//标签开始
	 	 {
	 		// Only width and height vary; the other three PageBegin arguments are fixed at 0.
	 		byte[] buf=LabelPrint.PageBegin(0, 0, width, height, 0);
	 		 sendToPort(buf);
	 	 }
	 	 public void LabelQRCode(int startx,int starty,int version,String QRCodetext)//QR码
	 	 {
	 		 // Passes a fixed unit width of 5; the four-argument overload lets the caller choose
	 		 // it.
	 		 byte[] buf=LabelPrint.DrawLabelQRCode(startx, starty, version, 5, 0, QRCodetext);
	 		 sendToPort(buf);
	 	 }
	 	 public void LabelQRCode(int startx,int starty,int version,int unitwidth,String QRCodetext)//可设置单元宽度的QR码
	 	 {
	 		 byte[] buf=LabelPrint.DrawLabelQRCode(startx, starty, version, unitwidth, 0, QRCodetext);
	 		 sendToPort(buf);
	 	 }
	 	 public void LableText(int startx,int starty,int fontsize,int rotate,String text)
	 	 {
	 		 byte[] buf=LabelPrint.DrawPlainText(startx, starty, fontsize, rotate, text);
	 		 sendToPort(buf);
	 	 }
	 	 public void LableText(int startx,int starty,int fontsize,int rotate,int bold,String text)
	 	 {
	 		 byte[] buf=LabelPrint.DrawPlainText(startx, starty, fontsize, rotate, bold, text);
	 		 sendToPort(buf);
	 	 }
	 	 public void LableBarcode(int startx,int starty,int height,int unitwidth,int rotate,String barcodetext)
	 	 {
	 		 // Passes a fixed type of 12; the overload below lets the caller choose it.
	 		 byte[] buf=LabelPrint.DrawBarcode(startx, starty, 12, height, unitwidth, rotate, barcodetext);
	 		 sendToPort(buf);
	 	 }
	 	 public void LableBarcode(int startx,int starty,int type,int height,int unitwidth,int rotate,String barcodetext)
	 	 {
	 		 byte[] buf=LabelPrint.DrawBarcode(startx, starty, type, height, unitwidth, rotate, barcodetext);
	 		 sendToPort(buf);
	 	 }
	 	 public void Labelend()
	 	 {
	 		 // Each label call is a separate write, so the printer receives these bytes after all
	 		 // earlier label commands.
	 		 byte[] buf=LabelPrint.printend();
	 		 sendToPort(buf);
	 	 }
}
