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

public final class SaveStore {

    public static Random random = new Random();
    public static String playerName = "";
    public static String playerTeam = "";
    public static boolean soundOn = false;
    public static boolean musicOn = true;
    public static boolean vibrateOn = true;
    public static long[] scores = new long[8];
    public static short mode = 0;
    public static int difficulty = 1;
    public static int speed = 1;
    public static GameScreen currentScreen;
    public static Font font;
    public static Graphics graphics;
    public static int screenWidth;
    public static int screenHeight;
    public static GameCanvas gameCanvas;
    public static GameView renderer;
    public static PenaltyMIDlet midlet;
    public static PenaltyMIDlet midletApp;
    public static boolean paused = false;
    public static PenaltyClient inputHandler;
    public static int goalsFor = 0;
    public static int goalsAgainst = 0;
    public static int halfLength = 15;
    public static int roundCount = 1;
    public static int maxPlayers = 30;
    public static int timeLimit = 30;
    public static int kickCount = 0;
    public static int passCount = 0;
    public static int tackleCount = 0;
    public static int saveCount = 0;
    public static int shotCount = 0;
    public static int cornerCount = 0;
    public static boolean soundEnabled = true;
    public static boolean vibrateEnabled = true;
    public static boolean tutorialShown = true;
    public static boolean hintsEnabled = true;
    public static boolean ready = false;
    public static String languageCode;
    public static RecordStore store = null;
    public static RenderSpace ticker;
    
    public static void loadSettings() {
        try {
            store = RecordStore.openRecordStore("PenaltyCup", false);
            store.closeRecordStore();
        } catch (RecordStoreException recordstoreexception) {
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            store = RecordStore.openRecordStore("PenaltyCup", false);
            byte abyte0[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte0);
            datainputstream = new DataInputStream(bytearrayinputstream);
            playerName = datainputstream.readUTF();
            playerTeam = datainputstream.readUTF();
            soundOn = datainputstream.readBoolean();
            musicOn = datainputstream.readBoolean();
            vibrateOn = datainputstream.readBoolean();
            for(int i = 0; i < scores.length; i++) {
                scores[i] = datainputstream.readLong();
            }
            mode = datainputstream.readShort();
            difficulty = datainputstream.readInt();
            maxPlayers = datainputstream.readInt();
            timeLimit = datainputstream.readInt();
            kickCount = datainputstream.readInt();
            passCount = datainputstream.readInt();
            tackleCount = datainputstream.readInt();
            saveCount = datainputstream.readInt();
            shotCount = datainputstream.readInt();
            cornerCount = datainputstream.readInt();
            soundEnabled = datainputstream.readBoolean();
            vibrateEnabled = datainputstream.readBoolean();
            tutorialShown = datainputstream.readBoolean();
            hintsEnabled = datainputstream.readBoolean();
            datainputstream.close();
            bytearrayinputstream.close();
            store.closeRecordStore();
            store = null;
        } catch (RecordStoreException recordstoreexception1) {
        } catch (IOException ioexception) {
        }
    }
    
    public static void saveSettings() {
        try {
            RecordStore.deleteRecordStore("PenaltyCup");
        } catch (RecordStoreException recordstoreexception) {
        }
        try {
            store = RecordStore.openRecordStore("PenaltyCup", true);
        } catch (RecordStoreException recordstoreexception1) {
        }
        ByteArrayOutputStream bytearrayoutputstream = null;
        DataOutputStream dataoutputstream = null;
        try {
            bytearrayoutputstream = new ByteArrayOutputStream();
            dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            dataoutputstream.writeUTF(playerName);
            dataoutputstream.writeUTF(playerTeam);
            dataoutputstream.writeBoolean(soundOn);
            dataoutputstream.writeBoolean(musicOn);
            dataoutputstream.writeBoolean(vibrateOn);
            for (int i = 0; i < scores.length; i++) {
                dataoutputstream.writeLong(scores[i]);
            }
            dataoutputstream.writeShort(mode);
            dataoutputstream.writeInt(difficulty);
            dataoutputstream.writeInt(maxPlayers);
            dataoutputstream.writeInt(timeLimit);
            dataoutputstream.writeInt(kickCount);
            dataoutputstream.writeInt(passCount);
            dataoutputstream.writeInt(tackleCount);
            dataoutputstream.writeInt(saveCount);
            dataoutputstream.writeInt(shotCount);
            dataoutputstream.writeInt(cornerCount);
            dataoutputstream.writeBoolean(soundEnabled);
            dataoutputstream.writeBoolean(vibrateEnabled);
            dataoutputstream.writeBoolean(tutorialShown);
            dataoutputstream.writeBoolean(hintsEnabled);
            dataoutputstream.close();
            bytearrayoutputstream.close();
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            store.addRecord(abyte0, 0, abyte0.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception2) {
        }
    }
    
    public static int countGames(String s, String s1) {
        int i = 0;
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException recordstoreexception) {
            return 0;
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte0[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte0);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int j = datainputstream.readInt();
            for (int k = 0; k < j; k++) {
                datainputstream.readUTF();
                datainputstream.readUTF();
                datainputstream.readByte();
                datainputstream.readByte();
                datainputstream.readByte();
                datainputstream.readByte();
                datainputstream.readByte();
                String s2 = datainputstream.readUTF();
                String s3 = datainputstream.readUTF();
                if (s.toUpperCase().compareTo(s2.toUpperCase()) == 0 && s3.toUpperCase().compareTo(s1.toUpperCase()) == 0) {
                    i++;
                }
            }

            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception1) {
        }
        return i;
    }
    
    public static String[] loadGameInfo(String s, String as[]) {
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException recordstoreexception) {
            return as;
        }
        try {
            byte abyte0[] = store.getRecord(1);
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            for (int j = 0; j < i; j++) {
                String s1 = datainputstream.readUTF();
                String s2 = datainputstream.readUTF();
                byte byte0 = datainputstream.readByte();
                byte byte1 = datainputstream.readByte();
                byte byte2 = datainputstream.readByte();
                byte byte3 = datainputstream.readByte();
                byte byte4 = datainputstream.readByte();
                datainputstream.readUTF();
                String s3 = datainputstream.readUTF();
                if (s1.compareTo(s) == 0) {
                    as[0] = s2;
                    as[1] = String.valueOf(byte0);
                    as[2] = String.valueOf(byte1);
                    as[3] = String.valueOf(byte2);
                    as[4] = String.valueOf(byte3);
                    as[5] = String.valueOf(byte4);
                    as[6] = s3;
                    break;
                }
            }
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception2) {
        }
        return as;
    }
    
    public static void removeGame(String s) {
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException recordstoreexception) {
            return;
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte0[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte0);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            int j = 0;
            for (int k = 0; k < i; k++) {
                String s1 = datainputstream.readUTF();
                String s2 = datainputstream.readUTF();
                byte byte0 = datainputstream.readByte();
                byte byte1 = datainputstream.readByte();
                byte byte2 = datainputstream.readByte();
                byte byte3 = datainputstream.readByte();
                byte byte4 = datainputstream.readByte();
                String s3 = datainputstream.readUTF();
                String s4 = datainputstream.readUTF();
                if (s1.compareTo(s) != 0) {
                    dataoutputstream.writeUTF(s1);
                    dataoutputstream.writeUTF(s2);
                    dataoutputstream.writeByte(byte0);
                    dataoutputstream.writeByte(byte1);
                    dataoutputstream.writeByte(byte2);
                    dataoutputstream.writeByte(byte3);
                    dataoutputstream.writeByte(byte4);
                    dataoutputstream.writeUTF(s3);
                    dataoutputstream.writeUTF(s4);
                    j++;
                }
            }
            dataoutputstream.close();
            bytearrayoutputstream.close();
            ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream1 = new DataOutputStream(bytearrayoutputstream1);
            dataoutputstream1.writeInt(j);
            dataoutputstream1.write(bytearrayoutputstream.toByteArray());
            dataoutputstream1.close();
            bytearrayoutputstream1.close();
            byte abyte1[] = bytearrayoutputstream1.toByteArray();
            store.setRecord(1, abyte1, 0, abyte1.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception1) {
        }
    }
    
    public static void addGame(String s, String s1, byte byte0, byte byte1, byte byte2, byte byte3, byte byte4, String s2, String s3) {
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException recordstoreexception) {
            try {
                store = RecordStore.openRecordStore("PenaltyGames", true);
            } catch (RecordStoreException recordstoreexception1) {
                return;
            }
            ByteArrayOutputStream bytearrayoutputstream = null;
            DataOutputStream dataoutputstream = null;
            try {
                bytearrayoutputstream = new ByteArrayOutputStream();
                dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                dataoutputstream.writeInt(1);
                dataoutputstream.writeUTF(s);
                dataoutputstream.writeUTF(s1);
                dataoutputstream.writeByte(byte0);
                dataoutputstream.writeByte(byte1);
                dataoutputstream.writeByte(byte2);
                dataoutputstream.writeByte(byte3);
                dataoutputstream.writeByte(byte4);
                dataoutputstream.writeUTF(s2);
                dataoutputstream.writeUTF(s3);
                dataoutputstream.close();
                bytearrayoutputstream.close();
                byte abyte1[] = bytearrayoutputstream.toByteArray();
                store.addRecord(abyte1, 0, abyte1.length);
                store.closeRecordStore();
                store = null;
                return;
            } catch (IOException ioexception) {
            } catch (RecordStoreException recordstoreexception2) {
            }
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte2[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte2);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream1 = new DataOutputStream(bytearrayoutputstream1);
            dataoutputstream1.writeInt(i + 1);
            for (int k = 0; k < i; k++) {
                dataoutputstream1.writeUTF(datainputstream.readUTF());
                dataoutputstream1.writeUTF(datainputstream.readUTF());
                dataoutputstream1.writeByte(datainputstream.readByte());
                dataoutputstream1.writeByte(datainputstream.readByte());
                dataoutputstream1.writeByte(datainputstream.readByte());
                dataoutputstream1.writeByte(datainputstream.readByte());
                dataoutputstream1.writeByte(datainputstream.readByte());
                dataoutputstream1.writeUTF(datainputstream.readUTF());
                dataoutputstream1.writeUTF(datainputstream.readUTF());
            }

            dataoutputstream1.writeUTF(s);
            dataoutputstream1.writeUTF(s1);
            dataoutputstream1.writeByte(byte0);
            dataoutputstream1.writeByte(byte1);
            dataoutputstream1.writeByte(byte2);
            dataoutputstream1.writeByte(byte3);
            dataoutputstream1.writeByte(byte4);
            dataoutputstream1.writeUTF(s2);
            dataoutputstream1.writeUTF(s3);
            dataoutputstream1.close();
            bytearrayoutputstream1.close();

            byte abyte3[] = bytearrayoutputstream1.toByteArray();
            store.setRecord(1, abyte3, 0, abyte3.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception1) {
        } catch (RecordStoreException recordstoreexception3) {
        }
    }
    
    public static int countMatchingGames(String as[], String s, String s1) {
        int i = 0;
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException recordstoreexception) {
            return 0;
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte0[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte0);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int j = datainputstream.readInt();
            for (int k = 0; k < j; k++) {
                String s2 = datainputstream.readUTF();
                datainputstream.readUTF();
                datainputstream.readByte();
                datainputstream.readByte();
                datainputstream.readByte();
                datainputstream.readByte();
                datainputstream.readByte();
                String s3 = datainputstream.readUTF();
                String s4 = datainputstream.readUTF();
                if (s1.toUpperCase().compareTo(s4.toUpperCase()) != 0 || s.toUpperCase().compareTo(s3.toUpperCase()) != 0) {
                    continue;
                }
                for (int l = 0; l < as.length; l++) {
                    if (s2.compareTo(as[l]) == 0) {
                        i++;
                        break;
                    }
                }
            }
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception1) {
        }
        return i;
    }
    
    public static String[] collectGameNames(String as[], String s, String s1, String as1[]) {
        try {
            store = RecordStore.openRecordStore("PenaltyGames", false);
        } catch (RecordStoreException recordstoreexception) {
            return as1;
        }
        try {
            byte abyte0[] = store.getRecord(1);
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            int j = 0;
            for (int k = 0; k < i; k++) {
                String s2 = datainputstream.readUTF();
                String s3 = datainputstream.readUTF();
                datainputstream.readByte();
                datainputstream.readByte();
                datainputstream.readByte();
                datainputstream.readByte();
                datainputstream.readByte();
                String s4 = datainputstream.readUTF();
                String s5 = datainputstream.readUTF();
                if (s1.toUpperCase().compareTo(s5.toUpperCase()) != 0 || s.toUpperCase().compareTo(s4.toUpperCase()) != 0) {
                    continue;
                }
                boolean flag = false;
                for (int l = 0; l < as.length; l++) {
                    if (s2.compareTo(as[l]) == 0) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    as1[j++] = s3;
                }
            }
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
            return null;
        } catch (RecordStoreException recordstoreexception1) {
            return null;
        }
        return as1;
    }
    
    public static void initCompetitions() {
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitions", false);
            store.closeRecordStore();
            store = null;
        } catch (RecordStoreException recordstoreexception) {
            try {
                store = RecordStore.openRecordStore("PenaltyCompetitions", true);
            } catch (RecordStoreException recordstoreexception1) {
                return;
            }

            ByteArrayOutputStream bytearrayoutputstream = null;
            DataOutputStream dataoutputstream = null;
            try {
                bytearrayoutputstream = new ByteArrayOutputStream();
                dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                dataoutputstream.writeInt(1);
                dataoutputstream.writeUTF("ALLTIME BEST");
                dataoutputstream.writeUTF("This is the all time highscore table.");
                dataoutputstream.writeUTF("hts://-scores");
                dataoutputstream.writeUTF("*");
                dataoutputstream.writeLong(0L);
                dataoutputstream.writeLong(0L);
                dataoutputstream.writeBoolean(true);
                dataoutputstream.close();
                bytearrayoutputstream.close();
                byte abyte1[] = bytearrayoutputstream.toByteArray();
                store.addRecord(abyte1, 0, abyte1.length);

                store.closeRecordStore();
                store = null;
            } catch (IOException ioexception) {
            } catch (RecordStoreException recordstoreexception2) {
            }

            return;
        }
    }
    
    public static byte[] loadSplash() {
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitionsSplash", false);
        } catch (RecordStoreException recordstoreexception) {
            return null;
        }
        try {
            byte abyte0[] = store.getRecord(1);
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            byte byte0[] = new byte[i];
            for (int j = 0; j < i; j++) {
                byte0[j] = datainputstream.readByte();
            }
            datainputstream.close();
            bytearrayinputstream.close();
            store.closeRecordStore();
            store = null;
            return byte0;
        } catch (IOException ioexception) {
            return null;
        } catch (RecordStoreException recordstoreexception1) {
        }
        return null;
    }
    
    public static void saveSplash(byte abyte0[]) {
        try {
            RecordStore.deleteRecordStore("PenaltyCompetitionsSplash");
        } catch (RecordStoreException recordstoreexception) {
        }
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitionsSplash", true);
        } catch (RecordStoreException recordstoreexception1) {
            return;
        }
        ByteArrayOutputStream bytearrayoutputstream = null;
        DataOutputStream dataoutputstream = null;
        try {
            bytearrayoutputstream = new ByteArrayOutputStream();
            dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            dataoutputstream.writeInt(abyte0.length);
            for (int i = 0; i < abyte0.length; i++) {
                dataoutputstream.writeByte(abyte0[i]);
            }
            dataoutputstream.close();
            bytearrayoutputstream.close();
            byte abyte1[] = bytearrayoutputstream.toByteArray();
            store.addRecord(abyte1, 0, abyte1.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception2) {
        }
    }
    
    public static void addCompetition(String s, String s1, String s2, String s3, long l, long l1) {
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitions", false);
        } catch (RecordStoreException recordstoreexception) {
            try {
                store = RecordStore.openRecordStore("PenaltyCompetitions", true);
            } catch (RecordStoreException recordstoreexception1) {
                return;
            }
            ByteArrayOutputStream bytearrayoutputstream = null;
            DataOutputStream dataoutputstream = null;
            try {
                bytearrayoutputstream = new ByteArrayOutputStream();
                dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                dataoutputstream.writeInt(1);
                dataoutputstream.writeUTF(s);
                dataoutputstream.writeUTF(s1);
                dataoutputstream.writeUTF(s2);
                dataoutputstream.writeUTF(s3);
                dataoutputstream.writeLong(l);
                dataoutputstream.writeLong(l1);
                dataoutputstream.writeBoolean(false);
                dataoutputstream.close();
                bytearrayoutputstream.close();
                byte abyte1[] = bytearrayoutputstream.toByteArray();
                store.addRecord(abyte1, 0, abyte1.length);
                store.closeRecordStore();
                store = null;
                return;
            } catch (IOException ioexception) {
            } catch (RecordStoreException recordstoreexception2) {
            }
        }

        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte0[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte0);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream1 = new DataOutputStream(bytearrayoutputstream1);
            dataoutputstream1.writeInt(i + 1);
            for(int j = 0; j < i; j++) {
                dataoutputstream1.writeUTF(datainputstream.readUTF());
                dataoutputstream1.writeUTF(datainputstream.readUTF());
                dataoutputstream1.writeUTF(datainputstream.readUTF());
                dataoutputstream1.writeUTF(datainputstream.readUTF());
                dataoutputstream1.writeLong(datainputstream.readLong());
                dataoutputstream1.writeLong(datainputstream.readLong());
                dataoutputstream1.writeBoolean(datainputstream.readBoolean());
            }
            dataoutputstream1.writeUTF(s);
            dataoutputstream1.writeUTF(s1);
            dataoutputstream1.writeUTF(s2);
            dataoutputstream1.writeUTF(s3);
            dataoutputstream1.writeLong(l);
            dataoutputstream1.writeLong(l1);
            dataoutputstream1.writeBoolean(false);
            dataoutputstream1.close();
            bytearrayoutputstream1.close();
            byte abyte2[] = bytearrayoutputstream1.toByteArray();
            store.setRecord(1, abyte2, 0, abyte2.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception1) {
        } catch (RecordStoreException recordstoreexception4) {
        }
    }
    
    public static String[] searchCompetitions(String s) {
        String as[] = null;
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitions", false);
        } catch (RecordStoreException recordstoreexception) {
            return null;
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte0[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte0);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            String as1[] = new String[i * 7];
            int j = 0;
            for(int l = 0; l < i; l++) {
                as1[l * 7] = datainputstream.readUTF();
                as1[l * 7 + 1] = datainputstream.readUTF();
                as1[l * 7 + 2] = datainputstream.readUTF();
                as1[l * 7 + 3] = datainputstream.readUTF();
                if(as1[l * 7 + 3].toLowerCase().indexOf(s.toLowerCase()) > -1 || as1[l * 7 + 3].indexOf("*") > -1) {
                    j++;
                }
                as1[l * 7 + 4] = String.valueOf(datainputstream.readLong());
                as1[l * 7 + 5] = String.valueOf(datainputstream.readLong());
                as1[l * 7 + 6] = String.valueOf(datainputstream.readBoolean() ? 1 : 0);
            }
            as = new String[j * 7];
            j = 0;
            for(int i1 = 0; i1 < i; i1++) {
                if(as1[i1 * 7 + 3].toLowerCase().indexOf(s.toLowerCase()) > -1 || as1[i1 * 7 + 3].indexOf("*") > -1) {
                    as[j * 7] = as1[i1 * 7];
                    as[j * 7 + 1] = as1[i1 * 7 + 1];
                    as[j * 7 + 2] = as1[i1 * 7 + 2];
                    as[j * 7 + 3] = as1[i1 * 7 + 3];
                    as[j * 7 + 4] = as1[i1 * 7 + 4];
                    as[j * 7 + 5] = as1[i1 * 7 + 5];
                    as[j * 7 + 6] = as1[i1 * 7 + 6];
                    j++;
                }
            }
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception1) {
        }
        return as;
    }
    
    public static void removeOldCompetitions(long l) {
        try {
            store = RecordStore.openRecordStore("PenaltyCompetitions", false);
        } catch (RecordStoreException recordstoreexception) {
            return;
        }

        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte0[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte0);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            int j = 0;
            for(int k = 0; k < i; k++) {
                String s = datainputstream.readUTF();
                String s1 = datainputstream.readUTF();
                String s2 = datainputstream.readUTF();
                String s3 = datainputstream.readUTF();
                long l1 = datainputstream.readLong();
                long l2 = datainputstream.readLong();
                boolean flag = datainputstream.readBoolean();
                // keep entries less than a week (in ms) past this time, or without one
                if(l - l2 < 604800000L || l2 == 0L) {
                    dataoutputstream.writeUTF(s);
                    dataoutputstream.writeUTF(s1);
                    dataoutputstream.writeUTF(s2);
                    dataoutputstream.writeUTF(s3);
                    dataoutputstream.writeLong(l1);
                    dataoutputstream.writeLong(l2);
                    dataoutputstream.writeBoolean(flag);
                    j++;
                }
            }
            dataoutputstream.close();
            bytearrayoutputstream.close();
            ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream1 = new DataOutputStream(bytearrayoutputstream1);
            dataoutputstream1.writeInt(j);
            dataoutputstream1.write(bytearrayoutputstream.toByteArray());
            dataoutputstream1.close();
            bytearrayoutputstream1.close();
            byte abyte1[] = bytearrayoutputstream1.toByteArray();
            store.setRecord(1, abyte1, 0, abyte1.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception1) {
        }
    }
    
    public static int getMessageStats() {
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException recordstoreexception) {
            return 0;
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte0[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte0);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            int j = 0;
            for(int k = 0; k < i; k++) {
                int l = datainputstream.readInt();
                for(int i1 = 0; i1 < l; i1++) {
                    datainputstream.readByte();
                }

                datainputstream.readByte();
                datainputstream.readUTF();
                datainputstream.readUTF();
                if(!datainputstream.readBoolean()) {
                    j++;
                }
                datainputstream.readBoolean();
            }
            store.closeRecordStore();
            store = null;
            // unread count in the upper 16 bits, total count in the lower bits
            return (j << 16) + i;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception1) {
        }
        return 0;
    }
    
    public static void markMessages(byte abyte0[], int i) {
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException recordstoreexception) {
            return;
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte1[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte1);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int j = datainputstream.readInt();
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            dataoutputstream.writeInt(j);
            for(int k = 0; k < j; k++) {
                int l = datainputstream.readInt();
                byte abyte2[] = new byte[l];
                for(int i1 = 0; i1 < l; i1++) {
                    abyte2[i1] = datainputstream.readByte();
                }

                byte byte0 = datainputstream.readByte();
                String s = datainputstream.readUTF();
                String s1 = datainputstream.readUTF();
                boolean flag = datainputstream.readBoolean();
                boolean flag1 = datainputstream.readBoolean();
                boolean flag2 = false;
                if(l == abyte0.length) {
                    flag2 = true;
                    for(int j1 = 0; j1 < l; j1++) {
                        if(abyte2[j1] != abyte0[j1]) {
                            flag2 = false;
                        }
                    }

                }
                dataoutputstream.writeInt(abyte2.length);
                for(int k1 = 0; k1 < abyte2.length; k1++) {
                    dataoutputstream.writeByte(abyte2[k1]);
                }

                dataoutputstream.writeByte(byte0);
                dataoutputstream.writeUTF(s);
                dataoutputstream.writeUTF(s1);
                dataoutputstream.writeBoolean(i != 0 || !flag2 ? flag : true);
                dataoutputstream.writeBoolean(i != 1 || !flag2 ? flag1 : true);
            }

            dataoutputstream.close();
            bytearrayoutputstream.close();
            byte abyte3[] = bytearrayoutputstream.toByteArray();
            store.setRecord(1, abyte3, 0, abyte3.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception1) {
        }
    }
    
    public static void addMessage(byte abyte0[], byte byte0, String s, String s1) {
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException recordstoreexception) {
            try {
                store = RecordStore.openRecordStore("PenaltyMessages", true);
            } catch (RecordStoreException recordstoreexception1) {
                return;
            }
            ByteArrayOutputStream bytearrayoutputstream = null;
            DataOutputStream dataoutputstream = null;
            try {
                bytearrayoutputstream = new ByteArrayOutputStream();
                dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                dataoutputstream.writeInt(1);
                dataoutputstream.writeInt(abyte0.length);
                for(int i = 0; i < abyte0.length; i++) {
                    dataoutputstream.writeByte(abyte0[i]);
                }

                dataoutputstream.writeByte(byte0);
                dataoutputstream.writeUTF(s);
                dataoutputstream.writeUTF(s1);
                dataoutputstream.writeBoolean(false);
                dataoutputstream.writeBoolean(false);
                dataoutputstream.close();
                bytearrayoutputstream.close();
                byte abyte1[] = bytearrayoutputstream.toByteArray();
                store.addRecord(abyte1, 0, abyte1.length);
                store.closeRecordStore();
                store = null;
                return;
            } catch (IOException ioexception) {
            } catch (RecordStoreException recordstoreexception2) {
            }
        }

        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte2[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte2);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int j = datainputstream.readInt();
            ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream1 = new DataOutputStream(bytearrayoutputstream1);
            dataoutputstream1.writeInt(j + 1);
            for(int k = 0; k < j; k++) {
                int l = datainputstream.readInt();
                dataoutputstream1.writeInt(l);
                for(int i1 = 0; i1 < l; i1++) {
                    dataoutputstream1.writeByte(datainputstream.readByte());
                }

                dataoutputstream1.writeByte(datainputstream.readByte());
                dataoutputstream1.writeUTF(datainputstream.readUTF());
                dataoutputstream1.writeUTF(datainputstream.readUTF());
                dataoutputstream1.writeBoolean(datainputstream.readBoolean());
                dataoutputstream1.writeBoolean(datainputstream.readBoolean());
            }
            dataoutputstream1.writeInt(abyte0.length);
            for(int j1 = 0; j1 < abyte0.length; j1++) {
                dataoutputstream1.writeByte(abyte0[j1]);
            }

            dataoutputstream1.writeByte(byte0);
            dataoutputstream1.writeUTF(s);
            dataoutputstream1.writeUTF(s1);
            dataoutputstream1.writeBoolean(false);
            dataoutputstream1.writeBoolean(false);
            dataoutputstream1.close();
            bytearrayoutputstream1.close();

            byte abyte3[] = bytearrayoutputstream1.toByteArray();
            store.setRecord(1, abyte3, 0, abyte3.length);
            store.closeRecordStore();
            store = null;
        } catch (IOException ioexception1) {
        } catch (RecordStoreException recordstoreexception3) {
        }
    }
    
    public static boolean loadMessages(ScrollList arraylist) {
        arraylist.clear();
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException recordstoreexception) {
            return false;
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte0[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte0);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            for(int j = 0; j < i; j++) {
                TruncatedLabel postitem = new TruncatedLabel(scaleX(124), graphics, new AlwaysActive());
                int k = datainputstream.readInt();
                postitem.data = new byte[k];
                for(int l = 0; l < k; l++) {
                    postitem.data[l] = datainputstream.readByte();
                }

                postitem.type = datainputstream.readByte();
                postitem.text = datainputstream.readUTF();
                postitem.name = datainputstream.readUTF();
                postitem.highlighted = datainputstream.readBoolean();
                postitem.selected2 = datainputstream.readBoolean();
                arraylist.add(postitem);
            }
            store.closeRecordStore();
            store = null;
            return true;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception1) {
        }
        return false;
    }
    
    public static int removeMessages(byte abyte0[]) {
        try {
            store = RecordStore.openRecordStore("PenaltyMessages", false);
        } catch (RecordStoreException recordstoreexception) {
            return 0;
        }
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            byte abyte1[] = store.getRecord(1);
            bytearrayinputstream = new ByteArrayInputStream(abyte1);
            datainputstream = new DataInputStream(bytearrayinputstream);
            int i = datainputstream.readInt();
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            int j = 0;
            for(int k = 0; k < i; k++) {
                int l = datainputstream.readInt();
                byte abyte2[] = new byte[l];
                for(int i1 = 0; i1 < l; i1++) {
                    abyte2[i1] = datainputstream.readByte();
                }

                byte byte0 = datainputstream.readByte();
                String s = datainputstream.readUTF();
                String s1 = datainputstream.readUTF();
                boolean flag = datainputstream.readBoolean();
                boolean flag1 = datainputstream.readBoolean();
                boolean flag2 = false;
                if(l == abyte0.length) {
                    for(int j1 = 0; j1 < l; j1++) {
                        if(abyte2[j1] != abyte0[j1]) {
                            flag2 = true;
                        }
                    }

                } else {
                    flag2 = true;
                }
                if(flag2) {
                    dataoutputstream.writeInt(abyte2.length);
                    for(int k1 = 0; k1 < abyte2.length; k1++) {
                        dataoutputstream.writeByte(abyte2[k1]);
                    }

                    dataoutputstream.writeByte(byte0);
                    dataoutputstream.writeUTF(s);
                    dataoutputstream.writeUTF(s1);
                    dataoutputstream.writeBoolean(flag);
                    dataoutputstream.writeBoolean(flag1);
                    j++;
                }
            }

            dataoutputstream.close();
            bytearrayoutputstream.close();
            ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream1 = new DataOutputStream(bytearrayoutputstream1);
            dataoutputstream1.writeInt(j);
            dataoutputstream1.write(bytearrayoutputstream.toByteArray());
            dataoutputstream1.close();
            bytearrayoutputstream1.close();
            byte abyte3[] = bytearrayoutputstream1.toByteArray();
            store.setRecord(1, abyte3, 0, abyte3.length);
            store.closeRecordStore();
            store = null;

            return j;
        } catch (IOException ioexception) {
        } catch (RecordStoreException recordstoreexception1) {
        }
        return 0;
    }
    
    public static int scaleX(int i) {
        int j = 176;
        
        return i * screenWidth / j;
    }

    public static int scaleY(int i) {
        int j = 220;
        
        return i * screenHeight / j;
    }

    public static int randomInt(int i) {
        int j = random.nextInt() % i;
        if(j < 0) {
            j *= -1;
        }
        
        return j;
    }
    
    public static boolean resourceExists(String s) {
        try {
            InputStream inputstream = (s.getClass()).getResourceAsStream(s);
            DataInputStream datainputstream = new DataInputStream(inputstream);
            datainputstream.close();
            return true;
        } catch (Exception exception) {}
        
        return false;
    }
}
