/*
 * Maps a string to a bucket index. hash mixes the bytes into a 32-bit value with multiply, shift
 * and xor steps. selectIndex reduces that value modulo a bucket count, or picks a random index
 * when the string is empty.
 */
package app.agoo.push;

import android.text.TextUtils;

public final class HashUtil {
    public static final int hash(byte[] data, int offset, int length, int seed) {
        int m = 0x5bd1e995;
        int r = 24;
        int h = seed ^ length;
        int len_4 = length >> 2;
        for (int i = 0; i < len_4; i++) {
            int i_4 = i << 2;
            // Each 4-byte group is read little-endian. The top byte stays signed because its
            // sign-extension bits are shifted out above bit 31.
            int k = data[offset + i_4 + 3];
            k = k << 8;
            k = k | (data[offset + i_4 + 2] & 0xff);
            k = k << 8;
            k = k | (data[offset + i_4 + 1] & 0xff);
            k = k << 8;
            k = k | (data[offset + i_4 + 0] & 0xff);
            k *= m;
            k ^= k >>> r;
            k *= m;
            h *= m;
            h ^= k;
        }
        // avoid calculating mod
        int len_m = len_4 << 2;
        // left is the 0 to 3 trailing bytes. For example, length 7 gives len_4 1, len_m 4 and left
        // 3.
        int left = length - len_m;
        if (left != 0) {
            if (left >= 3) {
                h ^= (int) data[offset + length - 3] << 16;
            }
            if (left >= 2) {
                h ^= (int) data[offset + length - 2] << 8;
            }
            if (left >= 1) {
                h ^= (int) data[offset + length - 1];
            }
            h *= m;
        }
        // Final shifts and multiply spread high bits into low bits so that nearby inputs diverge.
        h ^= h >>> 13;
        h *= m;
        h ^= h >>> 15;
        return h;

    }

    public static final int selectIndex(long size, String value) {
        int result = 0;
        if (!TextUtils.isEmpty(value)) {
            byte[] hashValueBytes = value.getBytes();
            // The fixed seed makes the same string always land on the same index. getBytes uses
            // the platform default charset.
            int hashCode = hash(hashValueBytes, 0, hashValueBytes.length, Integer.MAX_VALUE);
            result = (int) (Math.abs(hashCode) % size);
        } else {
            // A null or empty value gets a random index in [0, size).
            result = (int) (Math.random() * size);
        }
        return result;
    }
}
