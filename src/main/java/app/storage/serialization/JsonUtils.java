/*
 * Converts objects to and from JSON text with one shared Gson instance. Reads return null instead
 * of throwing on null input or malformed JSON.
 */
package app.storage.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON form of the objects that ObjectStore keeps.
 */
public class JsonUtils {

	/**
	 * Gson is thread-safe, so one static instance serves all callers.
	 */
	private static final Gson GSON = new Gson();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * @return the object, or null when the text is null or not valid JSON for the class
	 */
	public static <T> T fromJson(String json, Class<T> type) {
		// The cast picks the Type overload, so both paths share the null and parse-error handling.
		return fromJson(json, (Type) type);
	}

	/**
	 * Use this overload for generic types such as lists.
	 */
	public static <T> T fromJson(String json, Type type) {
		if (json == null) {
			return null;
		}
		try {
			return GSON.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
