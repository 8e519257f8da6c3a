/*
 * Tracks one player's online session for a penalty game, turning user actions into requests on a
 * NetworkClient and folding the client's callbacks back into public fields that screens read. Most
 * sends add one to pendingCount and the callbacks take it off again, so hasPending tells whether
 * an answer is still due. Login state is held as bits in flags, and the awaiting booleans choose
 * how onResponse reads the next answer. Five moves travel as a 25-byte record built from shots,
 * dives and results, and are read back per entry by readMoves, readDives and readResults. Pushed
 * messages that depend on the player's culture are queued until the code-50 message supplies it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class PenaltyClient {

    /**
     * Bit masks combined in flags: flagOnline marks a finished login, flagPending a login or
     * registration in flight, flagSent accompanies an errorText set by handleEvent, flagClosed a
     * closed connection, and flagQuery and flagWait hold the outcome recorded by finishStep. Code
     * clears a bit by subtracting its mask, which gives the right result only after a test has
     * shown that bit set.
     */
    public static long flagOnline = 1L;
    public static long flagPending = 16L;
    public static long flagSent = 256L;
    public static long flagClosed = 512L;
    public static long flagQuery = 2048L;
    public static long flagWait = 4096L;
    public long flags;
    public String errorText;
    /**
     * Requests sent and not yet answered; senders add one, and callbacks take one off, several of
     * them stopping at zero.
     */
    public int pendingCount;
    /**
     * Strings from the last list answer, eight per row, or null after cancelRequest or a new
     * requestList.
     */
    public String[] lastResponse;
    public String host;
    public NetworkClient connection;
    public MIDlet midlet;
    public String roomName;
    private Vector pendingMessages;
    private Vector pendingCodes;
    /**
     * List entries filled from list answers, row k of an answer going to slots[slots.length - 1 -
     * k]; set by requestList.
     */
    public ScoreItem[] slots;
    public ScreenStack listener;
    /**
     * True from requestList until the next code-0 list answer, and only that answer may trigger a
     * follow-up fetch.
     */
    private boolean awaitingSlots;
    /**
     * Slot holding the host's own row in the last list answer, or -1 when the host was not in it.
     */
    public int selectedIndex;
    public boolean hasNewData;
    public boolean listReady;
    public String serverName;
    public String filterName;
    public String[] names;
    public String[] keys;
    /**
     * 25 bytes for each entry of names, kept in step with names, keys and titles; otherData holds
     * the same layout for otherNames.
     */
    public byte[] positionData;
    public String[] titles;
    public String[] otherNames;
    public byte[] otherData;
    public String sourceId;
    public String sourceName;
    public long startTime;
    public long endTime;
    public byte[] signature;
    public boolean requestSent;
    public byte[] extraData;
    public byte extraFlag;
    public String filterKey;
    public String hostAlias;
    public String hostPort;
    public boolean loginDone;
    public int count;
    public String[] uniqueNames;
    /**
     * The host's own four values, set from the server, from handleMessage code 50 or from the list
     * row naming the host; the lastLevel fields come from the answer to sendMapQuery.
     */
    public byte levelA;
    public byte levelB;
    public byte levelC;
    public byte levelD;
    public int tickOffset;
    public byte lastLevelA;
    public byte lastLevelB;
    public byte lastLevelC;
    public byte lastLevelD;
    public int pageA;
    /**
     * Entry chosen in names (indexA) or otherNames (indexB) for the read methods.
     */
    public int indexA;
    public int indexB;
    public String localName;
    public byte localLevelA;
    public byte localLevelB;
    public boolean awaitingJoin;
    public boolean awaitingUpdate;
    public boolean awaitingAck;
    public boolean awaitingHost;
    /**
     * Sum of the five results bytes sent by createGame, saved as one byte when operation 102 is
     * answered.
     */
    public int checksum;
    public String culture;
    public long utcTime;
    public boolean requestOk;
    public boolean usingDefaultActor;
    public int selectedSlot;
    public boolean forceLocal;
    public byte goals;
    public Move[] shots;
    public byte[] dives;
    public byte[] results;
    public int resultCount;
    // the competition chosen in the list, the game taken from a list, the online screen's page left for a match
    public String competitionName;
    public String currentGame;
    public int lastScreen;

    public int tickCount;
    public String playerName;
    public String playerId;
    public String sessionToken;
    public int unusedCounter;

    /**
     * retryCount counts down from retryReset in tickRetry.
     */
    private byte retryReset = 20;
    private byte retryCount;

    /**
     * Starts with no login, no queued messages and no move data; indexA and indexB start at 100000
     * so the read methods return null until an entry is picked.
     */
    public PenaltyClient(MIDlet midlet) {
        retryCount = retryReset;
        tickCount = 0;
        resultCount = 0;
        forceLocal = false;
        shots = null;
        dives = null;
        results = null;
        awaitingAck = false;
        pendingMessages = new Vector();
        pendingCodes = new Vector();
        selectedIndex = -1;
        indexA = 100000;
        indexB = 100000;
        culture = null;
        awaitingJoin = false;
        awaitingUpdate = false;
        this.midlet = midlet;
        pendingCount = 0;
        slots = null;
        listener = null;
        flags = 0L;
        roomName = null;
        // These timeouts are static fields of Constants, so setting them here changes them for
        // every user; they are set before the NetworkClient is built.
        Constants.connectTimeout = 600000;
        Constants.replyTimeout = 600000;
        connection = new NetworkClient(midlet, "cns://penalty-None--", new byte[] { 0, 0, 0, 10 }, "Penalty", "Tor", this);
        awaitingSlots = false;
        listReady = false;
        hasNewData = false;
        requestSent = false;
        loginDone = false;
        // Runs last because it writes the server address into the connection just built.
        setServerUrl();
    }

    /**
     * Resets the four result flags raised by callbacks and drops every bit of flags except
     * flagOnline: flags 1 + 256 + 4096 = 4353 becomes 1, while 16 alone becomes 0, so a pending
     * login is forgotten as well.
     */
    public final void clearFlags() {
        hasNewData = false;
        listReady = false;
        requestSent = false;
        loginDone = false;
        flags = (flags & flagOnline) > 0L ? flagOnline : 0L;
    }

    /**
     * Starts from the built-in appId; when the application descriptor defines PenaltyCup-Server,
     * that value replaces both the router URL and appId.
     */
    private void setServerUrl() {
        if (connection != null) {
            connection.appId = "http://penalty.example/1_0/default.ashx";
            // the game server's address, a setting of the JAD (both services answer there)
            String server = midlet.getAppProperty("PenaltyCup-Server");
            if (server != null) {
                connection.setRouterUrl(server);
                connection.appId = server;
            }
        }
    }

    /**
     * Calls Constants.advance once in every retryReset + 1 calls: starting at 20, twenty calls
     * count down to 0 and the twenty-first resets the counter to 20 and advances.
     */
    public final void tickRetry() {
        if (retryCount < 1) {
            retryCount = retryReset;
            Constants.advance();
        } else {
            retryCount--;
        }
    }

    public final boolean hasPending() {
        return pendingCount > 0;
    }

    /**
     * Ignored with no connection, while a login or registration is still pending, and when already
     * online under the same name. SaveStore.language 0 to 5 picks the locale string sent; for any
     * other value nothing is sent, yet the pending bit and pendingCount still rise. handleEvent's
     * pending branch is what clears the bit again.
     */
    public final void login(String name, String password) {
        if (connection == null || isLoggingIn()) {
            return;
        }
        if (isOnline() && name.equals(host)) {
            return;
        }
        host = name;
        switch (SaveStore.language) {
            case 0:
                connection.login(name, password, "de-ip");
                break;
            case 1:
                connection.login(name, password, "en-ip");
                break;
            case 2:
                connection.login(name, password, "fr-ip");
                break;
            case 3:
                connection.login(name, password, "it-ip");
                break;
            case 4:
                connection.login(name, password, "es-ip");
                break;
            case 5:
                connection.login(name, password, "tr-ip");
                break;
        }
        flags |= flagPending;
        pendingCount++;
    }

    /**
     * Codes are interpreted only while flagPending is set. On 0 the online bit is set and pending
     * and sent are cleared, and the extra increment cancels the shared decrement below, so
     * pendingCount ends where it was: 2 goes to 3 and back to 2. Error codes set flagSent, clear
     * pending and pick an errorText from SaveStore.texts.
     */
    public final void handleEvent(int code) {
        if ((flags & flagPending) > 0L) {
            switch (code) {
                case 0:
                    flags |= flagOnline;
                    flags -= flagPending;
                    if ((flags & flagSent) > 0L) {
                        flags -= flagSent;
                    }
                    pendingCount++;
                    break;
                case 101:
                    flags |= flagSent;
                    if ((flags & flagPending) > 0L) {
                        flags -= flagPending;
                    }
                    errorText = SaveStore.texts.getString(33);
                    break;
                case 103:
                    flags |= flagSent;
                    flags -= flagPending;
                    if ((flags & flagPending) > 0L) {
                        flags -= flagPending;
                    }
                    errorText = SaveStore.texts.getString(38);
                    break;
                case 117:
                    flags |= flagSent;
                    if ((flags & flagPending) != 0L) {
                        flags -= flagPending;
                    }
                    errorText = SaveStore.texts.getString(36);
                    break;
                case 120:
                    flags |= flagSent;
                    if ((flags & flagPending) > 0L) {
                        flags -= flagPending;
                    }
                    errorText = SaveStore.texts.getString(37);
                    break;
                // Unlike the error codes, 202 leaves flagPending set while marking the connection
                // closed and zeroing the count.
                case 202:
                    flags |= flagClosed;
                    pendingCount = 0;
                    break;
                case 102:
                    flags |= flagSent;
                    if ((flags & flagPending) > 0L) {
                        flags -= flagPending;
                    }
                    errorText = SaveStore.texts.getString(34);
                    break;
                case 119:
                    flags |= flagSent;
                    if ((flags & flagPending) != 0L) {
                        flags -= flagPending;
                    }
                    errorText = SaveStore.texts.getString(33);
                    break;
            }
            // Shared by every code of the pending branch, including codes not listed, which only
            // decrement.
            if (pendingCount > 0) {
                pendingCount--;
            }
        } else {
            // Without a pending request any answer zeroes the count, and a success arriving after
            // cancelRequest dropped the pending bit is undone by logging out.
            pendingCount = 0;
            if (code == 0) {
                connection.logout();
            }
        }
    }

    /**
     * Unlike login, runs even while another request is pending or already online; it sets the same
     * pending bit and clears flagSent so an error from an earlier attempt does not linger.
     * Language codes map to locale strings as in login.
     */
    public final void register(String name, String password) {
        if (connection == null) {
            return;
        }
        host = name;
        switch (SaveStore.language) {
            case 0:
                connection.register(name, password, "de-ip");
                break;
            case 1:
                connection.register(name, password, "en-ip");
                break;
            case 2:
                connection.register(name, password, "fr-ip");
                break;
            case 3:
                connection.register(name, password, "it-ip");
                break;
            case 4:
                connection.register(name, password, "es-ip");
                break;
            case 5:
                connection.register(name, password, "tr-ip");
                break;
        }
        flags |= flagPending;
        if ((flags & flagSent) != 0L) {
            flags -= flagSent;
        }
        pendingCount++;
    }

    /**
     * When online, drops the online bit before logging out and counts the logout as one more
     * outstanding request; when only pending, clears that bit so a late success is logged out by
     * handleEvent. lastResponse is cleared in every case.
     */
    public final void cancelRequest() {
        if (isOnline() && connection != null) {
            flags -= flagOnline;
            connection.logout();
            pendingCount++;
        } else if ((flags & flagPending) > 0L) {
            flags -= flagPending;
        }
        lastResponse = null;
    }

    /**
     * Pushes the host's values only when something changed: nothing is sent if both stored best
     * levels are no higher than the last two arguments and the first two equal levelA and levelB.
     * Example: the server reports 3 and 2 while SaveStore.bestShootingLevel is 4, so 4 <= 3 fails
     * and 4 is sent. No pendingCount increment is made.
     */
    public final void saveProfile(int newLevelA, int newLevelB, int knownMaxPlayers, int knownTimeLimit) {
        if (!isOnline()) {
            return;
        }
        if (SaveStore.bestShootingLevel <= knownMaxPlayers && SaveStore.bestKeepingLevel <= knownTimeLimit && levelA == newLevelA && levelB == newLevelB) {
            return;
        }
        String[] values = new String[] { String.valueOf(newLevelA), String.valueOf(newLevelB), String.valueOf(SaveStore.bestShootingLevel), String.valueOf(SaveStore.bestKeepingLevel) };
        // Local copies take the sent values, and tickOffset restarts at 0.
        levelA = (byte) newLevelA;
        levelB = (byte) newLevelB;
        levelC = (byte) SaveStore.bestShootingLevel;
        levelD = (byte) SaveStore.bestKeepingLevel;
        tickOffset = 0;
        connection.sendNames(values);
    }

    public final void requestNames() {
        if (isOnline()) {
            connection.requestNames();
            pendingCount++;
        }
    }

    /**
     * Sends operation 103 with the name under key 101 and a 25-byte record under key 105. setShots
     * must have filled shots, dives and results first, and dives and results may hold at most five
     * bytes each.
     */
    public final void sendActorData(String name) {
        Hashtable params = new Hashtable();
        params.put(new Byte((byte) 101), name);
        // 25 bytes: 5 ranks, 5 heights, 5 files, 5 tile values, 5 tile flags
        byte[] data = new byte[25];
        for (int i = 0; i < 5; i++) {
            // Headings above 90 are stored as heading - 360 so they fit a signed byte, and
            // readMoves adds 360 back to negative values: 300 becomes -60 and returns as 300. The
            // round trip holds for headings 0 to 90 and 232 to 359.
            data[i] = shots[i].heading > 90 ? (byte) (shots[i].heading - 360) : (byte) shots[i].heading;
            data[5 + i] = shots[i].elevation;
            data[10 + i] = shots[i].power;
        }
        // Bytes 15 to 19 hold dives and 20 to 24 results, the offsets readDives and readResults
        // read.
        System.arraycopy(dives, 0, data, 15, dives.length);
        System.arraycopy(results, 0, data, 20, results.length);
        params.put(new Byte((byte) 105), data);
        connection.sendCustom((byte) 103, params);
        pendingCount++;
    }
    /**
     * Forwards a block kept by handleMessage code 104 as operation 108; the 108 branch of onEvent
     * saves extraData and extraFlag with its answer, so those fields must not change until it
     * arrives. No pendingCount increment is made here.
     */
    private void sendBytesWithFlag(byte[] data, byte flag) {
        if (!isOnline()) {
            return;
        }
        Hashtable params = new Hashtable();
        params.put(new Byte((byte) -128), data);
        params.put(new Byte((byte) -121), new Byte(flag));
        connection.sendCustom((byte) 108, params);
    }

    /**
     * Same keys as sendBytesWithFlag plus a name under key -125, sent as operation 105 without
     * counting it in pendingCount.
     */
    public final void sendBytesNamed(byte[] data, String name, byte flag) {
        if (!isOnline()) {
            return;
        }
        Hashtable params = new Hashtable();
        params.put(new Byte((byte) -128), data);
        params.put(new Byte((byte) -125), name);
        params.put(new Byte((byte) -121), new Byte(flag));
        connection.sendCustom((byte) 105, params);
    }

    /**
     * Asks for one competition's details as operation 106 along with the screen size; the 106
     * branch of onEvent stores the answer.
     */
    private void requestCompetition(String name, int screenHeight, int screenWidth) {
        if (isOnline()) {
            Hashtable params = new Hashtable();
            params.put(new Byte((byte) 118), name);
            params.put(new Byte((byte) -120), new Integer(screenHeight));
            params.put(new Byte((byte) -119), new Integer(screenWidth));
            connection.sendCustom((byte) 106, params);
            pendingCount++;
        }
    }

    /**
     * Operation 104 without parameters; the 104 branch of onEvent replaces names, keys, titles,
     * positionData, otherNames and otherData with the answer.
     */
    private void requestLists() {
        if (isOnline()) {
            connection.sendCustom((byte) 104, null);
            pendingCount++;
        }
    }

    public final void sendTextQuery(String text) {
        if (!isOnline()) {
            return;
        }
        Hashtable params = new Hashtable();
        params.put(new Byte((byte) 101), text);
        connection.sendCustom((byte) 107, params);
        pendingCount++;
    }

    /**
     * requestOk is cleared before the online check, so an offline call leaves it false; the 101
     * branch of onEvent sets it true only for code 0.
     */
    public final void sendPair(String text, String name) {
        requestOk = false;
        if (!isOnline()) {
            return;
        }
        Hashtable params = new Hashtable();
        params.put(new Byte((byte) 111), text);
        params.put(new Byte((byte) 118), name);
        connection.sendCustom((byte) 101, params);
        pendingCount++;
    }

    /**
     * The five-field template matches onResponse's join branch, which parses fields 0 to 3 as
     * bytes and field 4 as an int into lastLevelA to lastLevelD and pageA.
     */
    public final void sendMapQuery(String name) {
        if (isOnline()) {
            connection.sendNamedEntry(name, 0, 1, "{a0}$${a1}$${a2}$${a3}$${s}", "o", 0);
            awaitingJoin = true;
            pendingCount++;
        }
    }

    /**
     * Same query for the host; onResponse's update branch parses the answer into levelA to levelD
     * and tickOffset and may push local bests back with saveProfile.
     */
    public final void sendRoomQuery() {
        if (isOnline()) {
            connection.sendNamedEntry(host, 0, 1, "{a0}$${a1}$${a2}$${a3}$${s}", "o", 0);
            awaitingUpdate = true;
            pendingCount++;
        }
    }

    /**
     * Sets the room name on the connection first, as the timestamp message itself carries only
     * empty values.
     */
    public final void sendFrameName(String name) {
        if (isOnline()) {
            connection.roomName = name;
            connection.sendTimestamp(0L, (byte) 0, new String[0], "");
            pendingCount++;
        }
    }

    /**
     * Clears flagQuery and flagWait before sending, so those bits reflect only a later finishStep
     * call.
     */
    public final void sendSelection(String name, boolean selected) {
        if ((flags & flagQuery) > 0L) {
            flags -= flagQuery;
        }
        if ((flags & flagWait) > 0L) {
            flags -= flagWait;
        }
        if (selected) {
            connection.sendSlot(name, Constants.selectOn);
        } else {
            connection.sendSlot(name, Constants.selectOff);
        }
        pendingCount++;
    }

    /**
     * listener and slots are stored and selectedIndex reset even when offline, in which case false
     * is returned and nothing is sent. items must be non-null and non-empty, since its last entry
     * is enabled before the request. The eight-field template fixes the row layout that onResponse
     * unpacks.
     */
    public final boolean requestList(String name, ScoreItem[] items, ScreenStack screens) {
        listener = screens;
        slots = items;
        selectedIndex = -1;
        if (connection == null || !isOnline()) {
            return false;
        }
        if (slots != null) {
            for (int i = 0; i < slots.length; i++) {
                slots[i].visible = false;
            }
        }
        lastResponse = null;
        connection.roomName = name;
        items[items.length - 1].enabled = true;
        connection.sendNamedEntry(host, -6, 7, "{i}$${p}$${u}$${s}$${a0}$${a1}$${a2}$${a3}", "o", 0);
        awaitingSlots = true;
        pendingCount++;
        return true;
    }

    /**
     * Asks only for the host's {i} field in the named room; onResponse treats the next answer as
     * an acknowledgement and keeps awaitingHost set only when its code is 0.
     */
    public final void label(String name) {
        if (isOnline()) {
            connection.roomName = name;
            connection.sendNamedEntry(host, 0, 1, "{i}", "o", 0);
            awaitingHost = true;
            awaitingAck = true;
            pendingCount++;
        }
    }

    /**
     * Routes one answer by which flag is waiting, checked in order awaitingAck, awaitingUpdate,
     * awaitingJoin, then the list branch. A non-zero code leaves awaitingUpdate or awaitingJoin
     * set, so the next answer goes to the same branch again.
     */
    public final void onResponse(int code, String[] response) {
        if (awaitingAck) {
            awaitingAck = false;
            if (code != 0) {
                awaitingHost = false;
            }
            if (pendingCount > 0) {
                pendingCount--;
            }
            return;
        }
        if (awaitingUpdate) {
            switch (code) {
                case 0:
                    awaitingUpdate = false;
                    if (response.length > 0) {
                        // A response with fewer than five fields throws inside the try, and the
                        // catch keeps whatever was parsed before the failure, skipping
                        // saveProfile.
                        try {
                            levelA = Byte.parseByte(response[0]);
                            levelB = Byte.parseByte(response[1]);
                            levelC = Byte.parseByte(response[2]);
                            levelD = Byte.parseByte(response[3]);
                            tickOffset = Integer.parseInt(response[4]);
                            saveProfile(levelA, levelB, levelC, levelD);
                        } catch (Exception ignored) {
                        }
                    }
                    break;
            }
            if (pendingCount > 0) {
                pendingCount--;
            }
        } else {
            if (awaitingJoin) {
                switch (code) {
                    case 0:
                        awaitingJoin = false;
                        if (response.length > 0) {
                            try {
                                lastLevelA = Byte.parseByte(response[0]);
                                lastLevelB = Byte.parseByte(response[1]);
                                lastLevelC = Byte.parseByte(response[2]);
                                lastLevelD = Byte.parseByte(response[3]);
                                pageA = Integer.parseInt(response[4]);
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                }
                // Reaches the shared decrement below only when pendingCount is positive.
                if (pendingCount <= 0) {
                    return;
                }
            } else {
                switch (code) {
                    case 0:
                        // Each row is eight strings: field 2 is a user name compared with host
                        // ignoring case, field 3 goes to tickOffset, fields 4 to 7 to the four
                        // levels, and fields 1 and 0 to setTitle. The response length must be a
                        // multiple of eight with no more rows than slots.
                        lastResponse = response;
                        if (lastResponse != null && slots != null) {
                            int fieldCount = lastResponse.length;
                            // On the first answer after requestList, an empty list or a first row
                            // whose field 1 is not 1 triggers one more fetch with sendEntry(1, 1,
                            // ...); its increment outlives the decrement below, so 1 becomes 2 and
                            // then 1 again.
                            if (awaitingSlots) {
                                slots[slots.length - 1].enabled = false;
                                slots[slots.length - 1].visible = true;
                                if (lastResponse.length == 0) {
                                    connection.sendEntry(1, 1, "{i}$${p}$${u}$${s}$${a0}$${a1}$${a2}$${a3}", "o", 0);
                                    pendingCount++;
                                } else if (lastResponse.length > 8
                                        && Integer.parseInt(lastResponse[1]) != 1) {
                                    slots[slots.length - 1].enabled = false;
                                    slots[slots.length - 1].visible = true;
                                    connection.sendEntry(1, 1, "{i}$${p}$${u}$${s}$${a0}$${a1}$${a2}$${a3}", "o", 0);
                                    pendingCount++;
                                }
                            }
                            awaitingSlots = false;
                            // Row k fills slots[slots.length - 1 - k]; with seven slots, i = 16 is
                            // row 2 and fills slot 4. Rows before the host's row are enabled, and
                            // the host's row and every later one are disabled, because
                            // selectedIndex stays set once found.
                            for (int i = 0; i < fieldCount; i += 8) {
                                if (lastResponse[i + 2].toLowerCase().compareTo(host.toLowerCase()) == 0) {
                                    selectedIndex = slots.length - 1 - i / 8;
                                    levelA = Byte.parseByte(lastResponse[i + 4]);
                                    levelB = Byte.parseByte(lastResponse[i + 5]);
                                    levelC = Byte.parseByte(lastResponse[i + 6]);
                                    levelD = Byte.parseByte(lastResponse[i + 7]);
                                    tickOffset = Integer.parseInt(lastResponse[i + 3]);
                                }
                                if (selectedIndex > -1) {
                                    slots[slots.length - 1 - i / 8].enabled = false;
                                } else {
                                    slots[slots.length - 1 - i / 8].enabled = true;
                                }
                                slots[slots.length - 1 - i / 8].visible = true;
                                slots[slots.length - 1 - i / 8].setTitle(lastResponse[i + 1], lastResponse[i]);
                                slots[slots.length - 1 - i / 8].setValues(lastResponse[i + 2], lastResponse[i + 3], lastResponse[i + 4], lastResponse[i + 5], lastResponse[i + 6], lastResponse[i + 7]);
                            }
                        }
                        break;
                    // Code 114 asks again with sendEntry(-1, 7, ...), counted as a new pending
                    // request.
                    case 114:
                        connection.sendEntry(-1, 7, "{i}$${p}$${u}$${s}$${a0}$${a1}$${a2}$${a3}", "o", 0);
                        pendingCount++;
                        break;
                }
                // Runs for every answer in the list branch, so listener must already be set by
                // requestList.
                listener.switchTo(3);
                if (pendingCount <= 0) {
                    return;
                }
            }
            pendingCount--;
        }
    }

    /**
     * These values are read by createTeam and by the 102 branch of onEvent when a created game is
     * saved.
     */
    public final void setLocalInfo(String name, byte levelA, byte levelB) {
        localName = name;
        localLevelA = levelA;
        localLevelB = levelB;
    }

    /**
     * Operation 102 carries the room, both settings, the text, both values as strings and the same
     * 25-byte record as sendActorData, so setShots must have run. roomName and checksum are kept
     * for the 102 branch of onEvent, which saves the game.
     */
    public final void createGame(String roomName, int firstSetting, int secondSetting, String text, int firstValue, int secondValue) {
        if (isOnline()) {
            Hashtable params = new Hashtable();
            params.put(new Byte((byte) 118), roomName);
            this.roomName = roomName;
            params.put(new Byte((byte) 119), "GameMapper");
            params.put(new Byte((byte) 122), new Integer(firstSetting));
            params.put(new Byte((byte) 123), new Integer(secondSetting));
            params.put(new Byte((byte) 111), text);
            params.put(new Byte((byte) 102), "" + firstValue);
            params.put(new Byte((byte) 103), "" + secondValue);
            byte[] data = new byte[25];
            for (int i = 0; i < 5; i++) {
                data[i] = shots[i].heading > 90 ? (byte) (shots[i].heading - 360) : (byte) shots[i].heading;
                data[5 + i] = shots[i].elevation;
                data[10 + i] = shots[i].power;
            }
            System.arraycopy(dives, 0, data, 15, dives.length);
            System.arraycopy(results, 0, data, 20, results.length);
            params.put(new Byte((byte) 104), data);
            connection.sendCustom((byte) 102, params);
            // Example: results 1, 0, 1, 1, 0 give a checksum of 3.
            checksum = results[0] + results[1] + results[2] + results[3] + results[4];
            pendingCount++;
        }
    }

    /**
     * Replaces uniqueNames wholesale and takes one off pendingCount with no floor at zero; count
     * comes from the argument, not from the array length.
     */
    public final void setNames(byte nameCount, byte code, String[] nameList) {
        count = nameCount;
        uniqueNames = nameList;
        pendingCount--;
    }

    /**
     * Duplicates are found ignoring case, so adding "ann" when "Ann" is present changes nothing;
     * otherwise the array grows by one with the name at the end and count follows the new length.
     */
    public final void addUniqueName(String name) {
        String[] oldNames;
        if (uniqueNames == null) {
            uniqueNames = new String[1];
            uniqueNames[0] = name;
        } else {
            for (int i = 0; i < uniqueNames.length; i++) {
                if (uniqueNames[i].toLowerCase().compareTo(name.toLowerCase()) == 0) {
                    return;
                }
            }
            oldNames = uniqueNames;
            uniqueNames = new String[oldNames.length + 1];
            System.arraycopy(oldNames, 0, uniqueNames, 0, oldNames.length);
            uniqueNames[oldNames.length] = name;
        }
        count = uniqueNames.length;
    }

    /**
     * Builds an array one shorter, skipping every entry that matches ignoring case. Removing "bob"
     * from Ann, Bob, Cy gives Ann, Cy; removing an absent "Dan" stops once the shorter array is
     * full and keeps the old array. count is set to the length in every case.
     */
    public final void removeName(String name) {
        if (uniqueNames == null) return;
        if (uniqueNames.length == 0) return;
        String[] newNames = new String[uniqueNames.length - 1];
        int idx = 0;
        boolean found = false;
        for (int i = 0; i < uniqueNames.length; i++) {
            if (uniqueNames[i].toLowerCase().compareTo(name.toLowerCase()) != 0) {
                if (idx == newNames.length) break;
                newNames[idx++] = uniqueNames[i];
            } else {
                found = true;
            }
        }
        if (found) {
            uniqueNames = newNames;
        }
        count = uniqueNames.length;
    }

    /**
     * Code 0 clears flagQuery and sets flagWait; any other code sets flagQuery with error text 64.
     * pendingCount is taken down with no floor at zero.
     */
    public final void finishStep(int code) {
        if (code == 0) {
            if ((flags & flagQuery) > 0L) {
                flags -= flagQuery;
            }
            flags |= flagWait;
        } else {
            errorText = SaveStore.texts.getString(64);
            flags |= flagQuery;
        }
        pendingCount--;
    }

    /**
     * Dispatches pushed messages by code. Code 50 sets the player's values, time and culture; 101
     * and 102 append one entry to the lists from requestLists; 103 announces a competition and 104
     * a block to forward. Codes 103 and 104 are queued while culture is null, and any other code
     * changes nothing.
     */
    public final void handleMessage(int code, Hashtable message) {
        Enumeration enumeration = message.keys();
        switch (code) {
            case 50:
                // Without ActorInfo the default-actor flag is raised and the levels keep their
                // values; with it, levelA and levelB are also copied into SaveStore.kit and
                // SaveStore.team.
                if (!message.containsKey("ActorInfo")) {
                    usingDefaultActor = true;
                } else {
                    usingDefaultActor = false;
                    String[] stats = (String[]) message.get("ActorInfo");
                    levelA = Byte.parseByte(stats[0]);
                    SaveStore.kit = levelA;
                    levelB = Byte.parseByte(stats[1]);
                    SaveStore.team = levelB;
                    levelC = Byte.parseByte(stats[2]);
                    levelD = Byte.parseByte(stats[3]);
                    saveProfile(levelA, levelB, levelC, levelD);
                }
                // Utc and Culture must both be present; culture keeps only the text after its
                // first dash, so "de-CH" becomes "CH", and a value without a dash is kept whole.
                utcTime = ((Long) message.get("Utc")).longValue();
                culture = (String) message.get("Culture");
                char[] chars = culture.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == '-') {
                        culture = culture.substring(i + 1);
                        break;
                    }
                }
                // After requestLists, queued messages replay in arrival order; since culture is
                // now set, they are handled instead of being queued again, so the loop ends.
                SaveStore.removeOldCompetitions(utcTime);
                requestLists();
                while (pendingMessages.size() > 0) {
                    int firstCode = ((Integer) pendingCodes.elementAt(0)).intValue();
                    Hashtable firstMessage = (Hashtable) pendingMessages.elementAt(0);
                    pendingMessages.removeElementAt(0);
                    pendingCodes.removeElementAt(0);
                    handleMessage(firstCode, firstMessage);
                }
                pendingCount--;
                return;
            case 101:
                // Appended only when names already exists, otherwise the message is dropped. The
                // four parallel arrays grow together, and the read methods assume the bytes under
                // key 104 form one 25-byte record.
                if (names != null) {
                    String[] oldNames = names;
                    names = new String[oldNames.length + 1];
                    System.arraycopy(oldNames, 0, names, 0, oldNames.length);
                    names[oldNames.length] = (String) message.get(new Byte((byte) 101));
                    byte[] newPositions = (byte[]) message.get(new Byte((byte) 104));
                    byte[] oldPositions = positionData;
                    positionData = new byte[oldPositions.length + newPositions.length];
                    System.arraycopy(oldPositions, 0, positionData, 0, oldPositions.length);
                    System.arraycopy(newPositions, 0, positionData, oldPositions.length, newPositions.length);
                    String[] oldKeys = keys;
                    keys = new String[oldKeys.length + 1];
                    System.arraycopy(oldKeys, 0, keys, 0, oldKeys.length);
                    keys[oldKeys.length] = (String) message.get(new Byte((byte) 120));
                    String[] oldTitles = titles;
                    titles = new String[oldTitles.length + 1];
                    System.arraycopy(oldTitles, 0, titles, 0, oldTitles.length);
                    titles[oldTitles.length] = (String) message.get(new Byte((byte) 118));
                    hasNewData = true;
                }
                return;
            case 102:
                // Same for otherNames and otherData, raising listReady.
                if (otherNames != null) {
                    String[] oldOtherNames = otherNames;
                    otherNames = new String[oldOtherNames.length + 1];
                    System.arraycopy(oldOtherNames, 0, otherNames, 0, oldOtherNames.length);
                    otherNames[oldOtherNames.length] = (String) message.get(new Byte((byte) 101));
                    byte[] newOtherData = (byte[]) message.get(new Byte((byte) 105));
                    byte[] oldOtherData = otherData;
                    otherData = new byte[oldOtherData.length + newOtherData.length];
                    System.arraycopy(oldOtherData, 0, otherData, 0, oldOtherData.length);
                    System.arraycopy(newOtherData, 0, otherData, oldOtherData.length, newOtherData.length);
                    listReady = true;
                }
                return;
            case 103:
                serverName = (String) message.get(new Byte((byte) 118));
                filterName = (String) message.get(new Byte((byte) 109));
                if (culture != null) {
                    serverName = (String) message.get(new Byte((byte) 118));
                    filterName = (String) message.get(new Byte((byte) 109));
                    // A competition passes when its filter contains the culture, ignoring case, or
                    // contains "*"; then a server name with an underscore must match
                    // SaveStore.languageCode after its first underscore, when that code is set.
                    // Example: culture "CH" and filter "de,ch" pass, but "cup_de" is skipped when
                    // languageCode is "fr".
                    if (filterName != null && (filterName.toLowerCase().indexOf(culture.toLowerCase()) > -1 || filterName.indexOf("*") > -1)) {
                        boolean matches = true;
                        if (serverName.indexOf("_") > -1 && SaveStore.languageCode != null
                                && !serverName.substring(serverName.indexOf("_") + 1).equals(SaveStore.languageCode)) {
                            matches = false;
                        }
                        if (matches) {
                            requestCompetition(serverName, SaveStore.screenHeight, SaveStore.screenWidth);
                        }
                    }
                    return;
                }
                pendingMessages.addElement(message);
                pendingCodes.addElement(new Integer(code));
                return;
            case 104:
                break;
            default:
                while (enumeration.hasMoreElements()) {
                    enumeration.nextElement();
                }
                return;
        }
        // Code 104 arrives here: before culture is known it is queued; afterwards its block, flag
        // and filter are kept in fields, and the block is forwarded with sendBytesWithFlag when
        // the filter matches by the same rule as code 103.
        if (culture == null) {
            pendingMessages.addElement(message);
            pendingCodes.addElement(new Integer(code));
        } else {
            extraData = (byte[]) message.get(new Byte((byte) -128));
            extraFlag = ((Byte) message.get(new Byte((byte) -121))).byteValue();
            filterKey = (String) message.get(new Byte((byte) 109));
            if (filterKey != null && (filterKey.toLowerCase().indexOf(culture.toLowerCase()) > -1 || filterKey.indexOf("*") > -1)) {
                sendBytesWithFlag(extraData, extraFlag);
            }
        }
    }

    /**
     * Removes the entry whose name matches ignoring case from all four parallel arrays and returns
     * its index, or -1 with nothing changed when absent. keys and titles must match names in
     * length, and positionData must hold 25 bytes per name. Example: names A, B, C and "b" return
     * 1, dropping bytes 25 to 49.
     */
    public final int removeEntry(String name) {
        if (names == null) return -1;
        if (names.length == 0) return -1;
        String[] newNames = new String[names.length - 1];
        String[] newKeys = new String[keys.length - 1];
        String[] newTitles = new String[titles.length - 1];
        byte[] newPositions = new byte[positionData.length - 25];
        int idx = 0;
        boolean found = false;
        int foundSlot = -1;
        for (int i = 0; i < names.length; i++) {
            if (names[i].toLowerCase().compareTo(name.toLowerCase()) != 0) {
                if (idx == newNames.length) break;
                newNames[idx] = names[i];
                newKeys[idx] = keys[i];
                newTitles[idx] = titles[i];
                System.arraycopy(positionData, i * 25, newPositions, idx * 25, 25);
                idx++;
            } else {
                found = true;
                foundSlot = i;
            }
        }
        if (found) {
            names = newNames;
            keys = newKeys;
            titles = newTitles;
            positionData = newPositions;
            return foundSlot;
        }
        return -1;
    }

    public final void resetPending() {
        pendingCount = 0;
    }

    /**
     * Codes 200 and 202 mark the connection closed and zero pendingCount, 200 also calling
     * NetworkClient.clearQueue(false) first; other codes do nothing.
     */
    public final void onStatus(int code) {
        switch (code) {
            case 0:
            default:
                break;
            case 200:
                NetworkClient.clearQueue(false);
                if ((flags & flagClosed) == 0L) {
                    flags |= flagClosed;
                }
                pendingCount = 0;
                break;
            case 202:
                if ((flags & flagClosed) == 0L) {
                    flags |= flagClosed;
                }
                pendingCount = 0;
                break;
        }
    }

    public final void onAction(int code) {
        switch (code) {
            case 0:
                connection.listener.reset();
                break;
        }
    }

    /**
     * decPending and decrementPending both stop at zero.
     */
    public final void decPending() {
        if (pendingCount > 0) {
            pendingCount--;
        }
    }

    /**
     * Takes one off only for code 0, with no floor at zero.
     */
    public final void onComplete(int code) {
        switch (code) {
            case 0:
                pendingCount--;
                break;
        }
    }

    public final boolean isOnline() {
        return (flags & flagOnline) != 0L;
    }

    private boolean isLoggingIn() {
        return (flags & flagPending) != 0L;
    }

    public static void refreshAll() {
        Constants.prepare();
        Constants.advance();
    }

    /**
     * Handles answers to the custom operations by operation code. Every branch except the early
     * return in 106 ends with pendingCount dropping by one if positive.
     */
    public final void onEvent(int code, byte operation, Hashtable response) {
        switch (operation) {
            case 101:
                // Codes 1102, 1104 and 1107 map to texts 61, 62 and 63; any other non-zero code
                // gives a generic message.
                switch (code) {
                    default:
                        requestOk = false;
                        errorText = "Network Error";
                        break;
                    case 0:
                        requestOk = true;
                        break;
                    case 1102:
                        requestOk = false;
                        errorText = SaveStore.texts.getString(61);
                        break;
                    case 1104:
                        requestOk = false;
                        errorText = SaveStore.texts.getString(62);
                        break;
                    case 1107:
                        requestOk = false;
                        errorText = SaveStore.texts.getString(63);
                        break;
                }
                break;
            case 102:
                // Saves the created game with the id under key 101 and the values kept by
                // setLocalInfo and createGame, narrowing checksum to a byte.
                SaveStore.addGame((String) response.get(new Byte((byte) 101)), localName, localLevelA, localLevelB, (byte) checksum, levelA, levelB, host, roomName);
                break;
            case 104:
                // Replaces all six list arrays at once; later appends and reads rely on
                // positionData and otherData holding 25 bytes per entry of names and otherNames.
                names = (String[]) response.get(new Byte((byte) 112));
                keys = (String[]) response.get(new Byte((byte) 121));
                // the answer's fields 113 and 114 are not used
                positionData = (byte[]) response.get(new Byte((byte) 115));
                titles = (String[]) response.get(new Byte((byte) 108));
                otherNames = (String[]) response.get(new Byte((byte) 116));
                otherData = (byte[]) response.get(new Byte((byte) 117));
                break;
            case 106:
                // These codes take one off pendingCount and return, skipping the decrement at the
                // end, so the request is counted off once.
                if (code == 1114 || code == 1109 || code == 107) {
                    if (pendingCount > 0) {
                        pendingCount--;
                    }
                    return;
                }
                sourceId = (String) response.get(new Byte((byte) 106));
                sourceName = (String) response.get(new Byte((byte) 107));
                serverName = (String) response.get(new Byte((byte) 118));
                startTime = ((Long) response.get(new Byte((byte) 127))).longValue();
                endTime = ((Long) response.get(new Byte((byte) 125))).longValue();
                signature = (byte[]) response.get(new Byte((byte) 126));
                // Stored competitions come back flat, seven strings per record with the server
                // name third; one already stored under that name is not added again, and
                // saveSplash is not called for it.
                String[] existing = SaveStore.searchCompetitions(culture);
                boolean exists = false;
                for (int i = 0; i < existing.length && !exists; i += 7) {
                    if (existing[i + 2].equals(serverName)) {
                        exists = true;
                    }
                }
                if (!exists) {
                    SaveStore.addCompetition(sourceId, sourceName, serverName, "*", startTime, endTime);
                    SaveStore.saveSplash(signature);
                }
                // requestSent is raised whether or not the competition was new.
                requestSent = true;
                break;
            case 108:
                hostAlias = (String) response.get(new Byte((byte) -127));
                hostPort = (String) response.get(new Byte((byte) -126));
                // Saves the forwarded block with the alias and port from the answer, relying on
                // extraData and extraFlag still holding what handleMessage forwarded.
                SaveStore.addMessage(extraData, extraFlag, hostAlias, hostPort);
                loginDone = true;
                break;
        }
        if (pendingCount > 0) {
            pendingCount--;
        }
    }

    public final void decrementPending() {
        if (pendingCount > 0) {
            pendingCount--;
        }
    }

    /**
     * Copies the five dive bytes at offsets 15 to 19 of the chosen entry into target, from
     * positionData with indexA when own is set, else from otherData with indexB. Returns null when
     * the index lies past the list; names or otherNames must be non-null. Example: indexA 2 reads
     * bytes 65 to 69.
     */
    public final byte[] readDives(byte[] target, boolean own) {
        if (own) {
            if (indexA >= names.length) {
                return null;
            }
            for (int i = 0; i < 5; i++) {
                target[i] = positionData[indexA * 25 + 15 + i];
            }
        } else {
            if (indexB >= otherNames.length) {
                return null;
            }
            for (int i = 0; i < 5; i++) {
                target[i] = otherData[indexB * 25 + 15 + i];
            }
        }
        return target;
    }

    /**
     * Same as readDives for offsets 20 to 24, so indexA 2 reads bytes 70 to 74.
     */
    public final byte[] readResults(byte[] target, boolean own) {
        if (own) {
            if (indexA >= names.length) {
                return null;
            }
            for (int i = 0; i < 5; i++) {
                target[i] = positionData[indexA * 25 + 20 + i];
            }
        } else {
            if (indexB >= otherNames.length) {
                return null;
            }
            for (int i = 0; i < 5; i++) {
                target[i] = otherData[indexB * 25 + 20 + i];
            }
        }
        return target;
    }

    /**
     * Sums the five result bytes of otherData entry index, returning 0 when that entry lies past
     * the data; index 1 needs at least 50 bytes and sums bytes 45 to 49.
     */
    public final int countGoals(int index) {
        int sum = 0;
        if (index * 25 + 25 <= otherData.length) {
            for (int i = 0; i < 5; i++) {
                sum += otherData[index * 25 + 20 + i];
            }
        }
        return sum;
    }

    /**
     * Fills the five given Move objects in place; headings stored as negative bytes get 360 added,
     * undoing the mapping in sendActorData, so -60 becomes 300.
     */
    public final Move[] readMoves(Move[] moves, boolean own) {
        if (own) {
            if (indexA >= names.length) {
                return null;
            }
            for (int i = 0; i < 5; i++) {
                moves[i].heading = positionData[indexA * 25 + i] < 0 ? positionData[indexA * 25 + i] + 360 : positionData[indexA * 25 + i];
                moves[i].elevation = positionData[indexA * 25 + 5 + i];
                moves[i].power = positionData[indexA * 25 + 10 + i];
            }
        } else {
            if (indexB >= otherNames.length) {
                return null;
            }
            for (int i = 0; i < 5; i++) {
                moves[i].heading = otherData[indexB * 25 + i] < 0 ? otherData[indexB * 25 + i] + 360 : otherData[indexB * 25 + i];
                moves[i].elevation = otherData[indexB * 25 + 5 + i];
                moves[i].power = otherData[indexB * 25 + 10 + i];
            }
        }
        return moves;
    }

    /**
     * Builds one side's team by game mode. In mode 4 a non-zero side is the local name with
     * sendMapQuery's levels; mode 3 pits host against the local player with zero extras. Otherwise
     * null comes back while selectedSlot is negative, forceLocal acts as mode 4, side 0 is the
     * host with all four levels, and the other side comes from the chosen slot.
     */
    public final Team createTeam(int side) {
        if (SaveStore.gameMode == 4 && side != 0) {
            // Each Team call passes the B value before the A value, and for a slot its level
            // before its score.
            return new Team(localName, lastLevelB, lastLevelA, lastLevelC, lastLevelD);
        }
        if (SaveStore.gameMode == 3) {
            if (side == 0) {
                return new Team(host, levelB, levelA, (byte) 0, (byte) 0);
            }
            return new Team(localName, localLevelB, localLevelA, (byte) 0, (byte) 0);
        }
        if (selectedSlot < 0) {
            return null;
        }
        if (forceLocal && side != 0) {
            return new Team(localName, lastLevelB, lastLevelA, lastLevelC, lastLevelD);
        }
        if (side == 0) {
            return new Team(host, levelB, levelA, levelC, levelD);
        }
        return new Team(slots[selectedSlot].nameText, slots[selectedSlot].level,
                slots[selectedSlot].score, (byte) slots[selectedSlot].bonus, (byte) slots[selectedSlot].rank);
    }

    /**
     * Copies field values instead of keeping the caller's Move objects, allocating shots, dives
     * and results on first use; all three arguments need at least five entries. sendActorData and
     * createGame read these arrays.
     */
    public final void setShots(Move[] moves, byte[] values, byte[] flagValues) {
        if (shots == null) {
            shots = new Move[5];
            for (int i = 0; i < 5; i++) {
                shots[i] = new Move(moves[i].power, moves[i].heading, moves[i].elevation);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                shots[i].power = moves[i].power;
                shots[i].heading = moves[i].heading;
                shots[i].elevation = moves[i].elevation;
            }
        }
        if (dives == null) {
            dives = new byte[5];
        }
        if (results == null) {
            results = new byte[5];
        }
        for (int i = 0; i < 5; i++) {
            dives[i] = values[i];
            results[i] = flagValues[i];
        }
    }

    /**
     * Returns resultCount and resets it to 0, so each count is reported once.
     */
    public final int takeResultCount() {
        int taken = resultCount;
        resultCount = 0;
        return taken;
    }
}
