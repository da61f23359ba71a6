/*
 * Socket-style connection: connect takes an address, a protocol and a listener that receives open,
 * message and error callbacks. Both default notify methods simply call showNoConnection.
 */
package app.plugin;

public interface NetworkConnection {

    void close();

    void connect(String wss, String protocol, NetworkListener listener);

    boolean open();

    boolean isReady();

    boolean isConnected();

    /**
     * Tells the user that the device is offline and asks to connect.
     */
    void showNoConnection();

    default void notifyDisconnected() {
        showNoConnection();
    }

    default void requestConnection() {
        showNoConnection();
    }

    interface NetworkListener {
        void onError(int type, byte[] data, Throwable time);

        void onMessage(String message, String type);

        void onOpen();
    }
}
