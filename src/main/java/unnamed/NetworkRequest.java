/*
 * Sends one request over a MIDP HttpConnection and turns the reply into a table of parameters
 * keyed by Byte. The constructor fills outgoingParams and takes a sequence number. execute opens
 * the URL and, for request types 0 and 6, posts the body built by serialize. It then checks the
 * HTTP code, reads the whole reply and hands it to deserialize, which fills incomingParams or
 * serverError. Values travel as a one-byte type tag followed by their DataOutputStream encoding;
 * writeValue and readTyped dispatch on that tag, recursing for tables and vectors, while the
 * static activeRequests and progress counters are shared by every instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class NetworkRequest {

    /**
     * Types 0 and 6 post a serialized body and parse the reply, type 3 turns connection failures
     * into 404, and serialize leaves out the header for type 4.
     */
    public byte        requestType;
    /** Whether to read the response */
    private boolean readResponse = true;
    public String      url = null;
    /**
     * Set by deserialize when the reply's leading flag is true; execute then returns 41 instead of
     * reading the status parameter.
     */
    private String     serverError = null;
    /**
     * Keys must be Byte, because serialize casts each key; values must be one of the types
     * writeValue accepts.
     */
    public Hashtable  outgoingParams = new Hashtable();
    /**
     * Filled by deserialize; execute expects an Integer under Protocol.statusKey here once a reply
     * has been parsed.
     */
    public Hashtable  incomingParams = new Hashtable();
    public int         status;
    /**
     * Written as a single byte right after the header and sequence.
     */
    public byte        command;
    /**
     * Written as a big-endian short, so it wraps past 32767 like any short.
     */
    public short       sequence;
    /**
     * Shared by serialize and all write helpers, so serialize must set it before any helper runs.
     */
    private DataOutputStream outStream = null;
    /**
     * Set by deserialize and used by every read helper; it lives only for one parse.
     */
    private DataInputStream  inStream  = null;

    /**
     * Written at the start of every serialized body except for request type 4.
     */
    public static byte[] header = new byte[] { 'E', 'G', 'N', 1, 3, 1, 2, 0, 0, 3, 0, 0, 0, 0, 4 };
    private static byte[] httpHeader = new byte[] { 'E', 'G', 'N', 0, 2, 0, 0, 1, 2, 0, 0, 0, 0, 1, 0, 0, 0, 0 };

    /**
     * Raised at the start of execute and lowered in its finally block, so it counts calls still in
     * progress across all instances.
     */
    public static int activeRequests;
    /**
     * Reset to 0 by each execute and raised step by step; serialize adds 10 at four points, so the
     * scale is not a fixed percentage.
     */
    public static int progress;

    /**
     * The sequence takes the current Protocol.nextSequence before the increment, so each new
     * request gets the next number; with null data no data parameter is added.
     */
    public NetworkRequest(String url, byte[] data, byte command) {
        this.url     = url;
        this.command = command;
        this.sequence = Protocol.nextSequence++;

        if (data != null) {
            setOutgoingParam(Protocol.dataKey, data);
        }
    }

    /**
     * Hashtable.put throws NullPointerException for a null field or null data.
     */
    public final void setOutgoingParam(Byte field, Object data) {
        outgoingParams.put(field, data);
    }

    public final Object getIncomingParam(Byte field) {
        return incomingParams.get(field);
    }

    /**
     * Returns the code it also stores in status: 40 without a URL, 42 for I/O or HTTP failures,
     * 203 or 404 for failures while connecting, 41 for a server error reply, 0 when the reply is
     * not read, otherwise the status the server sent.
     */
    public final int execute() {
        // Returns before any connection is opened, so the counters stay as they were.
        if (url == null) {
            return status = 40;
        }

        activeRequests += 1;
        progress = 0;

        HttpConnection con = null;
        OutputStream   out = null;
        InputStream     in = null;

        try {
            con = (HttpConnection) Connector.open(url);
            // The session id, when present, goes in the ETag request header.
            if ( NetworkClient.sessionId != null )
                con.setRequestProperty("ETag", NetworkClient.sessionId);
            progress += 1;

            // Other request types send no body and go straight to the response code, using
            // HttpConnection's default GET method.
            switch(requestType) {
                case 0:
                case 6: {
                    byte[] body = serialize();
                    progress += 1;

                    con.setRequestMethod("POST");
                    // Request properties must be set before the output stream is opened, so the
                    // body is built first to know its length.
                    con.setRequestProperty("Content-Length", Integer.toString(body.length));
                    con.setRequestProperty("connection", "close");
                    progress += 1;

                    out = con.openOutputStream();
                    progress += 1;

                    out.write(body);
                    progress += 1;
                    break;
                }
            }

            int code;
            try {
                // An IOException here yields 42 even for type 3, because this inner handler runs
                // before the outer one that maps type 3 to 404.
                code = con.getResponseCode();
            } catch (IOException e) {
                return status = 42;
            }

            progress += 1;

            final int HTTP_OK = 200;

            // Any code other than 200, including other 2xx codes, is treated as failure 42.
            if (code != HTTP_OK) {
                return status = 42;
            }

            progress += 1;

            // When reading is turned off, a 200 reply counts as success without touching
            // incomingParams.
            if (!readResponse) {
                return status = 0;
            }

            try {
                // getLength returns -1 when the server sends no length; the long is cast to int.
                int length = (int) con.getLength();
                in = con.openInputStream();
                byte[] responseBytes = null;
                if (length != -1) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int pos = 0;
                    // Reads at most the bytes still owed, in chunks of up to 1024; for length 2500
                    // that is requests for 1024, 1024 and 452 bytes, and fewer may arrive per
                    // call.
                    while (pos < length) {
                        int read = in.read(buffer, 0, Math.min(buffer.length, length - pos));
                        // A stream that ends before length bytes arrive raises an IOException,
                        // which the handler below turns into 42.
                        if (read < 0) {
                            throw new IOException("truncated response");
                        }
                        bytes.write(buffer, 0, read);
                        pos += read;
                    }
                    responseBytes = bytes.toByteArray();
                } else {
                    // With no known length, the reply is read one byte at a time until end of
                    // stream.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    int ch;
                    while ((ch = in.read()) != -1) {
                        bytes.write(ch);
                    }
                    responseBytes = bytes.toByteArray();
                }

                // Only types 0 and 6 parse the body; other types leave incomingParams as it was.
                switch(requestType) {
                    case 0:
                    case 6: {
                        deserialize(responseBytes, incomingParams);
                        break;
                    }
                }

                progress += 1;
            } catch (IOException e) {
                return status = 42;
            }

        } catch (SecurityException e) {
            if (requestType == 3) {
                return status = 404;
            } else {
                return status = 203;
            }
        } catch (IOException e) {
            if (requestType == 3) {
                return status = 404;
            } else {
                return status = 42;
            }
        } finally {
            // Runs on every exit, including the early returns. It closes the streams in reverse
            // order of opening and ignores close errors, so activeRequests always goes back down.
            progress += 1;
            try{ if(in!=null)in.close(); }catch (IOException e){}
            try{ if(out!=null)out.close(); }catch (IOException e){}
            try{ if(con!=null)con.close(); }catch(IOException e){}
            activeRequests-=1;
        }

        // A server error flag takes priority over any status parameter.
        if (serverError != null) {
            return status = 41;
        }

        // The reply must carry an Integer under Protocol.statusKey; otherwise the cast or the
        // unboxing throws at runtime.
        return status = ((Integer) incomingParams.get(Protocol.statusKey)).intValue();
    }

    /**
     * Builds the header, the sequence short and a 0xFF byte, then the command byte, the parameter
     * count as a short and one field byte plus tagged value per parameter. For type 4 the first
     * three are left out and a 0 byte follows the command. Hashtable enumeration order is
     * unspecified, so the receiver must match parameters by field byte.
     */
    private byte[] serialize() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        outStream = new DataOutputStream(bytes);
        progress += 10;

        if(requestType != 4) {
            outStream.write(header);
            outStream.writeShort(sequence);
            // -1 & 0xFF is 255, and write(int) keeps only the low byte, so this writes one 0xFF
            // byte.
            outStream.write(-1 & 0xFF);
        }
        outStream.write(command);

        if(requestType == 4) {
            outStream.write(0);
        }

        outStream.writeShort(outgoingParams.size());

        progress += 10;

        Enumeration keys = outgoingParams.keys();
        while (keys.hasMoreElements()) {
            Byte key = (Byte) keys.nextElement();
            outStream.write(key.byteValue());
            writeValue(outgoingParams.get(key), true);
        }

        progress += 10;

        try {
            // Closing flushes the DataOutputStream before the bytes are taken.
            outStream.close();
            bytes.close();
        } catch (IOException e) {
            System.out.println("deserialize.close() " + e.getMessage());
            throw e;
        }

        progress += 10;

        return bytes.toByteArray();
    }

    /**
     * Chooses the tag for each supported type: s String, a String[], x byte[], n int[], h
     * Hashtable, v Vector, o Boolean, b Byte, k Short, i Integer, l Long. A null value fails with
     * NullPointerException at getClass, and any other type throws IllegalStateException. writeType
     * false leaves the tag out when the reader already knows the type.
     */
    private final void writeValue(Object value, boolean writeType) throws IOException {
        if (value instanceof String) {
            writeString((String) value, writeType);
        } else if (value instanceof String[]) {
            writeStringArray((String[]) value, writeType);
        } else if (value instanceof byte[]) {
            writeBytes((byte[]) value, writeType);
        } else if (value instanceof int[]) {
            writeIntArray((int[]) value, writeType);
        } else if (value instanceof Hashtable) {
            writeHashtable((Hashtable) value, writeType);
        } else if (value instanceof Vector) {
            writeVector((Vector) value, writeType);
        } else if (value instanceof Boolean) {
            writeBoolean((Boolean) value, writeType);
        } else if (value instanceof Byte) {
            writeByte((Byte) value, writeType);
        } else if (value instanceof Short) {
            writeShort((Short) value, writeType);
        } else if (value instanceof Integer) {
            writeInteger((Integer) value, writeType);
        } else if (value instanceof Long) {
            writeLong((Long) value, writeType);
        } else {
            throw new IllegalStateException("serialize() : " + value.getClass());
        }
    }

    private final void writeString(String value, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('s');
        // writeUTF adds a 2-byte length and throws UTFDataFormatException above 65535 encoded
        // bytes.
        outStream.writeUTF(value);
    }

    private final void writeStringArray(String[] values, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('a');
        // Elements are written untagged, since readStringArray always reads strings.
        outStream.writeShort(values.length);
        for (int i = 0; i < values.length; i++) {
            writeString(values[i], false);
        }
    }

    private final void writeBytes(byte[] value, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('x');
        // A 4-byte length, unlike the 2-byte counts of strings, string arrays, tables and vectors.
        outStream.writeInt(value.length);
        outStream.write(value, 0, value.length);
    }

    private final void writeIntArray(int[] values, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('n');
        outStream.writeInt(values.length);
        for (int i = 0; i < values.length; i++) {
            outStream.writeInt(values[i]);
        }
    }

    private final void writeInteger(Integer value, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('i');
        outStream.writeInt(value.intValue());
    }

    /**
     * Keys and values are both tagged, so one table can mix types.
     */
    private final void writeHashtable(Hashtable value, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('h');
        outStream.writeShort(value.size());
        Enumeration e = value.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            writeValue(key, true);
            writeValue(value.get(key), true);
        }
    }

    /**
     * readVector reads one tag and applies it to every element, so all elements must share the
     * first one's type. An empty vector writes only its size. Example: Integers 5 and 7 give 'v',
     * 2, 'i', 5, 7.
     */
    private final void writeVector(Vector value, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('v');
        outStream.writeShort(value.size());
        // only the first element carries the type tag, the rest share it
        boolean tagged = true;
        Enumeration e = value.elements();
        while (e.hasMoreElements()) {
            writeValue(e.nextElement(), tagged);
            tagged = false;
        }
    }

    private final void writeBoolean(Boolean value, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('o');
        outStream.writeBoolean(value.booleanValue());
    }

    private final void writeShort(Short value, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('k');
        outStream.writeShort(value.shortValue());
    }

    private final void writeLong(Long value, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('l');
        outStream.writeLong(value.longValue());
    }

    private final void writeByte(Byte value, boolean writeType) throws IOException {
        if (writeType) outStream.writeByte('b');
        outStream.writeByte(value.byteValue());
    }

    /**
     * Reads a boolean error flag; if it is set, a UTF message follows. Otherwise it reads a short
     * count and then count pairs of a field byte and a tagged value. A negative count reads no
     * entries.
     */
    private void deserialize(byte[] data, Hashtable params) throws IOException {
        ByteArrayInputStream bytes = new ByteArrayInputStream(data);
        inStream = new DataInputStream(bytes);

        final boolean errorNotification = inStream.readBoolean();

        if (errorNotification) {
            serverError = inStream.readUTF();
        } else {
            final short count = inStream.readShort();
            Object value = null;

            for (int i = 0; i < count; i++) {
                final byte field = inStream.readByte();
                // A bad value is printed and stops the loop, so the entries already read stay in
                // params. An IOException while reading a field byte is not caught here and reaches
                // execute.
                try {
                    value = readValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                if (value != null) {
                    params.put(new Byte(field), value);
                }
            }
        }

        try {
            inStream.close();
            bytes.close();
        } catch (Exception e) {
            System.out.println("deserialize.close() " + e.getMessage());
        }
    }

    private final Object readValue() throws IOException {
        // Reads the one-byte tag that writeValue put in front of a tagged value.
        return readTyped((char)inStream.readByte());
    }

    /**
     * Mirrors the tags in writeValue; an unknown tag throws IllegalStateException, which
     * deserialize catches as a generic Exception.
     */
    private final Object readTyped(char type) throws IOException {
        switch (type) {
            case 's': return readString();
            case 'x': return readBytes();
            case 'n': return readIntArray();
            case 'h': return readHashtable();
            case 'v': return readVector();
            case 'o': return readBoolean();
            case 'k': return readShort();
            case 'i': return readInteger();
            case 'l': return readLong();
            case 'a': return readStringArray();
            case 'b': return readByte();
            default:
                throw new IllegalStateException("deserialize(): " + type);
        }
    }

    private final Integer readInteger() throws IOException {
        return new Integer(inStream.readInt());
    }

    private final String readString() throws IOException {
        return inStream.readUTF();
    }

    private final String[] readStringArray() throws IOException {
        // The count is a signed short, so only 0 to 32767 round-trips; a negative count makes the
        // array allocation throw.
        final int count = inStream.readShort();
        final String[] values = new String[count];
        for (int i = 0; i < count; i++) values[i] = readString();
        return values;
    }

    private final byte[] readBytes() throws IOException {
        final int length = inStream.readInt();
        // ByteArrayInputStream.available is the exact number of bytes left, so a bad length fails
        // here before any large array is allocated.
        if (length < 0 || length > inStream.available()) {
            throw new IOException("invalid length: " + length);
        }
        byte[] values = new byte[length];
        inStream.readFully(values, 0, length);
        return values;
    }

    private final int[] readIntArray() throws IOException {
        final int count = inStream.readInt();
        // Each int takes 4 bytes; with 10 bytes left, at most 2 ints are accepted.
        if (count < 0 || count > inStream.available() / 4) {
            throw new IOException("invalid length: " + count);
        }
        final int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = inStream.readInt();
        return values;
    }

    private final Hashtable readHashtable() throws IOException {
        final short size = inStream.readShort();
        // A negative size makes the Hashtable constructor throw IllegalArgumentException.
        Hashtable table = new Hashtable(size);
        for (int i = 0; i < size; i++) {
            table.put(readValue(), readValue());
        }

        return table;
    }

    private final Vector readVector() throws IOException {
        final short  size = inStream.readShort();
        Vector     vector = new Vector(size);

        // The shared type tag is present only when the vector is not empty, matching writeVector.
        if (size > 0) {
            final char type = (char)inStream.readByte();
            for (int i = 0; i < size; i++) {
                vector.addElement(readTyped(type));
            }
        }

        return vector;
    }

    private final Boolean readBoolean() throws IOException {
        return new Boolean(inStream.readBoolean());
    }

    private final Short readShort() throws IOException {
        return new Short(inStream.readShort());
    }

    private final Long readLong() throws IOException {
        return new Long(inStream.readLong());
    }

    private final Byte readByte() throws IOException {
        return new Byte(inStream.readByte());
    }

}
