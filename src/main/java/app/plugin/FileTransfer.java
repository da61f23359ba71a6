/*
 * Moves files: it downloads into a destination, copies between a local prefix and an sdcard
 * prefix, and writes bytes, with download results reaching a callback.
 */
package app.plugin;

/**
 * 文件传输接口
 *
 */
public interface FileTransfer {

    void downloadFile(String push_url, String dest, FileTransferCallback callback);

    void copyFile(String localPrefix, String sdcardPrefix, String path);

    void writeFile(String localPrefix, String path, byte[] data);

    interface FileTransferCallback {

        void onData(byte[] data);

        void onFailure(Throwable t);

        void onError(Throwable t);
    }
}
