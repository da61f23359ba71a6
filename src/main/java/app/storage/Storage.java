package app.storage;

import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple key-value pair store interface.
 * 
 */
public interface Storage {
	/**
	 * Return true if there exists an entity mapped
	 * to the given key.
	 */
	boolean contains(String key);
	
	
	/**
	 * Remove an entity associated with the given key.
	 * 
	 * @param key The key to the entity.
	 * @return true if the removal of the entity was
	 * successful.
	 */
	boolean remove(String key);
	
	
	/**
	 * Put entity in the storage.
	 * 
	 * @param key The key associated with the entity.
	 * @param bytes The entity to save.
	 * @return true if putting the entity was successful.
	 */
	boolean putBytes(String key, byte[] bytes);
	
	
	/**
	 * Put a String in the storage.
	 * 
	 * @param key The key associated with the String.
	 * @param value The String.
	 * @return true if putting the String was successful.
	 */
	boolean putString(String key, String value);
	
	/**
	 * Open an InputStream for a key.
	 * 
	 * @param key The key to the entity to read.
	 * @return InputStream to the value for the key.
	 * @throws IOException 
	 */
	InputStream openInput(String key) throws IOException;
	
	/**
	 * Open a FileOutputStream for a key.
	 * 
	 * @param key The key to the entity to write.
	 * @return FileOutputStream to the value for the key.
	 * @throws IOException 
	 */
	FileOutputStream openOutput(String key) throws IOException;
	
	/**
	 * Return entity associated with the key in byte array.
	 * 
	 * @param key The key to the entity.
	 * @return The entity.
	 */
	byte[] getBytes(String key);
	
	
	/**
	 * Return the entity associated with key in String.
	 * 
	 * @param key The key to the entity.
	 * @return The entity.
	 */
	String getString(String key);
	
	
	/**
	 * Return a URI to the value associated with key.
	 * 
	 * @param key The key to the value to read.
	 * @return The URI to the value.
	 */
	Uri getUri(String key);
	
	/**
	 * Move the entity stored under fromKey to toKey.
	 */
	boolean rename(String fromKey, String toKey);

}
