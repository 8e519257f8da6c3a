/*
 * Tests the client's request layer against a small local HTTP echo server that sends each
 * request's own parameters back, or an error answer when the shared fail switch is set. They then
 * drive the request queue, the dispatch of answers and the shot packing on the one shared online
 * client, SaveStore.onlineClient. The echo server and its url, received and fail are static and
 * shared by every test. Tests that change the client's flags, the saved levels or
 * Constants.pendingRequests restore or empty them, so the next test starts with an empty queue.
 */
package penaltycup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import unnamed.Constants;
import unnamed.Move;
import unnamed.NetworkRequest;
import unnamed.PenaltyClient;
import unnamed.Protocol;
import unnamed.SaveStore;

// the protocol's values both ways, an error answer, the queue's order and the dispatch of each answer
public class NetworkRulesTest {

	/**
	 * Bound in start before any test runs and stopped once after the last one.
	 */
	static HttpServer echo;
	static String url;
	/**
	 * Commands in the order the echo server received them; the queue test clears it first because
	 * every test posts here.
	 */
	static List<Integer> received = new ArrayList<>();
	/**
	 * When true the echo answers with an error instead of the parameters; only the error test sets
	 * it.
	 */
	static boolean fail;

	// answers a request with its own parameters (or with an error), noting the commands in their order
	@BeforeClass
	public static void start() throws Exception {
		Harness.start(null);
		echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", ex -> {
			byte[] body = stubs.GameServer.readAll(ex.getRequestBody());
			received.add((int) body[18]);
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(answer);
			out.writeBoolean(fail);
			if (fail) out.writeUTF("boom");
			else out.write(body, 19, body.length - 19);
			ex.sendResponseHeaders(200, answer.size());
			OutputStream o = ex.getResponseBody();
			o.write(answer.toByteArray());
			o.close();
		});
		echo.start();
		url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/";
	}

	@AfterClass
	public static void stop() {
		echo.stop(0);
	}

	/**
	 * The echo returns every outgoing parameter, so this status 0 also comes back in the answer.
	 */
	static NetworkRequest request(int command) {
		NetworkRequest r = new NetworkRequest(url, null, (byte) command);
		r.setOutgoingParam(Protocol.statusKey, Integer.valueOf(0));
		return r;
	}

	@Test
	public void everyValueTypeGoesAndComesBack() {
		NetworkRequest r = request(8);
		Hashtable<Object, Object> table = new Hashtable<>();
		table.put("k", new String[] {"a", "b"});
		table.put(Byte.valueOf((byte) 7), Long.valueOf(-1L));
		Vector<Object> vector = new Vector<>(Arrays.asList(1, 2, 3));
		// Eleven values, one per value type: string, string array with an empty entry, bytes,
		// ints, table, vector, boolean, byte, short, int and long. The numbers cross type limits:
		// 300 needs a short, -70000 an int and 1L << 40 a long.
		Object[] values = {"text", new String[] {"x", ""}, new byte[] {1, -2}, new int[] {5, -6}, table, vector,
				Boolean.TRUE, Byte.valueOf((byte) -3), Short.valueOf((short) 300), Integer.valueOf(-70000), Long.valueOf(1L << 40)};
		for (int i = 0; i < values.length; i++) r.setOutgoingParam(Byte.valueOf((byte) (30 + i)), values[i]);
		assertEquals(0, r.execute());
		for (int i = 0; i < values.length; i++) {
			Object back = r.getIncomingParam(Byte.valueOf((byte) (30 + i)));
			// String[] is caught here as an Object[].
			if (values[i] instanceof Object[]) assertArrayEquals((Object[]) values[i], (Object[]) back);
			else if (values[i] instanceof byte[]) assertArrayEquals((byte[]) values[i], (byte[]) back);
			else if (values[i] instanceof int[]) assertArrayEquals((int[]) values[i], (int[]) back);
			else if (values[i] instanceof Hashtable) {
				assertArrayEquals(new String[] {"a", "b"}, (String[]) ((Hashtable<?, ?>) back).get("k"));
				assertEquals(-1L, ((Hashtable<?, ?>) back).get(Byte.valueOf((byte) 7)));
			} else assertEquals(values[i], back);
		}
	}

	@Test
	public void anErrorAnswerIsStatus41() {
		fail = true;
		try {
			assertEquals(41, request(8).execute());
		} finally {
			fail = false;
		}
	}

	@Test
	public void theQueueSendsInTurnAndHandsEachAnswerOver() {
		PenaltyClient pc = SaveStore.onlineClient;
		received.clear();
		// Three pending requests are counted before queueing three; the test expects each answer
		// to count one off, ending at 0.
		pc.pendingCount = 3;
		Constants.pendingRequests.addElement(request(2));
		Constants.pendingRequests.addElement(request(99));
		NetworkRequest names = request(44);
		names.setOutgoingParam(Constants.namesKey, new String[] {"ann", "bob"});
		Constants.pendingRequests.addElement(names);
		Constants.advance();
		// The first advance locks the queue while a request is on its way.
		assertTrue(Constants.queueLocked);
		// Each poll advances the queue again, until it is both empty and unlocked.
		Harness.waitFor("all answers", () -> {
			Constants.advance();
			return Constants.pendingRequests.isEmpty() && !Constants.queueLocked;
		});
		// The commands arrive in queue order, one after the other.
		assertEquals(Arrays.asList(2, 99, 44), received);
		assertEquals(0, pc.pendingCount);
		assertEquals(2, pc.count);
		// Command 44's names come back from the echo, and the test expects them to become the
		// buddy list with a count of 2.
		assertArrayEquals(new String[] {"ann", "bob"}, pc.uniqueNames);
	}

	@Test
	public void eachAnswerReachesItsMethod() {
		PenaltyClient pc = SaveStore.onlineClient;
		NetworkRequest buddy = request(45);
		buddy.incomingParams.put(Constants.resultCodeKey, 101);
		pc.pendingCount = 1;
		Constants.dispatch(buddy, 0);
		assertEquals(SaveStore.texts.getString(64), pc.errorText);
		assertTrue((pc.flags & PenaltyClient.flagQuery) != 0);

		NetworkRequest challenge = new NetworkRequest(url, null, (byte) 101);
		challenge.requestType = 6;
		challenge.incomingParams.put(Constants.resultCodeKey, 1104);
		Constants.dispatch(challenge, 0);
		assertFalse(pc.requestOk);
		assertEquals(SaveStore.texts.getString(62), pc.errorText);

		NetworkRequest login = request(47);
		login.incomingParams.put(Protocol.dataKey, new byte[] {9});
		Hashtable<Object, Object> info = new Hashtable<>();
		info.put(Constants.eventKey, 50);
		info.put("Utc", 1234L);
		info.put("Culture", "en-gb");
		login.incomingParams.put(Constants.eventsKey, new Vector<Object>(Arrays.asList(info)));
		// Only the pending flag is set, so the online state checked below must come from the login
		// answer.
		pc.flags = PenaltyClient.flagPending;
		// Emptied so that element 0 is the request the login queues.
		Constants.pendingRequests.removeAllElements();
		Constants.dispatch(login, 0);
		assertTrue(pc.isOnline() && pc.usingDefaultActor);
		// The culture "en-gb" is expected to become "gb".
		assertEquals("gb", pc.culture);
		assertEquals(1234L, pc.utcTime);
		assertArrayEquals(new byte[] {9}, pc.connection.auth);
		assertEquals(104, ((NetworkRequest) Constants.pendingRequests.elementAt(0)).command);

		Constants.dispatch(request(22), 200);
		assertTrue((pc.flags & PenaltyClient.flagClosed) != 0);
		assertEquals(0, pc.pendingCount);
		Constants.pendingRequests.removeAllElements();
	}

	@Test
	public void shotsPackIntoTwentyFiveBytesAndBack() {
		PenaltyClient pc = SaveStore.onlineClient;
		long flags = pc.flags;
		pc.flags = PenaltyClient.flagOnline;
		Move[] shots = new Move[5];
		// Powers 1 to 5, headings 350, 20, 40, 60, 80 and elevations 0, 3, 6, 9, 12.
		for (int i = 0; i < 5; i++) shots[i] = new Move((byte) (i + 1), i == 0 ? 350 : 20 * i, (byte) (3 * i));
		byte[] saves = {2, 0, 1, 2, 0}, goals = {1, 0, 1, 1, 0};
		pc.setShots(shots, saves, goals);
		Constants.pendingRequests.removeAllElements();
		pc.createGame("cup", 1, 2, "bob", 3, 4);
		NetworkRequest sent = (NetworkRequest) Constants.pendingRequests.elementAt(0);
		Constants.pendingRequests.removeAllElements();
		pc.flags = flags;
		// 3 is the sum of the goals {1, 0, 1, 1, 0}.
		assertEquals(3, pc.checksum);
		pc.names = new String[] {"g"};
		pc.positionData = (byte[]) sent.outgoingParams.get(Byte.valueOf((byte) 104));
		pc.indexA = 0;
		Move[] back = new Move[5];
		for (int i = 0; i < 5; i++) back[i] = new Move();
		pc.readMoves(back, true);
		for (int i = 0; i < 5; i++) assertEquals(shots[i].power + " " + shots[i].heading + " " + shots[i].elevation, back[i].power + " " + back[i].heading + " " + back[i].elevation);
		assertArrayEquals(saves, pc.readDives(new byte[5], true));
		assertArrayEquals(goals, pc.readResults(new byte[5], true));
		// a game not in the list is left alone; a slot past the received data sums to nothing
		pc.keys = new String[] {"k"};
		pc.titles = new String[] {"cup"};
		assertEquals(-1, pc.removeEntry("h"));
		assertArrayEquals(new String[] {"g"}, pc.names);
		// 50 bytes hold slots 0 and 1 of 25 bytes each, so slot 2 starts past the end.
		pc.otherData = new byte[50];
		assertEquals(0, pc.countGoals(2));
	}

	@Test
	public void joiningAndCreatingSendOneCultureAndProgressAheadOfTheServerIsSent() {
		PenaltyClient pc = SaveStore.onlineClient;
		long flags = pc.flags;
		int language = SaveStore.language, shootingLevel = SaveStore.bestShootingLevel;
		// The language is set so both log-in paths build their message with it; the original value
		// is put back before the test goes on.
		SaveStore.language = 5;
		pc.flags = 0;
		pc.login("ann", "pw");
		String joined = unnamed.NetworkClient.message;
		pc.register("ann", "pw");
		assertEquals(joined, unnamed.NetworkClient.message);
		SaveStore.language = language;

		pc.flags = PenaltyClient.flagOnline;
		SaveStore.bestShootingLevel = 10;
		Constants.pendingRequests.removeAllElements();
		pc.sendRoomQuery();
		// Emptied so that element 0 is the update queued by onResponse.
		Constants.pendingRequests.removeAllElements();
		// The server reports a shooting level of 3 while the saved level is 10.
		pc.onResponse(0, new String[] {"1", "2", "3", "0", "0"});
		NetworkRequest update = (NetworkRequest) Constants.pendingRequests.elementAt(0);
		Constants.pendingRequests.removeAllElements();
		pc.flags = flags;
		SaveStore.bestShootingLevel = shootingLevel;
		// The higher local shooting level 10 replaces the server's 3, and the keeping level comes
		// from SaveStore.
		assertArrayEquals(new String[] {"1", "2", "10", String.valueOf(SaveStore.bestKeepingLevel)}, (String[]) update.outgoingParams.get(Constants.namesKey));
	}

	@Test
	public void buddiesByNameAndMessageRecords() {
		PenaltyClient pc = SaveStore.onlineClient;
		pc.uniqueNames = null;
		pc.addUniqueName("Bob");
		pc.addUniqueName("carl");
		// "BOB" differs from "Bob" only in case and is not added; "CARL" removes "carl", and
		// "dan", not in the list, changes nothing.
		pc.addUniqueName("BOB");
		pc.removeName("CARL");
		pc.removeName("dan");
		assertArrayEquals(new String[] {"Bob"}, pc.uniqueNames);
		assertEquals(1, pc.count);
		SaveStore.addMessage(new byte[] {1}, (byte) 1, "hi", "bob");
		SaveStore.addMessage(new byte[] {2}, (byte) 0, "news", "-");
		// High half unread messages, low half all messages: 2 unread of 2 is (2 << 16) + 2 =
		// 131074.
		assertEquals((2 << 16) + 2, SaveStore.getMessageStats());
		SaveStore.markMessages(new byte[] {2}, 0);
		assertEquals((1 << 16) + 2, SaveStore.getMessageStats());
		assertEquals(1, SaveStore.removeMessages(new byte[] {1}));
		// After one removal, no unread messages and one message are left.
		assertEquals(1, SaveStore.getMessageStats());
	}

	@Test
	public void listRowsSplitIntoTheirFields() {
		// "$$" separates fields, so "5$$$$b" keeps an empty middle field.
		assertArrayEquals(new String[] {"0", "1", "ann", "5", "", "b"}, Constants.splitRows(new String[] {"0$$1$$ann", "5$$$$b"}));
	}
}
