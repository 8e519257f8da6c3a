package unnamed;

// the request header's sequence counter and the keys every request and answer carries
public final class Protocol {
	// sequence number of the next request
	public static short nextSequence = 1;
	// the session's auth bytes (requests) or the new session (the answer to a log-in)
	public static final Byte dataKey = new Byte((byte) 1);
	// the answer's status: 0, or 200/202 when the server has closed the session
	public static final Byte statusKey = new Byte((byte) 2);
}
