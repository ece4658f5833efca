// Stand-in for the Walle channel reader (com.meituan.android.walle:library), which is not served.
// Reads the channel from the installed APK's signing block: the APK Signing Block sits right
// before the ZIP central directory and holds ID-value pairs; the channel pair's value is
// JSON {"channel":"..."} or the plain channel text. No block, no pair or an unreadable file: null.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    /** ID of the channel pair in the signing block. */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            byte[] value = findPair(apk, CHANNEL_BLOCK_ID);
            if (value == null) return null;
            String text = new String(value, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                String channel = new JSONObject(text).optString("channel", "");
                return channel.isEmpty() ? null : channel;
            }
            return text.isEmpty() ? null : text;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] findPair(RandomAccessFile apk, int id) throws Exception {
        long length = apk.length();
        // End of central directory record: 22 bytes plus a comment of at most 65535 bytes.
        int tailSize = (int) Math.min(length, 22 + 0xFFFF);
        ByteBuffer tail = read(apk, length - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xFFFF) == tailSize - 22 - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) return null;
        long centralDir = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
        if (centralDir < 32) return null;
        // The block ends with its size (8 bytes) and the 16-byte magic.
        ByteBuffer footer = read(apk, centralDir - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) return null;
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize > centralDir - 8) return null;
        // Pairs lie between the leading size field and the trailing size + magic.
        ByteBuffer pairs = read(apk, centralDir - blockSize, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) return null;
            int pairId = pairs.getInt();
            byte[] value = new byte[(int) pairLength - 4];
            pairs.get(value);
            if (pairId == id) return value;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
