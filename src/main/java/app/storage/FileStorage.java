package app.storage;

import android.content.Context;
import android.net.Uri;

import app.storage.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Storage using files.
 *
 */
public class FileStorage implements Storage {
	// Context to access the storage.
	private Context context;
	
	/**
	 * Create an instance of the store that uses the Context.
	 */
	public FileStorage(Context context) {
		super();
		this.context = context;
	}

	
	// Return the file associated with a given key.
	private File getFile(String key) {
		return context.getFileStreamPath(toFileName(key));
	}
	
	// Convert the key to a file name.
	private String toFileName(String key) {
		// Keys are percent-encoded, so each key has its own file name.
		return Uri.encode(key);
	}
	
	// Return the file path for the key.
	private String getFilePath(String key) {
		return getFile(key).getAbsolutePath();
	}
	
	// Return a partial path for the file store for the given key.
	private String getPartialPath(String key) {
		return getFilePath(key) + ".partial";
	}

	@Override
	public boolean contains(String key) {
		File file = 
				context.getFileStreamPath(toFileName(key));		
		return file.exists();
	}

	@Override
	public boolean remove(String key) {
		if(contains(key)) {
			return context.deleteFile(toFileName(key));
		} else {
			return false;
		}
	}

	@Override
	public boolean putBytes(String key, byte[] bytes) {
		// Writes to a ".partial" file first so the real file is replaced only after a full write
		// succeeds.
		String path = getPartialPath(key);
		boolean result = FileUtils.writeBytes(path, bytes);
		
		if(result) {
			// Rename the partial file to the real file.
			return new File(path).renameTo(getFile(key));
		} else {
			return false;
		}
	}

	@Override
	public FileOutputStream openOutput(String key) throws IOException {
		// Writes directly to the final file with no partial step, so readers may see incomplete
		// data meanwhile.
		return new FileOutputStream(getFilePath(key));
	}

	@Override
	public boolean putString(String key, String value) {
		if(value != null) {
			// Uses the platform default charset, so getString must decode with that same charset.
			return putBytes(key, value.getBytes());
		} else {
			return putBytes(key, null);
		}
	}

	@Override
	public byte[] getBytes(String key) {
		return FileUtils.readBytes(getFilePath(key));
	}
	
	@Override
	public InputStream openInput(String key) throws IOException {
		return new FileInputStream(getFilePath(key));
	}


	@Override
	public String getString(String key) {
		if(getBytes(key) != null) {
			// The file is read twice, once for the null check and once more to build the String.
			return new String(getBytes(key));
		} else {
			return null;
		}
	}


	@Override
	public Uri getUri(String key) {
		// The URI is built from the file with the file scheme.
		return Uri.fromFile(getFile(key));
	}


	@Override
	public boolean rename(String fromKey, String toKey) {
		// Moves the file only; the file names are recomputed from the keys, so no content is rewritten.
		return context.getFileStreamPath(toFileName(fromKey)).renameTo(
				context.getFileStreamPath(toFileName(toKey)));
	}

}
