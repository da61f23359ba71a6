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

}
