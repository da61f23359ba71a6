package app.storage;

import android.os.Parcelable;

import app.storage.serialization.JsonUtils;
import app.storage.serialization.ParcelUtils;

import java.lang.reflect.Type;

/**
 * Class to store objects to a given storage.
 *
 */
public class ObjectStore {
	private Storage storage;
	
	public ObjectStore(Storage storage) {
		this.storage = storage;
	}
	
	/**
	 * Return an object from the storage. If an object with given key doesn't
	 * exist in the store, this method returns null.
	 * 
	 * @param key
	 *            The key for the object.
	 * @param p_class
	 *            The class of the object to deserialize the object from the
	 *            store.
	 * @return The object that was stored previously in the storage.
	 */
	public <T> T getObject(String key, Class<T> p_class) {
		if (storage.contains(key)) {
			// Non-Parcelable objects are stored as JSON strings by putObject, so this reads them
			// back by class.
			return JsonUtils.fromJson(storage.getString(key), p_class);
		}

		return null;
	}
	
	public boolean removeObject(String key) {
		return this.storage.remove(key);
	}
	
	/**
	 * Return an object of the type from the storage. If an object with given key doesn't
	 * exist in the store, this method returns null.
	 * 
	 * @param key
	 *            The key for the object.
	 * @param type
	 *            The type of the object to deserialize the object from the
	 *            store.
	 * @return The object that was stored previously in the storage.
	 */
	public <T> T getObjectOfType(String key, Type type) {
		if (storage.contains(key)) {
			// Use this overload for generic types such as lists, whose class alone loses the
			// element type.
			return JsonUtils.fromJson(storage.getString(key), type);
		}

		return null;
	}
	
	/**
	 * Return Parcelable read from the storage.
	 */
	public <T> T getParcelable(String key, Parcelable.Creator<T> creator) {
		// Unlike getObject there is no contains check, so a missing key passes null bytes to
		// ParcelUtils.
		return ParcelUtils.fromBytes(storage.getBytes(key), creator);
	}
	
	/**
	 * Store an object within the storage.
	 * 
	 * @param key The key for the object.
	 * @param object The object to store.
	 * @return true if successfully stored.
	 */
	public boolean putObject(String key, Object object) {
		// Parcelables are stored as raw bytes and must be read back with getParcelable, not
		// getObject.
		if(object instanceof Parcelable) {
			byte[] bytes = ParcelUtils.toBytes(((Parcelable) object));
			return this.storage.putBytes(key, bytes);
		} else {
			String value = JsonUtils.toJson(object);
			return this.storage.putString(key, value);
		}
	}
	
	
	/**
	 * Return true if there exists an object associated with
	 * the given key.
	 * 
	 * @param key The key to the object.
	 * @return true if there exists an object.
	 */
	public boolean contains(String key) {
		return this.storage.contains(key);
	}
	
	
	/**
	 * Check if the store has a backing storage.
	 * 
	 * @return true if ready.
	 */
	public boolean isReady() {
		// Only checks for a non-null storage; it does not test whether the storage can be read.
		return (this.storage != null);
	}
}
