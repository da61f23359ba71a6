package app.packages;

import android.content.res.AssetManager;

import com.google.gson.GsonBuilder;

import app.context.AppContext;
import com.obmebex.gdx.log.ExceptionHandler;
import app.storage.StreamUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Helper class for reading assets.
 *
 */
public class AssetHelper {
	/**
	 * Read a JSON object defined in the file with given path.
	 * 
	 * @param pathInApk Path of the file.
	 * @param cls The Class object that this method will deserialize the string to.
	 * @return Deserialized object of given class.
	 */
	public static <T> T readJson(String pathInApk, Class<T> cls) {
		// Stays null when the asset is missing or cannot be read, so callers must check for null.
		T returnValue = null;
		InputStreamReader reader = null;

		AssetManager am = AppContext.getContext().getAssets();

		try {
			reader = new InputStreamReader(am.open(pathInApk), "UTF-8");
			// A Gson parse failure is not an IOException and is not caught here; it reaches the
			// caller.
			returnValue = new GsonBuilder().create().fromJson(reader, cls);
		} catch (IOException e) {
			ExceptionHandler.logThrowable(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					ExceptionHandler.logThrowable(e);
				}
			}
		}

		return returnValue;
	}
	
	
	/**
	 * Read plain text file.
	 * 
	 * @param pathInApk Path of the file.
	 * @return String that is a content of text file.
	 */
	public static String readText(String pathInApk) {
		try {
			// StreamUtils2 closes the stream itself, so no finally block is needed here.
			return StreamUtils2.readString(AppContext.getContext().getAssets().open(pathInApk));
		} catch (IOException e) {
			ExceptionHandler.logThrowable(e);
		}
		return null;
	}
	
	/**
	 * Copy directory.
	 * 
	 * @param oldPath Old directory path.
	 * @param toPath Directory to copy to.
	 */
	public static void copyAssets(String oldPath, String toPath) {
		AssetManager assetManager = AppContext.getContext().getAssets();
		String[] files = null;
		try {
			// An empty listing is taken to mean a file, so an empty asset folder is handled as a
			// file and its copy fails.
			files = assetManager.list(oldPath);
			if (files.length == 0) {
				// It is a file
				copyFile(oldPath, toPath);
			} else {
				// It is a folder
				copyDirectory(oldPath, files, toPath);
			}
		} catch (IOException e) {
			System.out.println("Exception in copying asset " + e);
		}
	}
	
	
	/**
	 * Return byte array from an asset file.
	 * 
	 * @param pathInApk Path of the file.
	 * @return Byte array.
	 */
	public static byte[] readBytes(String pathInApk) {
		InputStream in = null;
		try {
			in = AppContext.getContext().getAssets().open(pathInApk);
			return StreamUtils2.readBytes(in);
		} catch (IOException e) {
			ExceptionHandler.logThrowable(e);
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch (IOException e) {
					ExceptionHandler.logThrowable(e);
				}
			}
		}
		
		return null;
	}
	
	private static void copyDirectory(String oldPath, String[] files, String toPath) {
		// the directory
		File directory = new File(toPath + "/" + oldPath);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		
		for (int i = 0; i < files.length; i++) {
			// Recurses through copyAssets so nested folders are copied depth first.
			copyAssets(oldPath + "/" + files[i], toPath);
		}
	}
		
	private static void copyFile(String fromAssetPath, String toPath) {
		AssetManager assetManager = AppContext.getContext().getAssets();
		InputStream in = null;
		OutputStream out = null;
		
		try {
			in = assetManager.open(fromAssetPath);
			// The parent folder must already exist; copyDirectory creates it before any file
			// inside is copied.
			out = new FileOutputStream(toPath + "/" + fromAssetPath);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Streams are closed only on success; after an exception they are left open.
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			System.out.println("Exception in copyFile" + e);
		}
		
	}

}
