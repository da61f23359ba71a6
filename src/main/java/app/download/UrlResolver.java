/*
 * Maps a key to the URL actually fetched; DownloadTask treats null as failure.
 */
package app.download;

public interface UrlResolver {
    String resolve(String key);
}
