package app.storage.file;

import app.storage.StreamUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Whole-file reads and writes by path, for FileStorage.
 */
public class FileUtils {

	/**
	 * @return the file's bytes, or null when it doesn't exist or can't be read
	 */
	public static byte[] readBytes(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try {
			return StreamUtils2.readBytes(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Writes the bytes to the file, replacing what it held.
	 *
	 * @return true if all bytes were written; false for null bytes or a failed write
	 */
	public static boolean writeBytes(String path, byte[] bytes) {
		if (bytes == null) {
			return false;
		}
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(path);
			output.write(bytes);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
