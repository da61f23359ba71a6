/*
 * Reads an InputStream to its end, either into a byte array or into text whose lines are joined
 * with "\n", and closes a non-null stream once reading ends or fails. Both readers return null for
 * a null stream, and readString uses UTF-8.
 */
package app.storage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Class for reading streams.
 *
 */
public class StreamUtils2 {
	/**
	 * Read bytes from the given InputStream.
	 */
	public static byte[] readBytes(InputStream inputStream) {
		// Stays null if any read fails, so a failed read returns null rather than partial bytes.
		byte[] bytes = null;
		if (inputStream != null) {
			try {
				ByteArrayOutputStream byteBuffer =
						new ByteArrayOutputStream();

				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];

				int len = 0;
				// read returns -1 only at end of stream, and each pass copies only the len bytes
				// it filled.
				while ((len = inputStream.read(buffer)) != -1) {
					byteBuffer.write(buffer, 0, len);
				}

				bytes = byteBuffer.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bytes;
	}

	/**
	 * Read String from the given InputStream.
	 */
	public static String readString(InputStream inputStream) {
		return readStringWithCharset(inputStream, "UTF-8");
	}
	
	/**
	 * Read a String from the given InputStream with given character set.
	 */
	public static String readStringWithCharset(InputStream inputStream, String charset) {
		if (inputStream != null) {
			BufferedReader br = null;
			String sCurrentLine;
			StringBuilder strBuilder = new StringBuilder();

			try {
				br = new BufferedReader(new InputStreamReader(inputStream, charset));

				// readLine drops line endings and no separator is added after the last line, so
				// "a\r\nb\n" comes back as "a\nb".
				boolean isFirstLine = true;
				while ((sCurrentLine = br.readLine()) != null) {
					if (isFirstLine) {
						strBuilder.append(sCurrentLine);
						isFirstLine = false;
					} else {
						strBuilder.append("\n" + sCurrentLine);
					}
				}

			} catch (IOException e) {
				// On a read failure the text gathered so far is still returned.
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return strBuilder.toString();
		}

		return null;
	}
}
