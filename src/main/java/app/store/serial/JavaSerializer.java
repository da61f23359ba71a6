/*
 * Turns an object into bytes and back with standard Java object serialization, holding no state
 * between calls.
 */
package app.store.serial;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class JavaSerializer {

    /**
     * Returns null if any IOException occurs, for example when the object graph holds a
     * non-Serializable value.
     */
    public byte[] serialize(Object object) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
            objectOut.writeObject(object);
            bytes = byteOut.toByteArray();
            objectOut.close();
            byteOut.close();
        } catch (IOException e) {

        }
        return bytes;
    }

    public <T> T deserialize(byte[] bytes, Class<T> cls) {
        Object object = null;
        try {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
            ObjectInput objectIn = new ObjectInputStream(byteIn);
            object = objectIn.readObject();
            byteIn.close();
            objectIn.close();
        } catch (IOException | ClassNotFoundException e) {

        }
        // On an IOException or unknown class, object stays null and the cast returns null; a
        // decoded object of another type makes cast throw ClassCastException.
        return cls.cast(object);
    }
}
