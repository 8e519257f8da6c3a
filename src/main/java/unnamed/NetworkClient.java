/*
 * Builds NetworkRequest objects for login, registration, logout, name lists, slots, timestamps,
 * room entries and custom calls, and appends each to the shared Constants.pendingRequests queue
 * instead of sending it directly. The constructor registers the instance in Constants.client,
 * loads the saved last name and creates the default Constants.currentRequest. Login and register
 * both go through sendRequest, which decides whether the saved last name or appName is sent. A
 * completed request is handed back to onResponse; on a successful result it may store the server's
 * last name and clear connected. Most requests carry routerUrl and auth, while sendCustom targets
 * appId instead.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class NetworkClient {
	// Base URL of the router server
	public String routerUrl = "http://neutron.exit-games.com/router/";
	public NetworkListener listener;
	// Game version
	public String serial = "2.0.0.3";
	/**
	 * Ids given to the constructor; login and register overwrite userId and userName but never
	 * these, so isSameUser compares against them and sendRequest always sends them as the session
	 * and name params.
	 */
	private String initialUserId;
	private String initialUserName;
	/**
	 * True exactly when no last name was saved; onResponse sets it to false after the first
	 * successful response for a changed user, and it is never set back to true.
	 */
	public boolean connected;
	public String userId;
	public String userName;
	public String roomName = "";
	public String appName;
	public String appId;
	public String lastName = null;
	public byte[] auth;
	/**
	 * Static and shared by every instance; login and register set it to "-" when given null, so a
	 * request built by sendRequest after either call always carries a message param.
	 */
	public static String message;
	public static String sessionId;
	public static byte[] emptyBytes = new byte[0];

	public NetworkClient(MIDlet midlet, String appName, byte[] headerBytes, String userId, String userName, PenaltyClient penaltyClient) {
		// A "Serial" attribute in the MIDlet's descriptor or manifest replaces the built-in
		// serial.
		if (midlet.getAppProperty("Serial") != null) {
			this.serial = midlet.getAppProperty("Serial");
		}

		this.userId = userId;
		this.userName = userName;
		this.lastName = Constants.loadLastName();
		this.connected = this.lastName == null;
		this.listener = new NetworkListener();
		Constants.client = this;
		Constants.penaltyClient = penaltyClient;
		if (headerBytes != null) {
			// Copies exactly four bytes into NetworkRequest.header at offsets 10 to 13, so a
			// non-null headerBytes must hold at least four bytes or arraycopy throws.
			System.arraycopy(headerBytes, 0, NetworkRequest.header, 10, 4);
		}

		// auth has not been assigned yet, so the default request receives null for it.
		Constants.currentRequest = new NetworkRequest(this.routerUrl, this.auth, (byte) 22);
		this.initialUserId = userId;
		this.initialUserName = userName;
		this.appName = appName;
	}

	public final void setRouterUrl(String url) {
		this.routerUrl = url;
		// Only the already built default request needs updating; every other request reads
		// routerUrl when it is created.
		if (Constants.currentRequest != null) {
			Constants.currentRequest.url = url;
		}
	}

	// Optionally discard the pending requests, then unlock the queue.
	public static void clearQueue(boolean drop) {
		if (drop) {
			Constants.pendingRequests.removeAllElements();
		}

		// The queue is unlocked whether or not its contents were dropped.
		Constants.queueLocked = false;
	}

	private boolean isSameUser() {
		return this.initialUserId.equals(this.userId);
	}

	public final void login(String userId, String userName, String text) {
		this.userId = userId;
		this.userName = userName;
		message = text == null ? "-" : text;
		this.sendRequest((byte) 47);
	}

	public final void register(String userId, String userName, String text) {
		this.userId = userId;
		this.userName = userName;
		message = text == null ? "-" : text;
		this.sendRequest((byte) 49);
	}

	// Request 47 / 49
	private void sendRequest(byte code) {
		// With the same user or while connected, appName is sent in place of the saved last name;
		// a changed user who is no longer connected sends the last name stored by onResponse.
		if (this.isSameUser() || this.connected) {
			this.lastName = this.appName;
		}

		// Unlike the other requests, this one is built with null auth and relies on the user
		// params instead.
		NetworkRequest request = new NetworkRequest(this.routerUrl, null, code);
		request.setOutgoingParam(Constants.sessionKey, this.initialUserId);
		request.setOutgoingParam(Constants.nameKey, this.initialUserName);
		request.setOutgoingParam(Constants.lastNameKey, this.lastName);
		request.setOutgoingParam(Constants.userIdKey, this.userId);
		request.setOutgoingParam(Constants.userNameKey, this.userName);
		request.setOutgoingParam(Constants.serialKey, this.serial);
		if (message != null) {
			request.setOutgoingParam(Constants.messageKey, message);
		}

		Constants.pendingRequests.addElement(request);
		// While connected the substituted appName applies to this one request only; for example a
		// connected login sends appName, then lastName returns to null.
		if (this.connected) {
			this.lastName = null;
		}

	}

	public final void onResponse(NetworkRequest response) {
		Integer resultCode = (Integer) response.getIncomingParam(Constants.resultCodeKey);
		// A missing result code, or any code other than 0, leaves all state untouched.
		if (resultCode != null && resultCode.intValue() == 0) {
			// Only the first success for a changed user is handled here, because clearing
			// connected stops this branch from running again.
			if (this.connected && !this.isSameUser()) {
				this.lastName = (String) response.getIncomingParam(Constants.lastNameKey);
				Constants.saveLastName(this.lastName);
				this.connected = false;
			}

		}
	}

	// Request 20
	public final void logout() {
		NetworkRequest request = new NetworkRequest(this.routerUrl, this.auth, (byte) 20);
		Constants.pendingRequests.addElement(request);
	}

	// Request 44
	public final void requestNames() {
		NetworkRequest request = new NetworkRequest(this.routerUrl, this.auth, (byte) 44);
		Constants.pendingRequests.addElement(request);
	}

	// Request 45
	public final void sendSlot(String userId, Byte slot) {
		NetworkRequest request = new NetworkRequest(this.routerUrl, this.auth, (byte) 45);
		request.setOutgoingParam(Constants.userIdKey, userId);
		request.setOutgoingParam(Constants.slotKey, slot);
		Constants.pendingRequests.addElement(request);
	}

	// Send an array of player names to the server.
	// Request 41
	public final void sendNames(String[] names) {
		NetworkRequest request = new NetworkRequest(this.routerUrl, this.auth, (byte) 41);
		request.setOutgoingParam(Constants.namesKey, names);
		Constants.pendingRequests.addElement(request);
	}

	// Send a timestamp event to the server with associated metadata.
	// Request 2
	public final void sendTimestamp(long timestamp, byte flag, String[] names, String text) {
		NetworkRequest request = new NetworkRequest(this.routerUrl, this.auth, (byte) 2);
		request.setOutgoingParam(Constants.timestampKey, new Long(timestamp));
		request.setOutgoingParam(Constants.roomNameKey, this.roomName);
		request.setOutgoingParam(Constants.flagKey, new Byte(flag));
		request.setOutgoingParam(Constants.namesKey, names);
		request.setOutgoingParam(Constants.textKey, text);
		Constants.pendingRequests.addElement(request);
	}

	// Send a room entry with its count and entry data.
	// Request 8
	public final void sendEntry(int count, int index, String format, String serverName, int limit) {
		NetworkRequest request = new NetworkRequest(this.routerUrl, this.auth, (byte) 8);
		request.setOutgoingParam(Constants.countKey, new Integer(count));
		request.setOutgoingParam(Constants.roomNameKey, this.roomName);
		// fillEntry adds the shared entry params and queues the request, so nothing else may be
		// added after this call.
		fillEntry(request, index, format, serverName, limit);
	}

	// Send a named entry with user id, room, level and entry data.
	// Request 10
	public final void sendNamedEntry(String userId, int level, int index, String format, String serverName, int limit) {
		NetworkRequest request = new NetworkRequest(this.routerUrl, this.auth, (byte) 10);
		request.setOutgoingParam(Constants.userIdKey, userId);
		request.setOutgoingParam(Constants.roomNameKey, this.roomName);
		request.setOutgoingParam(Constants.levelKey, new Integer(level));
		// As in sendEntry, queuing happens inside fillEntry.
		fillEntry(request, index, format, serverName, limit);
	}

	// Add the entry data (index, text format, server name, limit) and queue the request.
	// Defaults text format if null or empty.
	private static void fillEntry(NetworkRequest request, int index, String format, String serverName, int limit) {
		if (format == null || format.length() == 0) {
			// The default format is used for both null and empty input, so the server always
			// receives a non-empty text param.
			format = "{i}$${p,2}. {u} ({s})$${u}";
		}

		request.setOutgoingParam(Constants.indexKey, new Integer(index));
		request.setOutgoingParam(Constants.textKey, format);
		request.setOutgoingParam(Constants.serverNameKey, serverName);
		request.setOutgoingParam(Constants.limitKey, new Integer(limit));
		Constants.pendingRequests.addElement(request);
	}

	// Send a custom request with parameters (request type 6).
	public final void sendCustom(byte code, Hashtable params) {
		// Addressed to appId instead of routerUrl, and marked as request type 6.
		NetworkRequest request = new NetworkRequest(this.appId, null, code);
		request.requestType = 6;
		// auth is stored first, so a caller param under the same key replaces it.
		request.outgoingParams.put(Constants.authKey, this.auth);
		// Each caller param is copied into the request; a null table adds nothing beyond auth.
		if (params != null && params.keys() != null) {
			Enumeration keys = params.keys();

			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				request.outgoingParams.put(key, params.get(key));
			}
		}

		Constants.pendingRequests.addElement(request);
	}
}
