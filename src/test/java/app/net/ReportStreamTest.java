/*
 * Checks ReportStream against a one-shot HTTP server on the loopback interface, which the JVM
 * reaches because the proxy properties point at its port. Each test starts the server with serve,
 * writes bytes into the stream and flushes it. The server decodes the REQ-n headers into blocks
 * and answers with a body built from those bytes, so the written bytes can also serve as the reply
 * the stream parses. The handler appends every parsed reply to replies, and the tests check blocks
 * and replies afterwards.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;
import java.util.function.Function;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 14: ReportStream reports to the ad server, here a plain server on this machine reached through the proxy properties. */
public class ReportStreamTest {

    /**
     * Bound to port 0 so the system picks a free port; serve accepts on it only once, so each test
     * gets a single exchange.
     */
    private ServerSocket server;
    private final List<byte[]> blocks = new ArrayList<>();
    private final List<Hashtable> replies = new ArrayList<>();
    /**
     * The handler is the list's add method, so the replies land in the order the stream hands them
     * over.
     */
    private final ReportStream stream = new ReportStream(replies::add);

    @Before
    public void pointTheJvmAtTheStandIn() throws IOException {
        // The 10-second accept timeout ends the server thread when the stream never connects,
        // since SocketTimeoutException is an IOException that serve catches.
        server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        // These properties are JVM-wide and stop does not clear them, so each test's setUp
        // overwrites the port left by the previous one.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    @After
    public void stop() {
        // Runs both after each test and from the server thread once it has answered; closing an
        // already closed ServerSocket does nothing.
        try {
            server.close();
        } catch (IOException e) {
            // closed already
        }
    }

    /**
     * The ad server's stand-in answers one request: it decodes the REQ-n headers in order, and
     * answers 400 when there are none, else 200 with the body made from the bytes it got. Then it
     * stops listening, so a retried request is refused.
     */
    private void serve(Function<byte[], byte[]> body) {
        Thread t = new Thread(() -> {
            try (Socket s = server.accept()) {
                // ISO-8859-1 maps each byte to one char, so header text is read without any
                // decoding step changing it.
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                Hashtable<String, String> head = new Hashtable<>();
                // Headers end at the first empty line; a line with no colon, or with the colon
                // first, is skipped.
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        head.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    }
                }
                ByteArrayOutputStream got = new ByteArrayOutputStream();
                // Blocks are read from REQ-0 upward and stop at the first missing index, so REQ-0
                // and REQ-2 alone would yield only block 0.
                for (int n = 0; head.containsKey("REQ-" + n); n++) {
                    byte[] block = Base64.getDecoder().decode(head.get("REQ-" + n));
                    blocks.add(block);
                    got.write(block);
                }
                OutputStream out = s.getOutputStream();
                // No REQ-0 header means nothing was posted, and the answer is 400 with no body.
                if (blocks.isEmpty()) {
                    out.write("HTTP/1.0 400 Bad Request\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    out.write("HTTP/1.0 200 OK\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.write(body.apply(got.toByteArray()));
                }
                out.flush();
            } catch (IOException | RuntimeException e) {
                // the test sees what did not arrive
            } finally {
                // Closing the listener after one answer makes any second request fail to connect.
                stop();
            }
        });
        // A daemon thread cannot keep the JVM alive if a test ends while it still waits in accept.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Strings go in as their ISO-8859-1 bytes and Integers as one byte each (low 8 bits), so
     * bytes(0, "~a") gives {0, '~', 'a'}.
     */
    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (Object p : parts) {
            if (p instanceof String) {
                b.write(((String) p).getBytes(StandardCharsets.ISO_8859_1), 0, ((String) p).length());
            } else {
                b.write((Integer) p);
            }
        }
        return b.toByteArray();
    }

    @Test
    public void flushPostsTheBytesInBlocksOf384AndHandsTheServersReplyOn() throws IOException {
        byte[] report = new byte[1000];
        for (int i = 0; i < report.length; i++) {
            report[i] = (byte) (i * 7);
        }
        // A first byte other than 1 selects text framing.
        serve(got -> bytes(0, "~bytes=" + got.length + "&blocks=" + blocks.size() + "\n"));
        stream.write(report, 0, report.length);
        stream.flush();
        // 1000 bytes split as 384 + 384 + 232.
        assertEquals(3, blocks.size());
        assertEquals(384, blocks.get(0).length);
        assertEquals(384, blocks.get(1).length);
        assertEquals(232, blocks.get(2).length);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        for (byte[] block : blocks) {
            sent.write(block, 0, block.length);
        }
        // Joining the blocks in header order must give back the report exactly, so nothing is
        // padded, dropped or reordered.
        assertArrayEquals(report, sent.toByteArray());
        assertEquals(1, replies.size());
        assertEquals("1000", replies.get(0).get("bytes"));
        assertEquals("3", replies.get(0).get("blocks"));
    }

    @Test
    public void inTextFramingOnlyLinesStartingWithATildeReachTheHandler() throws IOException {
        // An echo: the reply body is exactly what was written.
        serve(got -> got);
        // "plain line" has no tilde and "not~this=1" has it mid-line, so neither is handed on; "
        // ~c=3\r" still counts despite the leading spaces, and c must read "3" without the
        // carriage return.
        byte[] reply = bytes(0, "plain line\n~a=1&b=2\n  ~c=3\r\nnot~this=1\n");
        stream.write(reply, 0, reply.length);
        stream.flush();
        assertEquals(2, replies.size());
        assertEquals("1", replies.get(0).get("a"));
        assertEquals("2", replies.get(0).get("b"));
        assertEquals("3", replies.get(1).get("c"));
    }

    @Test
    public void inBinaryFramingRecordsOpenWithThreeAndCloseWithZeroOrWhiteSpace() throws IOException {
        serve(got -> got);
        // The first byte 1 selects binary framing. Only the ~a=1 record (closed by 0) and the ~b=2
        // record (closed by a space) are expected; ~z=1 is not expected either, ~outside=1 lies
        // outside any record, and "plain" has no tilde.
        byte[] reply = bytes(1, "xx", 3, "~z=1", 0, 3, "~a=1", 0, "~outside=1", 3, "~b=2", " ", 3, "plain", 0);
        stream.write(reply, 0, reply.length);
        stream.flush();
        assertEquals(2, replies.size());
        assertEquals("1", replies.get(0).get("a"));
        assertEquals("2", replies.get(1).get("b"));
    }

    @Test
    public void aReplyOtherThan200ThrowsIOException() {
        // Nothing is written, so the server sees no REQ-0 header and answers 400; flush must throw
        // and hand nothing to the handler.
        serve(got -> got);
        try {
            stream.flush();
            fail("no IOException");
        } catch (IOException e) {
            assertEquals(0, replies.size());
        }
    }
}
