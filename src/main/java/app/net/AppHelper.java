package app.net;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.stix;

/**
 * Ties the registered MIDlet to its display, and encodes and parses what ReportStream sends and
 * reads.
 */
public class AppHelper {

	private static final char[] BASE64 =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/** Set by the MIDlet's constructor. */
	public static MIDlet midlet;

	/** startApp starts it, and it hands over to the MIDlet's own start-up. */
	public static final AppHelper startScreen = new AppHelper();

	public void start() {
		((stix) midlet).startGame();
	}

	public static void show(Displayable d) {
		Display.getDisplay(midlet).setCurrent(d);
	}

	public static void exit(int code) {
		midlet.notifyDestroyed();
	}

	/** Base64 of buf[off..off+len), standard alphabet with '=' padding. */
	public static String encode(byte[] buf, int off, int len) {
		StringBuffer b = new StringBuffer((len + 2) / 3 * 4);
		int end = off + len;
		for (int i = off; i < end; i += 3) {
			int n = (buf[i] & 0xff) << 16;
			if (i + 1 < end)
				n |= (buf[i + 1] & 0xff) << 8;
			if (i + 2 < end)
				n |= buf[i + 2] & 0xff;
			b.append(BASE64[n >> 18 & 63]);
			b.append(BASE64[n >> 12 & 63]);
			b.append(i + 1 < end ? BASE64[n >> 6 & 63] : '=');
			b.append(i + 2 < end ? BASE64[n & 63] : '=');
		}
		return b.toString();
	}

	/** The '&'-separated name=value pairs of a reply line; a pair without '=' has an empty value. */
	public static Hashtable parse(String line) {
		Hashtable reply = new Hashtable();
		int start = 0;
		while (start < line.length()) {
			int end = line.indexOf('&', start);
			if (end < 0)
				end = line.length();
			String pair = line.substring(start, end);
			int eq = pair.indexOf('=');
			if (pair.length() > 0) {
				if (eq < 0)
					reply.put(pair, "");
				else
					reply.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
			start = end + 1;
		}
		return reply;
	}
}
