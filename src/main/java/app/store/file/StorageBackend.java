/*
 * Contract for storage addressed by string keys: write and read whole strings or byte arrays, open
 * streams, and move, remove and test keys. Boolean results report success, and the stream methods
 * may throw IOException.
 */
package app.store.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StorageBackend {
    public boolean putString(String key, String data);

    public boolean putBytes(String key, byte[] data);

    public OutputStream openOutput(String key) throws IOException;

    public boolean moveKey(String fromKey, String toKey);

    public InputStream openStream(String key) throws IOException;

    public byte[] getBytes(String key);

    public String getString(String key);

    public boolean remove(String key);

    public boolean exists(String key);
}
