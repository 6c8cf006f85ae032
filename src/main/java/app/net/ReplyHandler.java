package app.net;

import java.util.Hashtable;

/**
 * Takes the replies that ReportStream.flush reads back, one parsed '~' line a call. The caller of
 * ReportStream hands it in.
 */
public interface ReplyHandler {

	void handleReply(Hashtable reply);
}
