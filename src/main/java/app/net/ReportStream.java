package app.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Only the handler constructor sets the handler that flush passes replies to.
 */
public class ReportStream extends ByteArrayOutputStream {

	private ReplyHandler handler;

	public ReportStream(int size) {
		super(size);
	}

	public ReportStream(byte[] buf) {
		this.buf = buf;
	}

	public ReportStream(ReplyHandler handler) {
		this.handler = handler;
	}

	public synchronized byte[] getBuffer() {
		return buf;
	}

	public synchronized void advanceCount(int written) {
		count += written;
	}

	public void flush() throws IOException {
		HttpConnection c = null;
		int off = 0, blks = 0;
		String blk = null;
		c = (HttpConnection) Connector.open("http://ads.greystripe.com:80");
		InputStream in = null;
		try {
			c.setRequestMethod(HttpConnection.POST);
			// the buffer is sent as encoded request headers of at most 384 bytes each
			while (off < count) {
				// 1000 buffered bytes go out as REQ-0 and REQ-1 with 384 bytes each, then REQ-2 with
				// 232.
				int len = Math.min(count - off, 384);
				blk = AppHelper.encode(buf, off, len);
				off += len;
				c.setRequestProperty("REQ-" + (blks++), blk);
			}
			if (c.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException();
			}
			in = c.openInputStream();
			StringBuffer b = new StringBuffer();
			// A first byte of 1 selects binary framing, and its next three bytes are skipped.
			boolean bin = in.read() == 1, start = false;
			if (bin) {
				in.read();
				in.read();
				in.read();
			}
			boolean endLine;
			int t;
			// In text framing the end of the stream also ends a last line that has no line feed.
			while ((t = in.read()) != -1 || !bin && b.length() > 0) {
				endLine = false;
				char ch = t == -1 ? '\n' : (char) t;
				if (bin && t == 3) {
					b.setLength(0);
					start = true;
					continue;
				} else if (bin && start && t == 0) {
					endLine = true;
					start = false;
				}
				// tab, line feed, form feed, carriage return or space
				if (!bin && ch == '\n' || (start && ch <= ' ' && (0x100003600L >> ch & 1L) != 0L))
					endLine = true;

				if (endLine == false) {
					b.append(ch);
				} else {
					String s = b.toString().trim();
					b.setLength(0);
					// Only lines starting with '~' reach the handler, with the '~' stripped.
					if (s.length() > 0 && s.charAt(0) == '~') {
						handler.handleReply(AppHelper.parse(s.substring(1)));
					}
				}

			}
		} finally {
			// The connection is closed also when a call above throws or closing the input fails.
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
			try {
				c.close();
			} catch (IOException e) {
			}
		}

	}
}
