package app.plugin;

public interface FlagStore {

    /**
     * Sets or clears one flag under a type.
     */
    void setFlag(String type, String flag, boolean on);

    /**
     * Accepts any number of keys, including none.
     */
    void removeFlags(String... key);

    /**
     * The user button's login: logs the user in and restores the purchases of the given modules
     * (removeFlags).
     */
    default void open(String... keys) {
        removeFlags(keys);
    }

    /**
     * The user center's login, the same as open.
     */
    default void startLogin(String... keys) {
        removeFlags(keys);
    }

}
