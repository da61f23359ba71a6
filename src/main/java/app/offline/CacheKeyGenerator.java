/*
 * generate simply calls toFileName, and toKey decodes with the same URL-safe alphabet, so
 * toKey(toFileName(u)) returns u. A file name therefore depends only on its URL.
 */
package app.offline;

import com.badlogic.gdx.utils.Base64Coder;

/**
 * Default name mapper of the offline files and the file cache: a URL becomes a file name in
 * URL-safe Base64, which holds no path separator and maps back to the URL, so a file found on
 * disk is matched to its download again.
 */
public class CacheKeyGenerator implements NameMapper {

	public String generate(String url) {
		return toFileName(url);
	}

	@Override
	public String toFileName(String key) {
		return Base64Coder.encodeString(key, true);
	}

	@Override
	public String toKey(String name) {
		return Base64Coder.decodeString(name, true);
	}
}
