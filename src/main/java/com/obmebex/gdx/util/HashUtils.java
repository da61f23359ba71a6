/*
 * Computes MD5 and SHA1 digests of strings as uppercase hex, and the MD5 of file content as
 * lowercase hex or Base64; all hex output goes through toHex. The string hashes swallow errors and
 * return null. The file hashes stream the content and report failures as IOException.
 */
package com.obmebex.gdx.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * MD5 加密
     */
    public static String md5(String text) {
        return hash("MD5", text);
    }

    /**
     * SHA1 加密
     */
    public static String sha1(String text) {
        return hash("SHA1", text);
    }

    private static String hash(String alg, String text) {
        if (text == null)
            return null;
        try {
            MessageDigest digest = MessageDigest.getInstance(alg);
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on different platforms.
            digest.update(text.getBytes());
            // Uppercased here, unlike md5HexOfHandle, whose hex stays lowercase.
            return toHex(digest.digest()).toUpperCase();
        } catch (Exception e) {
        }

        // Reached only when digesting throws, for example on an algorithm name the runtime lacks.
        // Callers get null instead of an exception.
        return null;
    }

    /**
     * MD5 of a file's content as lowercase hex (32 characters)
     */
    public static String md5HexOfHandle(FileHandle handle) throws IOException {
        return toHex(md5OfHandle(handle));
    }

    /**
     * MD5 of a file's content in Base64, the form of an HTTP Content-MD5 header
     */
    public static String md5Base64OfHandle(FileHandle handle) throws IOException {
        return new String(Base64Coder.encode(md5OfHandle(handle)));
    }

    private static byte[] md5OfHandle(FileHandle handle) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so that callers handle a single checked exception type.
            throw new IOException(e);
        }
        InputStream input = handle.read();
        try {
            // Reads in 8 KB chunks so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
        } finally {
            // Runs in finally so the stream is closed even when a read throws.
            StreamUtils.closeQuietly(input);
        }
        return digest.digest();
    }

    public static String toHex(byte[] bytes) {
        char[] temp = new char[bytes.length * 2];
        int k = 0;
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // b is sign-extended to int, so the & 0xf keeps only the high nibble. For b =
            // (byte)0xAB: 0xFFFFFFAB >>> 4 = 0x0FFFFFFA, & 0xf = 0xA gives 'a', then b & 0xf = 0xB
            // gives 'b'.
            temp[k++] = HEX_DIGITS[b >>> 4 & 0xf];
            temp[k++] = HEX_DIGITS[b & 0xf];
        }
        return new String(temp);
    }
}
