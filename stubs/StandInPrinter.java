// Stand-in for the serial printer (a device, not rebuilt here): run by stubs/printer.sh under socat,
// it reads what the printer would receive on stdin and writes the printer's replies on stdout.
// Each chunk received is logged to stderr as hex, one line a chunk. It answers check paper
// (10 04 04) with 12, or 72 with --no-paper, and each label print (1A 4F 00) with AA, or EE with
// --no-paper, also when a command is split across reads. It does nothing else.
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StandInPrinter {

	public static void main(String[] args) throws IOException {
		boolean paper = !(args.length > 0 && args[0].equals("--no-paper"));
		InputStream in = System.in;
		OutputStream out = System.out;
		byte[] buf = new byte[4096];
		int last3 = 0;// the last three bytes received, oldest in the high byte
		int n;
		while ((n = in.read(buf)) > 0) {
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < n; i++) {
				hex.append(String.format("%02X ", buf[i] & 0xff));
				last3 = ((last3 << 8) | (buf[i] & 0xff)) & 0xffffff;
				if (last3 == 0x100404) {
					out.write(paper ? 0x12 : 0x72);
				} else if (last3 == 0x1a4f00) {
					out.write(paper ? 0xAA : 0xEE);
				}
			}
			out.flush();
			System.err.println(hex.toString().trim());
		}
	}
}
