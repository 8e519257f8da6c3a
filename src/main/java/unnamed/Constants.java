package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

// the request queue of the online part: its keys, its timeouts, the last name kept in a record store,
// and the dispatch that sends the queued requests in turn and hands each answer to the PenaltyClient method made for it
public final class Constants implements Runnable {

	// keys of the requests' and answers' parameters
	public static final Byte resultCodeKey = new Byte((byte) 3);
	public static final Byte authKey = new Byte((byte) 4);
	public static final Byte sessionKey = new Byte((byte) 5);
	public static final Byte nameKey = new Byte((byte) 6);
	public static final Byte lastNameKey = new Byte((byte) 7);
	public static final Byte userIdKey = new Byte((byte) 8);
	public static final Byte userNameKey = new Byte((byte) 9);
	public static final Byte serialKey = new Byte((byte) 10);
	public static final Byte messageKey = new Byte((byte) 11);
	public static final Byte slotKey = new Byte((byte) 12);
	// the names of a request; the rows or names of an answer
	public static final Byte namesKey = new Byte((byte) 13);
	public static final Byte timestampKey = new Byte((byte) 14);
	public static final Byte roomNameKey = new Byte((byte) 15);
	public static final Byte flagKey = new Byte((byte) 16);
	public static final Byte textKey = new Byte((byte) 17);
	public static final Byte countKey = new Byte((byte) 18);
	public static final Byte levelKey = new Byte((byte) 19);
	public static final Byte indexKey = new Byte((byte) 20);
	public static final Byte serverNameKey = new Byte((byte) 21);
	public static final Byte limitKey = new Byte((byte) 22);
	// an answer's events: a Vector of Hashtables, each with its code under eventKey
	public static final Byte eventsKey = new Byte((byte) 23);
	public static final Byte eventKey = new Byte((byte) 24);
	// sendSlot: remove (on) or add (off) a buddy
	public static final Byte selectOn = new Byte((byte) 1);
	public static final Byte selectOff = new Byte((byte) 0);

	public static NetworkClient client;
	public static PenaltyClient penaltyClient;
	// the server's news request (22): its address follows NetworkClient.setRouterUrl
	public static NetworkRequest currentRequest;
	public static Vector pendingRequests = new Vector();
	// a request is on its way
	public static boolean queueLocked;
	public static int connectTimeout = 30000;
	public static int replyTimeout = 30000;

	// ask for news when the queue has been idle this long (ms)
	private static final int POLL = 3000;
	private static final Object lock = new Object();
	private static NetworkRequest running;
	private static NetworkRequest finished;
	private static int finishedStatus;
	private static long sentAt;

	private final NetworkRequest request;

	private Constants(NetworkRequest request) {
		this.request = request;
	}

	// the request's thread
	public final void run() {
		int status;
		try {
			status = request.execute();
		} catch (Throwable t) {
			status = 42;
		}
		synchronized (lock) {
			if (running == request) {
				finished = request;
				finishedStatus = status;
			}
		}
	}

	public static String loadLastName() {
		try {
			RecordStore store = RecordStore.openRecordStore("PenaltyNet", false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveLastName(String name) {
		if (name == null) {
			return;
		}
		try {
			try {
				RecordStore.deleteRecordStore("PenaltyNet");
			} catch (Exception e) {
			}
			RecordStore store = RecordStore.openRecordStore("PenaltyNet", true);
			byte[] data = name.getBytes("UTF-8");
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	// hands the answer of a finished request over; gives up one that takes too long; asks for news when idle
	public static void prepare() {
		NetworkRequest done;
		int status;
		synchronized (lock) {
			done = finished;
			status = finishedStatus;
			finished = null;
			if (done == null && running != null && System.currentTimeMillis() - sentAt > connectTimeout + replyTimeout) {
				done = running;
				status = 42;
			}
			if (done != null) {
				running = null;
			}
		}
		if (done != null) {
			queueLocked = false;
			try {
				dispatch(done, status);
			} catch (RuntimeException e) {
				// an answer the client can't read ends its wait only
				e.printStackTrace();
			}
		}
		if (!queueLocked && pendingRequests.isEmpty() && penaltyClient != null && penaltyClient.isOnline()
				&& client.listener.isDue(POLL)) {
			client.listener.reset();
			pendingRequests.addElement(new NetworkRequest(currentRequest.url, client.auth, currentRequest.command));
		}
	}

	// sends the next queued request
	public static void advance() {
		prepare();
		if (queueLocked || pendingRequests.isEmpty()) {
			return;
		}
		NetworkRequest request = (NetworkRequest) pendingRequests.elementAt(0);
		pendingRequests.removeElementAt(0);
		queueLocked = true;
		synchronized (lock) {
			running = request;
			sentAt = System.currentTimeMillis();
		}
		new Thread(new Constants(request)).start();
	}

	// one answer to the method made for it; status is the transport's (NetworkRequest.execute), code the operation's
	public static void dispatch(NetworkRequest request, int status) {
		PenaltyClient pc = penaltyClient;
		pc.onStatus(status);
		if (status == 200 || status == 202) {
			return;
		}
		if (status != 0) {
			// no answer: the waiting ends, a log-in is cancelled
			if (request.command == 47 || request.command == 49) {
				pc.cancelRequest();
			}
			pc.resetPending();
			return;
		}
		Integer result = (Integer) request.getIncomingParam(resultCodeKey);
		int code = result == null ? 0 : result.intValue();
		if (request.requestType == 6) {
			pc.onEvent(code, request.command, request.incomingParams);
		} else {
			switch (request.command) {
				case 47:
				case 49:
					client.onResponse(request);
					if (code == 0) {
						client.auth = (byte[]) request.getIncomingParam(Protocol.dataKey);
					}
					pc.handleEvent(code);
					break;
				case 20:
					pc.onComplete(code);
					break;
				case 44: {
					String[] names = (String[]) request.getIncomingParam(namesKey);
					if (names == null) {
						names = new String[0];
					}
					pc.setNames((byte) names.length, (byte) code, names);
					break;
				}
				case 45:
					pc.finishStep(code);
					break;
				case 2:
					pc.decPending();
					break;
				case 8:
				case 10:
					pc.onResponse(code, splitRows((String[]) request.getIncomingParam(namesKey)));
					break;
				case 22:
				case 41:
					pc.onAction(code);
					break;
				default:
					pc.decrementPending();
					break;
			}
		}
		Vector events = (Vector) request.getIncomingParam(eventsKey);
		if (events != null) {
			for (int i = 0; i < events.size(); i++) {
				Hashtable event = (Hashtable) events.elementAt(i);
				pc.handleMessage(((Integer) event.get(eventKey)).intValue(), event);
			}
		}
	}

	// the rows of a list answer are its format's fields joined by "$$": one array of all the fields
	public static String[] splitRows(String[] rows) {
		Vector fields = new Vector();
		for (int i = 0; rows != null && i < rows.length; i++) {
			int start = 0;
			int end;
			while ((end = rows[i].indexOf("$$", start)) > -1) {
				fields.addElement(rows[i].substring(start, end));
				start = end + 2;
			}
			fields.addElement(rows[i].substring(start));
		}
		String[] result = new String[fields.size()];
		fields.copyInto(result);
		return result;
	}
}
