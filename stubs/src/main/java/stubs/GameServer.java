/*
 * A STAND-IN for Penalty Cup's game server, which is not part of this project: it lets the game's online part run.
 * It speaks the client's protocol (unnamed.NetworkRequest: serialize2/deserialize2 over HTTP POST) and keeps
 * everything in memory: users and their profiles, scores per competition, games, buddies, messages, competitions.
 * Every answer is computed from what the clients sent. Besides "ALLTIME BEST" (which the client knows itself) it
 * announces one competition (event 103, then its details and a splash image through operation 106).
 *
 * Start:  java stubs/src/main/java/stubs/GameServer.java [port]      (default 8080; JDK only)
 * Tests:  GameServer.start(0).port()
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GameServer {

	// the keys of unnamed.Protocol and unnamed.Constants
	static final byte DATA = 1, STATUS = 2, RESULT = 3, AUTH = 4, LAST_NAME = 7, USER_ID = 8, USER_NAME = 9,
			MESSAGE = 11, SLOT = 12, NAMES = 13, TIMESTAMP = 14, ROOM = 15, TEXT = 17, COUNT = 18, LEVEL = 19,
			INDEX = 20, EVENTS = 23, EVENT = 24;
	// answer codes the client knows (PenaltyClient.handleEvent, onEvent, finishStep, onResponse)
	public static final int UNKNOWN_USER = 101, WRONG_PASSWORD = 119, NAME_TAKEN = 102, NOT_LISTED = 114,
			CLOSED = 200, NO_PLAYER = 1102, NOT_NOW = 1104, OPEN_GAME = 1107, NO_COMPETITION = 1109;
	public static final String ALLTIME = "hts://-scores";
	static final int HEADER = 15;

	static final class User {
		String name, password;
		String[] actor; // kit, team, shooting and keeping progress (sendLevelUpdate)
		List<String> buddies = new ArrayList<>();
		Vector<Hashtable<Object, Object>> events = new Vector<>();
		Integer fetching; // the message announced and not yet fetched
	}

	static final class Competition {
		String key, title, description;
		long start, end;
		Map<String, Integer> scores = new LinkedHashMap<>(); // user -> points
	}

	static final class Game {
		String id, creator, opponent, competition;
		byte[] data, answer;
	}

	static final class Message {
		int id;
		String from, to, text;
		byte flag;
		boolean fetched;
	}

	private final HttpServer http;
	private final Map<String, User> users = new HashMap<>();
	private final Map<String, User> sessions = new HashMap<>();
	private final Map<String, Competition> competitions = new LinkedHashMap<>();
	private final Map<String, Game> games = new LinkedHashMap<>();
	private final Map<Integer, Message> messages = new HashMap<>();
	private final Random random = new Random();
	private int nextGame = 1, nextMessage = 1, nextDevice = 1;

	private GameServer(int port) throws IOException {
		long now = System.currentTimeMillis();
		Competition all = new Competition();
		all.key = ALLTIME;
		all.title = "ALLTIME BEST";
		competitions.put(all.key, all);
		Competition cup = new Competition();
		cup.key = "hts://-summercup";
		cup.title = "SUMMER CUP";
		cup.description = "The summer cup: challenge the others, the best score wins.";
		cup.start = now - 3600000L;
		cup.end = now + 30L * 86400000L;
		competitions.put(cup.key, cup);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.start();
	}

	public static GameServer start(int port) {
		try {
			return new GameServer(port);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Penalty Cup game server stand-in on http://localhost:" + server.port() + "/");
	}

	// ---- what other players do (tests play them) ----

	public synchronized void register(String name, String password, String[] actor) {
		User user = newUser(name, password);
		user.actor = actor;
	}

	public synchronized String challenge(String from, String to, String competition, byte[] data) {
		return createGame(users.get(key(from)), to, competition, data);
	}

	public synchronized boolean answer(String player, String game, byte[] data) {
		return answer(users.get(key(player)), game, data);
	}

	public synchronized void enter(String competition, String name, int points) {
		competitions.get(competition).scores.put(users.get(key(name)).name, points);
	}

	// the id of the newest game, null without one; whether a game is still open
	public synchronized String lastGame() {
		String id = null;
		for (String g : games.keySet()) id = g;
		return id;
	}

	public synchronized boolean hasGame(String id) {
		return games.containsKey(id);
	}

	public synchronized void message(String from, String to, String text) {
		send(from, users.get(key(to)), text, (byte) 1);
	}

	public synchronized Integer score(String competition, String name) {
		return competitions.get(competition).scores.get(name);
	}

	public synchronized String[] profile(String name) {
		return users.get(key(name)).actor;
	}

	public synchronized List<String> buddies(String name) {
		return new ArrayList<>(users.get(key(name)).buddies);
	}

	// the text of the last message sent to name
	public synchronized String lastMessageTo(String name) {
		Message last = null;
		for (Message m : messages.values()) {
			if (m.to.equalsIgnoreCase(name) && (last == null || m.id > last.id)) last = m;
		}
		return last == null ? null : last.text;
	}

	// ---- HTTP ----

	private void exchange(HttpExchange ex) throws IOException {
		byte[] answer;
		try {
			answer = answer(readAll(ex.getRequestBody()));
		} catch (Exception e) {
			answer = error(String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(200, answer.length);
		OutputStream out = ex.getResponseBody();
		out.write(answer);
		out.close();
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	static byte[] error(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBoolean(true);
		out.writeUTF(text);
		return bytes.toByteArray();
	}

	synchronized byte[] answer(byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(body));
		in.skipBytes(HEADER);
		in.readShort(); // sequence
		in.readByte();
		int command = in.readByte() & 0xff;
		int count = in.readShort();
		Map<Byte, Object> params = new HashMap<>();
		for (int i = 0; i < count; i++) {
			byte key = in.readByte();
			params.put(key, read(in, (char) in.readByte()));
		}
		Hashtable<Object, Object> out = new Hashtable<>();
		out.put(STATUS, 0);
		int code = operation(command, params, out);
		out.put(RESULT, code);
		User user = (User) out.remove("user");
		if (user != null) {
			// one message at a time: the client fetches its text (108) before it can take the next
			Vector<Object> events = new Vector<>();
			for (int i = 0; i < user.events.size(); i++) {
				Hashtable<Object, Object> e = user.events.get(i);
				if ((Integer) e.get(EVENT) == 104) {
					if (user.fetching != null) continue;
					user.fetching = id((byte[]) e.get((byte) -128));
				}
				events.add(e);
				user.events.remove(i--);
			}
			if (!events.isEmpty()) out.put(EVENTS, events);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		data.writeBoolean(false);
		data.writeShort(out.size());
		for (Map.Entry<Object, Object> e : out.entrySet()) {
			data.writeByte((Byte) e.getKey());
			write(data, e.getValue(), true);
		}
		return bytes.toByteArray();
	}

	// ---- the operations ----

	private int operation(int command, Map<Byte, Object> p, Hashtable<Object, Object> out) {
		if (command == 47 || command == 49) return logIn(command == 49, p, out);
		byte[] auth = (byte[]) (p.containsKey(AUTH) ? p.get(AUTH) : p.get(DATA));
		User user = auth == null ? null : sessions.get(hex(auth));
		if (user == null) {
			out.put(STATUS, CLOSED);
			return CLOSED;
		}
		out.put("user", user);
		switch (command) {
		case 20: // log out
			sessions.remove(hex(auth));
			return 0;
		case 22: // news: the events only
			return 0;
		case 41: // the profile: kit, team, progress
			user.actor = (String[]) p.get(NAMES);
			return 0;
		case 44: // the buddy list
			out.put(NAMES, user.buddies.toArray(new String[0]));
			return 0;
		case 45: { // a buddy removed (slot 1) or added
			String name = (String) p.get(USER_ID);
			User buddy = users.get(key(name));
			if ((Byte) p.get(SLOT) == 1) {
				user.buddies.removeIf(b -> b.equalsIgnoreCase(name));
				return 0;
			}
			if (buddy == null || buddy == user) return UNKNOWN_USER;
			if (!containsIgnoreCase(user.buddies, buddy.name)) user.buddies.add(buddy.name);
			return 0;
		}
		case 2: { // a score entered in a competition: joins it
			Competition c = competitions.get(p.get(ROOM));
			if (c == null) return NO_COMPETITION;
			int value = (int) ((Long) p.get(TIMESTAMP)).longValue();
			Integer old = c.scores.get(user.name);
			if (old == null || old < value) c.scores.put(user.name, value);
			return 0;
		}
		case 8: // rows of a table from a place (negative: from the end)
		case 10: { // rows of a table around a player
			Competition c = competitions.get(p.get(ROOM));
			if (c == null) return NO_COMPETITION;
			List<String> ranked = ranked(c);
			int n = (Integer) p.get(INDEX);
			int from;
			if (command == 10) {
				int place = indexOfIgnoreCase(ranked, (String) p.get(USER_ID));
				if (place < 0) return NOT_LISTED;
				from = place + (Integer) p.get(LEVEL);
			} else {
				int start = (Integer) p.get(COUNT);
				from = start > 0 ? start - 1 : ranked.size() + start + 1 - n;
			}
			from = Math.max(0, from);
			List<String> rows = new ArrayList<>();
			for (int i = from; i < ranked.size() && i < from + n; i++) {
				rows.add(row((String) p.get(TEXT), i, ranked.get(i), c.scores.get(ranked.get(i))));
			}
			out.put(NAMES, rows.toArray(new String[0]));
			return 0;
		}
		case 101: { // may this player be challenged in this competition?
			User other = users.get(key((String) p.get((byte) 111)));
			Competition c = competitions.get(p.get((byte) 118));
			if (other == null) return NO_PLAYER;
			long now = System.currentTimeMillis();
			if (other == user || c == null || c.start != 0 && (now < c.start || now > c.end)) return NOT_NOW;
			for (Game g : games.values()) {
				if (g.competition.equals(c.key) && g.creator.equals(user.name) && g.opponent.equals(other.name)) return OPEN_GAME;
			}
			return 0;
		}
		case 102: { // a challenge played: the game
			String id = createGame(user, (String) p.get((byte) 111), (String) p.get((byte) 118), (byte[]) p.get((byte) 104));
			if (id == null) return NO_PLAYER;
			out.put((byte) 101, id);
			return 0;
		}
		case 103: // a challenge answered
			return answer(user, (String) p.get((byte) 101), (byte[]) p.get((byte) 105)) ? 0 : NO_PLAYER;
		case 104: { // the games of the player: challenges to answer, answers to see
			List<String> names = new ArrayList<>(), keys = new ArrayList<>(), titles = new ArrayList<>(),
					others = new ArrayList<>();
			ByteArrayOutputStream positions = new ByteArrayOutputStream(), otherData = new ByteArrayOutputStream();
			for (Game g : games.values()) {
				if (g.opponent.equals(user.name) && g.answer == null) {
					names.add(g.id);
					keys.add(g.creator);
					titles.add(g.competition);
					positions.write(g.data, 0, 25);
				}
				if (g.creator.equals(user.name) && g.answer != null) {
					others.add(g.id);
					otherData.write(g.answer, 0, 25);
				}
			}
			out.put((byte) 112, names.toArray(new String[0]));
			out.put((byte) 121, keys.toArray(new String[0]));
			out.put((byte) 108, titles.toArray(new String[0]));
			out.put((byte) 113, names.size());
			out.put((byte) 114, others.size());
			out.put((byte) 115, positions.toByteArray());
			out.put((byte) 116, others.toArray(new String[0]));
			out.put((byte) 117, otherData.toByteArray());
			return 0;
		}
		case 105: { // a reply to a message
			Message m = messages.get(id((byte[]) p.get((byte) -128)));
			if (m == null) return NO_PLAYER;
			send(user.name, users.get(key(m.from)), (String) p.get((byte) -125), (byte) 1);
			return 0;
		}
		case 106: { // a competition's details and splash image
			Competition c = competitions.get(p.get((byte) 118));
			if (c == null || c.key.equals(ALLTIME)) return NO_COMPETITION;
			out.put((byte) 106, c.title);
			out.put((byte) 107, c.description);
			out.put((byte) 118, c.key);
			out.put((byte) 127, c.start);
			out.put((byte) 125, c.end);
			out.put((byte) 126, splash((Integer) p.get((byte) -119), (Integer) p.get((byte) -120)));
			return 0;
		}
		case 107: { // an answered game seen by its creator: it ends
			Game g = games.get(p.get((byte) 101));
			if (g == null || !g.creator.equals(user.name)) return NO_PLAYER;
			games.remove(g.id);
			return 0;
		}
		case 108: { // a message's text and sender
			Message m = messages.get(id((byte[]) p.get((byte) -128)));
			if (m == null || !m.to.equals(user.name)) return NO_PLAYER;
			if (user.fetching != null && user.fetching == m.id) user.fetching = null;
			m.fetched = true;
			out.put((byte) -127, m.text);
			out.put((byte) -126, m.from);
			return 0;
		}
		default:
			return NO_PLAYER;
		}
	}

	private int logIn(boolean register, Map<Byte, Object> p, Hashtable<Object, Object> out) {
		String name = ((String) p.get(USER_ID)).trim(), password = (String) p.get(USER_NAME);
		User user = users.get(key(name));
		if (register) {
			if (user != null || name.length() == 0) return NAME_TAKEN;
			user = newUser(name, password);
		} else if (user == null) {
			return UNKNOWN_USER;
		} else if (!user.password.equals(password)) {
			return WRONG_PASSWORD;
		}
		byte[] auth = new byte[8];
		random.nextBytes(auth);
		sessions.put(hex(auth), user);
		out.put(DATA, auth);
		String device = (String) p.get(LAST_NAME);
		out.put(LAST_NAME, device == null || device.indexOf("None") > -1 ? "cns://penalty-" + nextDevice++ + "--" : device);
		out.put("user", user);
		// news of the session: the profile, the time and culture, the competitions, then what waited (messages)
		user.events.clear();
		user.fetching = null;
		Hashtable<Object, Object> info = event(50);
		if (user.actor != null) info.put("ActorInfo", user.actor);
		info.put("Utc", System.currentTimeMillis());
		info.put("Culture", p.containsKey(MESSAGE) ? (String) p.get(MESSAGE) : "en-ip");
		user.events.add(info);
		for (Competition c : competitions.values()) {
			if (c.key.equals(ALLTIME)) continue;
			Hashtable<Object, Object> e = event(103);
			e.put((byte) 118, c.key);
			e.put((byte) 109, "*");
			user.events.add(e);
		}
		for (int id = 1; id < nextMessage; id++) {
			Message m = messages.get(id);
			if (!m.fetched && m.to.equals(user.name)) user.events.add(announce(m));
		}
		return 0;
	}

	private boolean answer(User user, String id, byte[] data) {
		Game g = games.get(id);
		if (g == null || g.answer != null || !g.opponent.equals(user.name) || data == null || data.length < 25) return false;
		g.answer = data;
		result(g);
		Hashtable<Object, Object> e = event(102);
		e.put((byte) 101, g.id);
		e.put((byte) 105, g.answer);
		users.get(key(g.creator)).events.add(e);
		return true;
	}

	private User newUser(String name, String password) {
		User user = new User();
		user.name = name;
		user.password = password;
		users.put(key(name), user);
		competitions.get(ALLTIME).scores.put(name, 0);
		return user;
	}

	private String createGame(User creator, String opponent, String competition, byte[] data) {
		User other = users.get(key(opponent));
		if (other == null || other == creator || data == null || data.length < 25) return null;
		Game g = new Game();
		g.id = "G" + nextGame++;
		g.creator = creator.name;
		g.opponent = other.name;
		g.competition = competition;
		g.data = data;
		games.put(g.id, g);
		Hashtable<Object, Object> e = event(101);
		e.put((byte) 101, g.id);
		e.put((byte) 104, g.data);
		e.put((byte) 120, g.creator);
		e.put((byte) 118, g.competition);
		other.events.add(e);
		Competition c = competitions.get(competition);
		send("-", other, creator.name + " challenges you: " + (c == null ? competition : c.title), (byte) 0);
		return g.id;
	}

	// an answered game counts: 3 points for a win, 1 for a draw, in its competition and the all-time table
	private void result(Game g) {
		int goals = 0, answered = 0;
		for (int i = 20; i < 25; i++) {
			goals += g.data[i];
			answered += g.answer[i];
		}
		List<Competition> tables = new ArrayList<>();
		if (competitions.containsKey(g.competition)) tables.add(competitions.get(g.competition));
		if (!g.competition.equals(ALLTIME)) tables.add(competitions.get(ALLTIME));
		for (Competition c : tables) {
			add(c, g.creator, goals > answered ? 3 : goals == answered ? 1 : 0);
			add(c, g.opponent, answered > goals ? 3 : goals == answered ? 1 : 0);
		}
	}

	private static void add(Competition c, String name, int points) {
		Integer old = c.scores.get(name);
		c.scores.put(name, (old == null ? 0 : old) + points);
	}

	private void send(String from, User to, String text, byte flag) {
		if (to == null) return;
		Message m = new Message();
		m.id = nextMessage++;
		m.from = from;
		m.to = to.name;
		m.text = text;
		m.flag = flag;
		messages.put(m.id, m);
		to.events.add(announce(m));
	}

	private static Hashtable<Object, Object> announce(Message m) {
		Hashtable<Object, Object> e = event(104);
		e.put((byte) -128, new byte[] {(byte) (m.id >> 24), (byte) (m.id >> 16), (byte) (m.id >> 8), (byte) m.id});
		e.put((byte) -121, m.flag);
		e.put((byte) 109, "*");
		return e;
	}

	private static Hashtable<Object, Object> event(int code) {
		Hashtable<Object, Object> e = new Hashtable<>();
		e.put(EVENT, code);
		return e;
	}

	// best first; equal points keep the order of entry
	private static List<String> ranked(Competition c) {
		List<String> names = new ArrayList<>(c.scores.keySet());
		names.sort((a, b) -> c.scores.get(b) - c.scores.get(a));
		return names;
	}

	// fills a row format: {i} index, {p} place, {u} user, {s} score, {a0}..{a3} the profile; fields joined by "$$"
	private String row(String format, int index, String name, int score) {
		User user = users.get(key(name));
		String[] actor = user == null || user.actor == null ? new String[] {"0", "0", "0", "0"} : user.actor;
		return format.replace("{i}", String.valueOf(index)).replace("{p}", String.valueOf(index + 1))
				.replace("{u}", name).replace("{s}", String.valueOf(score)).replace("{a0}", actor[0])
				.replace("{a1}", actor[1]).replace("{a2}", actor[2]).replace("{a3}", actor[3]);
	}

	private static String key(String name) {
		return name == null ? "" : name.trim().toLowerCase();
	}

	private static boolean containsIgnoreCase(List<String> list, String name) {
		return indexOfIgnoreCase(list, name) > -1;
	}

	private static int indexOfIgnoreCase(List<String> list, String name) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equalsIgnoreCase(name)) return i;
		}
		return -1;
	}

	private static int id(byte[] b) {
		return b == null || b.length < 4 ? -1 : (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | b[3] & 0xff;
	}

	private static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) s.append(String.format("%02x", x));
		return s.toString();
	}

	// a small PNG for the competition's splash: a pitch in stripes with the centre circle
	static byte[] splash(int width, int height) {
		int w = Math.max(16, Math.min(width, 240)), h = Math.max(16, Math.min(height, 320));
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int dx = x - w / 2, dy = y - h / 2, r = Math.min(w, h) / 4, d = dx * dx + dy * dy;
				boolean line = y == h / 2 || Math.abs(d - r * r) < r * 2;
				int green = (y / 16) % 2 == 0 ? 134 : 110;
				raw.write(line ? 255 : 40);
				raw.write(line ? 255 : green);
				raw.write(line ? 255 : 36);
			}
		}
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(png);
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream header = new DataOutputStream(ihdr);
			header.writeInt(w);
			header.writeInt(h);
			header.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", ihdr.toByteArray());
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			DeflaterOutputStream deflate = new DeflaterOutputStream(packed);
			deflate.write(raw.toByteArray());
			deflate.close();
			chunk(out, "IDAT", packed.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		out.writeInt(data.length);
		byte[] name = type.getBytes("US-ASCII");
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}

	// ---- the value types of NetworkRequest ----

	static Object read(DataInputStream in, char type) throws IOException {
		switch (type) {
		case 's': return in.readUTF();
		case 'x': { byte[] b = new byte[in.readInt()]; in.readFully(b); return b; }
		case 'n': { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return a; }
		case 'h': {
			Hashtable<Object, Object> t = new Hashtable<>();
			for (int i = in.readShort(); i > 0; i--) t.put(read(in, (char) in.readByte()), read(in, (char) in.readByte()));
			return t;
		}
		case 'v': {
			int n = in.readShort();
			Vector<Object> v = new Vector<>();
			if (n > 0) {
				char t = (char) in.readByte();
				for (int i = 0; i < n; i++) v.add(read(in, t));
			}
			return v;
		}
		case 'o': return in.readBoolean();
		case 'k': return in.readShort();
		case 'i': return in.readInt();
		case 'l': return in.readLong();
		case 'a': { String[] a = new String[in.readShort()]; for (int i = 0; i < a.length; i++) a[i] = in.readUTF(); return a; }
		case 'b': return in.readByte();
		default: throw new IOException("unknown type " + type);
		}
	}

	static void write(DataOutputStream out, Object v, boolean tag) throws IOException {
		if (v instanceof String) { if (tag) out.writeByte('s'); out.writeUTF((String) v); }
		else if (v instanceof String[]) {
			if (tag) out.writeByte('a');
			String[] a = (String[]) v;
			out.writeShort(a.length);
			for (String s : a) out.writeUTF(s);
		} else if (v instanceof byte[]) { if (tag) out.writeByte('x'); out.writeInt(((byte[]) v).length); out.write((byte[]) v); }
		else if (v instanceof int[]) {
			if (tag) out.writeByte('n');
			out.writeInt(((int[]) v).length);
			for (int i : (int[]) v) out.writeInt(i);
		} else if (v instanceof Hashtable) {
			if (tag) out.writeByte('h');
			Hashtable<?, ?> t = (Hashtable<?, ?>) v;
			out.writeShort(t.size());
			for (Enumeration<?> e = t.keys(); e.hasMoreElements();) {
				Object k = e.nextElement();
				write(out, k, true);
				write(out, t.get(k), true);
			}
		} else if (v instanceof Vector) {
			if (tag) out.writeByte('v');
			Vector<?> list = (Vector<?>) v;
			out.writeShort(list.size());
			for (int i = 0; i < list.size(); i++) write(out, list.get(i), i == 0);
		} else if (v instanceof Boolean) { if (tag) out.writeByte('o'); out.writeBoolean((Boolean) v); }
		else if (v instanceof Byte) { if (tag) out.writeByte('b'); out.writeByte((Byte) v); }
		else if (v instanceof Short) { if (tag) out.writeByte('k'); out.writeShort((Short) v); }
		else if (v instanceof Integer) { if (tag) out.writeByte('i'); out.writeInt((Integer) v); }
		else if (v instanceof Long) { if (tag) out.writeByte('l'); out.writeLong((Long) v); }
		else throw new IOException("cannot write " + v);
	}
}
