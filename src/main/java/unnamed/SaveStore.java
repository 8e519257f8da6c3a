/*
 * Holds the program's shared state in static fields and keeps it, together with lists of games,
 * competitions and messages and one splash byte block, in MIDP record stores. Every store used
 * here holds a single record with ID 1. That record starts with a count and then repeats a fixed
 * sequence of typed fields, so readers must step through every field in order, even the ones they
 * ignore. Changes are made by rebuilding the whole byte array and writing it back. Read and store
 * failures are swallowed, and callers then get 0, null, the array they passed in, or values left
 * as they were. The class also has small helpers that scale screen coordinates and draw random
 * numbers.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import penaltycup.PenaltyMIDlet;

/**
 * All members are static, so every caller reads and changes the same state through the class
 * itself.
 */
public final class SaveStore {

    /**
     * randomInt draws from this generator, so anything else that calls it directly advances the
     * same sequence.
     */
    public static Random random = new Random();
    /**
     * playerName and password are the first two values in the settings record; saveSettings writes
     * them with writeUTF, so each must encode to at most 65535 bytes.
     */
    public static String playerName = "";
    public static String password = "";
    public static boolean soundOn = false;
    public static boolean musicOn = true;
    public static boolean vibrateOn = true;
    /**
     * Both settings methods loop over scores.length, so changing this size changes the record
     * layout and records saved with the old size are then misread from this field onward.
     */
    public static long[] scores = new long[8];
    /**
     * saveSettings writes this with writeShort, so exactly 16 bits are stored and restored.
     */
    public static short mode = 0;
    /**
     * language is part of the settings record; gameMode is not read or written by loadSettings or
     * saveSettings, so it starts at 1 on each run.
     */
    public static int language = 1;
    public static int gameMode = 1;
    public static GameScreen texts;
    public static Font font;
    public static Graphics graphics;
    /**
     * screenWidth and screenHeight are the divisors' counterparts in scaleX and scaleY; until they
     * are set those helpers return 0.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static GameCanvas sound;
    public static GameView renderer;
    public static PenaltyMIDlet midlet;
    public static PenaltyMIDlet midletApp;
    public static boolean onlineMatch = false;
    public static PenaltyClient onlineClient;
    /**
     * team, kit, opponentTeam and opponentKit are not part of the settings record, so they begin
     * at these values on each run.
     */
    public static int team = 0;
    public static int kit = 0;
    public static int opponentTeam = 15;
    public static int opponentKit = 1;
    /**
     * The two levels and the six cup counters that follow are stored as ints in exactly this
     * declaration order.
     */
    public static int bestShootingLevel = 30;
    public static int bestKeepingLevel = 30;
    public static int cupsPlayed = 0;
    public static int roundOf16Losses = 0;
    public static int quarterFinalLosses = 0;
    public static int semiFinalLosses = 0;
    public static int finalLosses = 0;
    public static int cupsWon = 0;
    /**
     * The four intro flags are the last four booleans of the settings record, in this order.
     */
    public static boolean shootingIntroPending = true;
    public static boolean keepingIntroPending = true;
    public static boolean onlineIntroPending = true;
    public static boolean cupIntroPending = true;
    public static boolean formShown = false;
    public static String languageCode;
    /**
     * Every record method opens its store into this one field and sets it back to null after
     * closing, so two of these calls must not run at the same time.
     */
    public static RecordStore store = null;
    public static RenderSpace space;
    
    /**
     * Restores the persisted fields from record 1 of the settings store. If the store does not
     * exist, the open below fails and every field keeps its current value. If the record ends
     * early, the fields read before the failure take stored values and the rest keep their old
     * ones.
     */
    public static void loadSettings() {
        // This open and close only probes the store, and any failure is ignored; the real read
        // starts with the second open.
        try {
            store = RecordStore.openRecordStore("PenaltyCup", false);
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            store = RecordStore.openRecordStore("PenaltyCup", false);
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            // The read order must match saveSettings field for field, because DataInputStream has
            // no tags and one mismatch shifts every later value.
            playerName = in.readUTF();
            password = in.readUTF();
            soundOn = in.readBoolean();
            musicOn = in.readBoolean();
            vibrateOn = in.readBoolean();
            // Eight longs are read here, one for each slot in scores, taking 64 bytes of the
            // record.
            for(int i = 0; i < scores.length; i++) {
                scores[i] = in.readLong();
            }
            mode = in.readShort();
            language = in.readInt();
            bestShootingLevel = in.readInt();
            bestKeepingLevel = in.readInt();
            cupsPlayed = in.readInt();
            roundOf16Losses = in.readInt();
            quarterFinalLosses = in.readInt();
            semiFinalLosses = in.readInt();
            finalLosses = in.readInt();
            cupsWon = in.readInt();
            shootingIntroPending = in.readBoolean();
            keepingIntroPending = in.readBoolean();
            onlineIntroPending = in.readBoolean();
            cupIntroPending = in.readBoolean();
            in.close();
            bytesIn.close();
            // The store is closed and the field cleared so that the next method can open a store
            // into it.
            store.closeRecordStore();
            store = null;
        } catch (RecordStoreException e) {
        } catch (IOException e) {
        }
    }
    
    /**
     * Writes the persisted fields as one record in a newly created settings store, in the order
     * loadSettings reads them.
     */
    public static void saveSettings() {
        try {
            // Deleting first means the store is rebuilt empty, so the record added below gets ID
            // 1, the ID loadSettings reads; a missing store is ignored.
            RecordStore.deleteRecordStore("PenaltyCup");
        } catch (RecordStoreException e) {
        }
        try {
            store = RecordStore.openRecordStore("PenaltyCup", true);
        } catch (RecordStoreException e) {
        }
        ByteArrayOutputStream bytesOut = null;
        DataOutputStream out = null;
        try {
            bytesOut = new ByteArrayOutputStream();
            out = new DataOutputStream(bytesOut);
            out.writeUTF(playerName);
            out.writeUTF(password);
            out.writeBoolean(soundOn);
            out.writeBoolean(musicOn);
            out.writeBoolean(vibrateOn);
            for (int i = 0; i < scores.length; i++) {
                out.writeLong(scores[i]);
            }
            out.writeShort(mode);
            out.writeInt(language);
            out.writeInt(bestShootingLevel);
            out.writeInt(bestKeepingLevel);
            out.writeInt(cupsPlayed);
            out.writeInt(roundOf16Losses);
            out.writeInt(quarterFinalLosses);
            out.writeInt(semiFinalLosses);
            out.writeInt(finalLosses);
            out.writeInt(cupsWon);
            out.writeBoolean(shootingIntroPending);
            out.writeBoolean(keepingIntroPending);
            out.writeBoolean(onlineIntroPending);
            out.writeBoolean(cupIntroPending);
            // Closing the data stream flushes it, and the ByteArrayOutputStream still hands out
            // its buffer after being closed.
            out.close();
            bytesOut.close();
            byte record[] = bytesOut.toByteArray();
            // addRecord appends rather than replacing, which works here only because the store was
            // just recreated empty.
            store.addRecord(record, 0, record.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Counts the saved games whose player and competition both equal the arguments, ignoring case.
     * Returns 0 when the games store does not exist; if reading fails partway it returns the count
     * reached so far.
     */
    public static int countGames(String player, String competition) {
        int count = 0;
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException e) {
            return 0;
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            // The games record is an int count and then, for each game, id and opponent (UTF),
            // five bytes (opponent team, opponent kit, goals, kit, team), then player and
            // competition (UTF).
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            for (int k = 0; k < total; k++) {
                // The id, the opponent and the five bytes are read only to move past them to the
                // two strings compared below.
                in.readUTF();
                in.readUTF();
                in.readByte();
                in.readByte();
                in.readByte();
                in.readByte();
                in.readByte();
                String gamePlayer = in.readUTF();
                String gameCompetition = in.readUTF();
                // Both sides are upper-cased before comparing, so "bob" and "BOB" count as the
                // same player.
                if (player.toUpperCase().compareTo(gamePlayer.toUpperCase()) == 0 && gameCompetition.toUpperCase().compareTo(competition.toUpperCase()) == 0) {
                    count++;
                }
            }

            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
        return count;
    }
    
    /**
     * Fills info with the details of the first game whose id matches gameId exactly (case counts),
     * and returns the same array. info must have at least seven slots. If no game matches, or the
     * store is missing, info comes back unchanged.
     */
    public static String[] loadGameInfo(String gameId, String info[]) {
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException e) {
            return info;
        }
        try {
            byte record[] = store.getRecord(1);
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(record);
            DataInputStream in = new DataInputStream(bytesIn);
            int total = in.readInt();
            for (int j = 0; j < total; j++) {
                String id = in.readUTF();
                String opponent = in.readUTF();
                byte opponentTeam = in.readByte();
                byte opponentKit = in.readByte();
                byte goals = in.readByte();
                byte kit = in.readByte();
                byte team = in.readByte();
                // The player name is skipped; only the competition is copied out.
                in.readUTF();
                String competition = in.readUTF();
                if (id.compareTo(gameId) == 0) {
                    info[0] = opponent;
                    // Bytes become decimal strings, so a stored -3 gives "-3" and a stored 12
                    // gives "12".
                    info[1] = String.valueOf(opponentTeam);
                    info[2] = String.valueOf(opponentKit);
                    info[3] = String.valueOf(goals);
                    info[4] = String.valueOf(kit);
                    info[5] = String.valueOf(team);
                    info[6] = competition;
                    // Stopping at the first match leaves later games unread; the store is still
                    // closed below.
                    break;
                }
            }
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
        return info;
    }
    
    /**
     * Removes every saved game whose id equals gameId and writes the remaining games back in their
     * original order.
     */
    public static void removeGame(String gameId) {
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException e) {
            return;
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            // Kept games are buffered on their own because the count must come first in the record
            // and is known only after the loop ends.
            ByteArrayOutputStream entryBytes = new ByteArrayOutputStream();
            DataOutputStream entries = new DataOutputStream(entryBytes);
            int kept = 0;
            for (int k = 0; k < total; k++) {
                String id = in.readUTF();
                String opponent = in.readUTF();
                byte opponentTeam = in.readByte();
                byte opponentKit = in.readByte();
                byte goals = in.readByte();
                byte kit = in.readByte();
                byte team = in.readByte();
                String player = in.readUTF();
                String competition = in.readUTF();
                // Every entry with that id is dropped, so duplicates all disappear in one call; an
                // id not present leaves the record unchanged apart from being rewritten.
                if (id.compareTo(gameId) != 0) {
                    entries.writeUTF(id);
                    entries.writeUTF(opponent);
                    entries.writeByte(opponentTeam);
                    entries.writeByte(opponentKit);
                    entries.writeByte(goals);
                    entries.writeByte(kit);
                    entries.writeByte(team);
                    entries.writeUTF(player);
                    entries.writeUTF(competition);
                    kept++;
                }
            }
            entries.close();
            entryBytes.close();
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytesOut);
            out.writeInt(kept);
            out.write(entryBytes.toByteArray());
            out.close();
            bytesOut.close();
            byte newRecord[] = bytesOut.toByteArray();
            // setRecord replaces record 1 in place, so its ID stays 1 for the readers.
            store.setRecord(1, newRecord, 0, newRecord.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Appends one game at the end of the games record, creating the store with just this game when
     * it does not exist yet.
     */
    public static void addGame(String gameId, String opponent, byte opponentTeam, byte opponentKit, byte goals, byte kit, byte team, String player, String competition) {
        try {
            // A failed open is taken to mean the store is missing; the catch block creates it and
            // writes a record holding only this game.
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException notFound) {
            try {
                store = RecordStore.openRecordStore("PenaltyGames", true);
            } catch (RecordStoreException e) {
                return;
            }
            ByteArrayOutputStream bytesOut = null;
            DataOutputStream out = null;
            try {
                bytesOut = new ByteArrayOutputStream();
                out = new DataOutputStream(bytesOut);
                // The new record's count is 1, followed by the single game in the usual field
                // order.
                out.writeInt(1);
                out.writeUTF(gameId);
                out.writeUTF(opponent);
                out.writeByte(opponentTeam);
                out.writeByte(opponentKit);
                out.writeByte(goals);
                out.writeByte(kit);
                out.writeByte(team);
                out.writeUTF(player);
                out.writeUTF(competition);
                out.close();
                bytesOut.close();
                byte newRecord[] = bytesOut.toByteArray();
                store.addRecord(newRecord, 0, newRecord.length);
                store.closeRecordStore();
                store = null;
                // Returning here keeps the append path below from running on the record that was
                // just created.
                return;
            } catch (IOException e) {
            } catch (RecordStoreException e) {
            }
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytesOut);
            // The count is written first as total + 1, because the old entries are streamed
            // through unchanged and the new one goes last.
            out.writeInt(total + 1);
            for (int k = 0; k < total; k++) {
                // Each field is copied with its own matching read and write, keeping the exact
                // layout. For example, an old count of 2 gives a count of 3 followed by the two
                // old games and the new one.
                out.writeUTF(in.readUTF());
                out.writeUTF(in.readUTF());
                out.writeByte(in.readByte());
                out.writeByte(in.readByte());
                out.writeByte(in.readByte());
                out.writeByte(in.readByte());
                out.writeByte(in.readByte());
                out.writeUTF(in.readUTF());
                out.writeUTF(in.readUTF());
            }

            out.writeUTF(gameId);
            out.writeUTF(opponent);
            out.writeByte(opponentTeam);
            out.writeByte(opponentKit);
            out.writeByte(goals);
            out.writeByte(kit);
            out.writeByte(team);
            out.writeUTF(player);
            out.writeUTF(competition);
            out.close();
            bytesOut.close();

            byte newRecord[] = bytesOut.toByteArray();
            store.setRecord(1, newRecord, 0, newRecord.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Counts the games of this player and competition (ignoring case) whose id appears in gameIds.
     * Returns 0 when the store is missing.
     */
    public static int countMatchingGames(String gameIds[], String player, String competition) {
        int count = 0;
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException e) {
            return 0;
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            for (int k = 0; k < total; k++) {
                String id = in.readUTF();
                in.readUTF();
                in.readByte();
                in.readByte();
                in.readByte();
                in.readByte();
                in.readByte();
                String gamePlayer = in.readUTF();
                String gameCompetition = in.readUTF();
                // Games for another player or competition are skipped before the id search.
                if (competition.toUpperCase().compareTo(gameCompetition.toUpperCase()) != 0 || player.toUpperCase().compareTo(gamePlayer.toUpperCase()) != 0) {
                    continue;
                }
                // The break counts each game at most once, even if gameIds lists its id more than
                // once.
                for (int l = 0; l < gameIds.length; l++) {
                    if (id.compareTo(gameIds[l]) == 0) {
                        count++;
                        break;
                    }
                }
            }
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
        return count;
    }
    
    /**
     * Writes into names, from index 0, the opponent of each game of this player and competition
     * (ignoring case) whose id is not in gameIds. The number written equals countGames minus
     * countMatchingGames for the same player and competition, so names must have at least that
     * many slots. Returns names unchanged when the store is missing, and null when reading fails.
     */
    public static String[] collectGameNames(String gameIds[], String player, String competition, String names[]) {
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException e) {
            return names;
        }
        try {
            byte record[] = store.getRecord(1);
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(record);
            DataInputStream in = new DataInputStream(bytesIn);
            int total = in.readInt();
            int count = 0;
            for (int k = 0; k < total; k++) {
                String id = in.readUTF();
                String opponent = in.readUTF();
                in.readByte();
                in.readByte();
                in.readByte();
                in.readByte();
                in.readByte();
                String gamePlayer = in.readUTF();
                String gameCompetition = in.readUTF();
                if (competition.toUpperCase().compareTo(gameCompetition.toUpperCase()) != 0 || player.toUpperCase().compareTo(gamePlayer.toUpperCase()) != 0) {
                    continue;
                }
                // known turns true when the game's id is in gameIds; only games where it stays
                // false have their opponent collected.
                boolean known = false;
                for (int l = 0; l < gameIds.length; l++) {
                    if (id.compareTo(gameIds[l]) == 0) {
                        known = true;
                        break;
                    }
                }
                if (!known) {
                    // count only moves forward here, so names are packed with no gaps, in record
                    // order.
                    names[count++] = opponent;
                }
            }
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
            // A read failure gives null here, which is unlike the missing-store case above, where
            // names is returned.
            return null;
        } catch (RecordStoreException e) {
            return null;
        }
        return names;
    }
    
    /**
     * Makes sure the competitions store exists. If it is missing, the store is created holding one
     * seed entry.
     */
    public static void initCompetitions() {
        try {
            // If the store already exists it is closed at once, and its record is left as it is.
            store = RecordStore.openRecordStore("PenaltyCompetitions", false);
            store.closeRecordStore();
            store = null;
        } catch (RecordStoreException notFound) {
            try {
                store = RecordStore.openRecordStore("PenaltyCompetitions", true);
            } catch (RecordStoreException e) {
                return;
            }

            ByteArrayOutputStream bytesOut = null;
            DataOutputStream out = null;
            try {
                bytesOut = new ByteArrayOutputStream();
                out = new DataOutputStream(bytesOut);
                // Seed entry: its culture is "*", which searchCompetitions matches for any
                // culture, and its end time is 0, which removeOldCompetitions always keeps. Its
                // flag is true, while addCompetition always writes false.
                out.writeInt(1);
                out.writeUTF("ALLTIME BEST");
                out.writeUTF("This is the all time highscore table.");
                out.writeUTF("hts://-scores");
                out.writeUTF("*");
                out.writeLong(0L);
                out.writeLong(0L);
                out.writeBoolean(true);
                out.close();
                bytesOut.close();
                byte record[] = bytesOut.toByteArray();
                store.addRecord(record, 0, record.length);

                store.closeRecordStore();
                store = null;
            } catch (IOException e) {
            } catch (RecordStoreException e) {
            }

            return;
        }
    }
    
    /**
     * Returns the byte block saved by saveSplash, or null when the store is missing or cannot be
     * read.
     */
    public static byte[] loadSplash() {
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitionsSplash", false);
        } catch (RecordStoreException e) {
            return null;
        }
        try {
            byte record[] = store.getRecord(1);
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(record);
            DataInputStream in = new DataInputStream(bytesIn);
            // The record is an int length followed by that many bytes, read one at a time.
            int length = in.readInt();
            byte splash[] = new byte[length];
            for (int j = 0; j < length; j++) {
                splash[j] = in.readByte();
            }
            in.close();
            bytesIn.close();
            store.closeRecordStore();
            store = null;
            return splash;
        } catch (IOException e) {
            return null;
        } catch (RecordStoreException e) {
        }
        return null;
    }
    
    /**
     * Replaces the stored splash bytes with splash, which is kept as a length prefix followed by
     * the bytes.
     */
    public static void saveSplash(byte splash[]) {
        try {
            // Deleting first makes the recreated store's single record get ID 1, which loadSplash
            // reads.
            RecordStore.deleteRecordStore("PenaltyCompetitionsSplash");
        } catch (RecordStoreException e) {
        }
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitionsSplash", true);
        } catch (RecordStoreException e) {
            return;
        }
        ByteArrayOutputStream bytesOut = null;
        DataOutputStream out = null;
        try {
            bytesOut = new ByteArrayOutputStream();
            out = new DataOutputStream(bytesOut);
            // The record comes to 4 + n bytes; for example, a 3-byte splash is stored as a 7-byte
            // record.
            out.writeInt(splash.length);
            for (int i = 0; i < splash.length; i++) {
                out.writeByte(splash[i]);
            }
            out.close();
            bytesOut.close();
            byte record[] = bytesOut.toByteArray();
            store.addRecord(record, 0, record.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Appends a competition with these values and a false flag, creating the store with only this
     * entry if it does not exist. It does not call initCompetitions, so the seed entry exists only
     * if that ran first.
     */
    public static void addCompetition(String title, String description, String address, String culture, long startTime, long endTime) {
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitions", false);
        } catch (RecordStoreException notFound) {
            try {
                store = RecordStore.openRecordStore("PenaltyCompetitions", true);
            } catch (RecordStoreException e) {
                return;
            }
            ByteArrayOutputStream bytesOut = null;
            DataOutputStream out = null;
            try {
                bytesOut = new ByteArrayOutputStream();
                out = new DataOutputStream(bytesOut);
                // A new store's record holds a count of 1 and then this single entry.
                out.writeInt(1);
                out.writeUTF(title);
                out.writeUTF(description);
                out.writeUTF(address);
                out.writeUTF(culture);
                out.writeLong(startTime);
                out.writeLong(endTime);
                out.writeBoolean(false);
                out.close();
                bytesOut.close();
                byte newRecord[] = bytesOut.toByteArray();
                store.addRecord(newRecord, 0, newRecord.length);
                store.closeRecordStore();
                store = null;
                // Returning here keeps the append path below from running on the record that was
                // just created.
                return;
            } catch (IOException e) {
            } catch (RecordStoreException e) {
            }
        }

        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytesOut);
            // Same append pattern as addGame: count + 1, the old entries copied field by field,
            // then the new one.
            out.writeInt(total + 1);
            for(int j = 0; j < total; j++) {
                out.writeUTF(in.readUTF());
                out.writeUTF(in.readUTF());
                out.writeUTF(in.readUTF());
                out.writeUTF(in.readUTF());
                out.writeLong(in.readLong());
                out.writeLong(in.readLong());
                // Each competition is four UTF strings, two longs and a boolean, and this copy
                // must follow that order.
                out.writeBoolean(in.readBoolean());
            }
            out.writeUTF(title);
            out.writeUTF(description);
            out.writeUTF(address);
            out.writeUTF(culture);
            out.writeLong(startTime);
            out.writeLong(endTime);
            out.writeBoolean(false);
            out.close();
            bytesOut.close();
            byte newRecord[] = bytesOut.toByteArray();
            store.setRecord(1, newRecord, 0, newRecord.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Returns the competitions whose culture contains culture, ignoring case, or contains "*". The
     * result is a flat array of seven strings per entry: title, description, address, culture,
     * start, end, and the flag as "1" or "0". Returns null when the store is missing or cannot be
     * read.
     */
    public static String[] searchCompetitions(String culture) {
        String found[] = null;
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitions", false);
        } catch (RecordStoreException e) {
            return null;
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            // Every entry is first turned into seven strings, so entry i takes slots i*7 through
            // i*7+6.
            String all[] = new String[total * 7];
            int count = 0;
            for(int i = 0; i < total; i++) {
                all[i * 7] = in.readUTF();
                all[i * 7 + 1] = in.readUTF();
                all[i * 7 + 2] = in.readUTF();
                all[i * 7 + 3] = in.readUTF();
                // Example: with cultures "en-GB", "*" and "de" and a search for "EN", the first
                // matches by substring, the second by the wildcard and the third not at all, so
                // count becomes 2.
                if(all[i * 7 + 3].toLowerCase().indexOf(culture.toLowerCase()) > -1 || all[i * 7 + 3].indexOf("*") > -1) {
                    count++;
                }
                // The times are kept as decimal strings; callers that need numbers must parse them
                // back.
                all[i * 7 + 4] = String.valueOf(in.readLong());
                all[i * 7 + 5] = String.valueOf(in.readLong());
                all[i * 7 + 6] = String.valueOf(in.readBoolean() ? 1 : 0);
            }
            // A second pass copies only the matches, because the result size is known only after
            // the count above. In the example, found gets 14 slots.
            found = new String[count * 7];
            count = 0;
            for(int i = 0; i < total; i++) {
                if(all[i * 7 + 3].toLowerCase().indexOf(culture.toLowerCase()) > -1 || all[i * 7 + 3].indexOf("*") > -1) {
                    found[count * 7] = all[i * 7];
                    found[count * 7 + 1] = all[i * 7 + 1];
                    found[count * 7 + 2] = all[i * 7 + 2];
                    found[count * 7 + 3] = all[i * 7 + 3];
                    found[count * 7 + 4] = all[i * 7 + 4];
                    found[count * 7 + 5] = all[i * 7 + 5];
                    found[count * 7 + 6] = all[i * 7 + 6];
                    count++;
                }
            }
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
        // found is still null if reading failed before the second pass started.
        return found;
    }
    
    /**
     * Drops every competition whose end time is a week or more before now, and keeps entries with
     * end time 0, such as the seed from initCompetitions. Both values are compared as plain longs
     * in the same unit.
     */
    public static void removeOldCompetitions(long now) {
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitions", false);
        } catch (RecordStoreException e) {
            return;
        }

        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            ByteArrayOutputStream entryBytes = new ByteArrayOutputStream();
            DataOutputStream entries = new DataOutputStream(entryBytes);
            int kept = 0;
            // Example with times in ms: if now is 10 days and endTime is 2 days, the difference is
            // 8 days, so the entry is dropped. An endTime after now gives a negative difference,
            // so the entry is kept.
            for(int k = 0; k < total; k++) {
                String title = in.readUTF();
                String description = in.readUTF();
                String address = in.readUTF();
                String culture = in.readUTF();
                long startTime = in.readLong();
                long endTime = in.readLong();
                // The flag is copied through unchanged and plays no part in deciding what is kept.
                boolean allTime = in.readBoolean();
                // keep entries less than a week (in ms) past this time, or without one
                if(now - endTime < 604800000L || endTime == 0L) {
                    entries.writeUTF(title);
                    entries.writeUTF(description);
                    entries.writeUTF(address);
                    entries.writeUTF(culture);
                    entries.writeLong(startTime);
                    entries.writeLong(endTime);
                    entries.writeBoolean(allTime);
                    kept++;
                }
            }
            entries.close();
            entryBytes.close();
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytesOut);
            out.writeInt(kept);
            out.write(entryBytes.toByteArray());
            out.close();
            bytesOut.close();
            byte newRecord[] = bytesOut.toByteArray();
            store.setRecord(1, newRecord, 0, newRecord.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Reads the messages record and returns the unread and total counts packed into one int.
     * Returns 0 when the store is missing or unreadable, the same value as an empty list.
     */
    public static int getMessageStats() {
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException e) {
            return 0;
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            int unread = 0;
            // Example: 5 messages with 2 unread give (2 << 16) + 5 = 131077; the caller gets 2
            // back with >> 16 and 5 with & 0xFFFF.
            for(int k = 0; k < total; k++) {
                // Each message starts with its id: a length, then that many bytes, then the type
                // byte, text, name, read flag and answered flag.
                int length = in.readInt();
                for(int i = 0; i < length; i++) {
                    in.readByte();
                }

                in.readByte();
                in.readUTF();
                in.readUTF();
                // A message counts as unread when its first flag is false; the second flag is read
                // only to move past it.
                if(!in.readBoolean()) {
                    unread++;
                }
                in.readBoolean();
            }
            store.closeRecordStore();
            store = null;
            // unread count in the upper 16 bits, total count in the lower bits
            return (unread << 16) + total;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
        return 0;
    }
    
    /**
     * Sets a flag on every message whose id bytes equal id. A mark of 0 sets the read flag, a mark
     * of 1 sets the answered flag, and any other mark changes nothing. Every message is written
     * back, in the same order.
     */
    public static void markMessages(byte id[], int mark) {
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException e) {
            return;
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytesOut);
            out.writeInt(total);
            for(int k = 0; k < total; k++) {
                int length = in.readInt();
                byte messageId[] = new byte[length];
                for(int i = 0; i < length; i++) {
                    messageId[i] = in.readByte();
                }

                byte type = in.readByte();
                String text = in.readUTF();
                String name = in.readUTF();
                boolean read = in.readBoolean();
                boolean answered = in.readBoolean();
                boolean matches = false;
                // A message matches only if the lengths are equal and every byte is equal; the
                // loop checks all bytes instead of stopping at the first difference.
                if(length == id.length) {
                    matches = true;
                    for(int i = 0; i < length; i++) {
                        if(messageId[i] != id[i]) {
                            matches = false;
                        }
                    }

                }
                out.writeInt(messageId.length);
                for(int i = 0; i < messageId.length; i++) {
                    out.writeByte(messageId[i]);
                }

                out.writeByte(type);
                out.writeUTF(text);
                out.writeUTF(name);
                // The read flag becomes true only when mark is 0 and the message matches;
                // otherwise the stored value is kept, so flags are set here but never cleared.
                out.writeBoolean(mark != 0 || !matches ? read : true);
                // Same rule for the answered flag, with a mark of 1.
                out.writeBoolean(mark != 1 || !matches ? answered : true);
            }

            out.close();
            bytesOut.close();
            byte newRecord[] = bytesOut.toByteArray();
            store.setRecord(1, newRecord, 0, newRecord.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Appends a message with both flags false, creating the messages store with only this message
     * when it does not exist.
     */
    public static void addMessage(byte id[], byte type, String text, String name) {
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException notFound) {
            try {
                store = RecordStore.openRecordStore("PenaltyMessages", true);
            } catch (RecordStoreException e) {
                return;
            }
            ByteArrayOutputStream bytesOut = null;
            DataOutputStream out = null;
            try {
                bytesOut = new ByteArrayOutputStream();
                out = new DataOutputStream(bytesOut);
                // The new record holds a count of 1, then the id's length and bytes, the type,
                // text, name and two false flags.
                out.writeInt(1);
                out.writeInt(id.length);
                for(int i = 0; i < id.length; i++) {
                    out.writeByte(id[i]);
                }

                out.writeByte(type);
                out.writeUTF(text);
                out.writeUTF(name);
                out.writeBoolean(false);
                out.writeBoolean(false);
                out.close();
                bytesOut.close();
                byte newRecord[] = bytesOut.toByteArray();
                store.addRecord(newRecord, 0, newRecord.length);
                store.closeRecordStore();
                store = null;
                // Returning here keeps the append path below from running on the record that was
                // just created.
                return;
            } catch (IOException e) {
            } catch (RecordStoreException e) {
            }
        }

        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytesOut);
            // Same append pattern as the other stores: count + 1, each old message copied byte for
            // byte, then the new one.
            out.writeInt(total + 1);
            for(int k = 0; k < total; k++) {
                int length = in.readInt();
                out.writeInt(length);
                for(int i = 0; i < length; i++) {
                    out.writeByte(in.readByte());
                }

                out.writeByte(in.readByte());
                out.writeUTF(in.readUTF());
                out.writeUTF(in.readUTF());
                out.writeBoolean(in.readBoolean());
                out.writeBoolean(in.readBoolean());
            }
            out.writeInt(id.length);
            for(int i = 0; i < id.length; i++) {
                out.writeByte(id[i]);
            }

            out.writeByte(type);
            out.writeUTF(text);
            out.writeUTF(name);
            // New messages start unread and unanswered, so getMessageStats counts them as unread.
            out.writeBoolean(false);
            out.writeBoolean(false);
            out.close();
            bytesOut.close();

            byte newRecord[] = bytesOut.toByteArray();
            store.setRecord(1, newRecord, 0, newRecord.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Rebuilds list from the messages record, one TruncatedLabel per message in record order.
     * Returns true only when all messages were read.
     */
    public static boolean loadMessages(ScrollList list) {
        // The list is cleared first, so when the store is missing it is left empty and false is
        // returned.
        list.clear();
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException e) {
            return false;
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            for(int j = 0; j < total; j++) {
                // Each label is sized by scaleX(124) and uses the static graphics, so screenWidth
                // and graphics must be set before this is called.
                TruncatedLabel message = new TruncatedLabel(scaleX(124), graphics, new AlwaysActive());
                int length = in.readInt();
                message.data = new byte[length];
                for(int l = 0; l < length; l++) {
                    message.data[l] = in.readByte();
                }

                message.type = in.readByte();
                message.text = in.readUTF();
                message.name = in.readUTF();
                message.read = in.readBoolean();
                message.replied = in.readBoolean();
                list.add(message);
            }
            store.closeRecordStore();
            store = null;
            return true;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
        // On a read failure the messages added so far stay in the list, and false is returned.
        return false;
    }
    
    /**
     * Deletes every message whose id bytes equal id and returns how many messages remain. Returns
     * 0 when the store is missing or cannot be read, which callers cannot tell apart from an empty
     * list.
     */
    public static int removeMessages(byte id[]) {
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException e) {
            return 0;
        }
        ByteArrayInputStream bytesIn = null;
        DataInputStream in = null;
        try {
            byte record[] = store.getRecord(1);
            bytesIn = new ByteArrayInputStream(record);
            in = new DataInputStream(bytesIn);
            int total = in.readInt();
            ByteArrayOutputStream entryBytes = new ByteArrayOutputStream();
            DataOutputStream entries = new DataOutputStream(entryBytes);
            int kept = 0;
            for(int k = 0; k < total; k++) {
                int length = in.readInt();
                byte messageId[] = new byte[length];
                for(int i = 0; i < length; i++) {
                    messageId[i] = in.readByte();
                }

                byte type = in.readByte();
                String text = in.readUTF();
                String name = in.readUTF();
                boolean read = in.readBoolean();
                boolean answered = in.readBoolean();
                boolean keep = false;
                // A message is kept if its id length differs or any byte differs, so only exact
                // matches are removed, however many there are.
                if(length == id.length) {
                    for(int i = 0; i < length; i++) {
                        if(messageId[i] != id[i]) {
                            keep = true;
                        }
                    }

                } else {
                    keep = true;
                }
                if(keep) {
                    entries.writeInt(messageId.length);
                    for(int i = 0; i < messageId.length; i++) {
                        entries.writeByte(messageId[i]);
                    }

                    entries.writeByte(type);
                    entries.writeUTF(text);
                    entries.writeUTF(name);
                    entries.writeBoolean(read);
                    entries.writeBoolean(answered);
                    kept++;
                }
            }

            entries.close();
            entryBytes.close();
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytesOut);
            out.writeInt(kept);
            // The count of kept messages goes before their buffered bytes, the layout the other
            // message methods expect.
            out.write(entryBytes.toByteArray());
            out.close();
            bytesOut.close();
            byte newRecord[] = bytesOut.toByteArray();
            store.setRecord(1, newRecord, 0, newRecord.length);
            store.closeRecordStore();
            store = null;

            return kept;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
        return 0;
    }
    
    /**
     * Multiplying before dividing keeps precision. For example, with screenWidth 240, scaleX(124)
     * is 29760 / 176 = 169, with the fraction dropped.
     */
    public static int scaleX(int x) {
        // x positions are given for a screen 176 pixels wide
        
        return x * screenWidth / 176;
    }

    /**
     * For example, with screenHeight 320, scaleY(110) is 35200 / 220 = 160; other sizes round
     * toward zero.
     */
    public static int scaleY(int y) {
        // y positions are given for a screen 220 pixels high
        
        return y * screenHeight / 220;
    }

    /**
     * Returns a value from 0 up to one less than the size of range. range must not be 0, because
     * the remainder then throws ArithmeticException.
     */
    public static int randomInt(int range) {
        // The remainder takes the sign of nextInt(), so it lies strictly between -range and range.
        // For example, -7 % 5 is -2, which becomes 2 below.
        int value = random.nextInt() % range;
        if(value < 0) {
            value *= -1;
        }
        
        return value;
    }
    
    /**
     * Returns true when a resource with this name can be opened, and false otherwise; the stream
     * is closed without being read.
     */
    public static boolean resourceExists(String name) {
        try {
            // The lookup goes through String's class, so a name starting with "/" is resolved from
            // the root of the resources.
            InputStream in = name.getClass().getResourceAsStream(name);
            DataInputStream data = new DataInputStream(in);
            // When the resource is missing the stream is null, so close throws
            // NullPointerException; the catch below turns that into false.
            data.close();
            return true;
        } catch (Exception e) {}
        
        return false;
    }
}
