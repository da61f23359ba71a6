/*
 * Maps resource keys to local file names and back.
 */
package app.offline;

public interface NameMapper {

	String toKey(String name);

	/** 将下载路径传进去 */
	String toFileName(String key);
}
