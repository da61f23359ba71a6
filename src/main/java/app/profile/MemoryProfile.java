package app.profile;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.Map;

public class MemoryProfile {
    final static String TAG = "MemoryProfile";

    /**
     * Gets the approximate graphics memory used by the game.
     */
    public static long getGraphicsMemory() {
        return getTextureStats().bytes;
    }

    /**
     * Gets the number of textures allocated and the total number of bytes allocated for texture storage.
     */
    public static TextureStats getTextureStats() {
        int textureCount = 0;
        long textureBytes = 0;
        try {
            // static map of the textures held per application
            Field managedResourcesField = Texture.class.getDeclaredField("k");
            managedResourcesField.setAccessible(true);
            Map<?, ?> managedResources = (Map<?, ?>) managedResourcesField.get(null);
            // The map is keyed by Application, so only this app's textures count; with no entry
            // the result is 0 textures.
            Array<?> resources = (Array<?>) managedResources.get(Gdx.app);

            if (resources != null) {
                textureCount = resources.size;
                for (int i = 0; i < resources.size; i++) {
                    Texture texture = (Texture) resources.get(i);
                    textureBytes += getTextureBytes(texture);
                }
            }

            TextureStats stats = new TextureStats();
            stats.count = textureCount;
            stats.bytes = textureBytes;

            return stats;
        } catch (Exception e) {
            throw new RuntimeException("Error while getting textures gpu memory use", e);
        }
    }

    /**
     * Get the heap size in bytes.
     */
    public static long getHeapMemory() {
        return Gdx.app.getJavaHeap();
    }

    /**
     * Get the native heap size in bytes.
     * <p>
     * On the Desktop this method will return 0.
     */
    public static long getNativeHeapMemory() {
        return Gdx.app.getType() == Application.ApplicationType.Desktop ? 0 : Gdx.app.getNativeHeap();
    }

    /**
     * Log memory usage in megabytes.
     */
    public static void logMemory() {
        if (Gdx.app != null) {
            long javaHeap = getHeapMemory() / 1024 / 1024;
            long nativeHeap = getNativeHeapMemory() / 1024 / 1024;

            // If both heaps round to the same megabyte count only one is shown, so two equal
            // nonzero heaps are not summed.
            double heap = javaHeap != nativeHeap ? javaHeap + nativeHeap : javaHeap;

            Gdx.app.log(TAG, "heap:" + String.format("%.2f", heap) + " MB");
        }

        // Runs even when Gdx.app is null, though getTextureStats and the log call then need
        // Gdx.app.
        double graphics = getGraphicsMemory();
        Gdx.app.log(TAG, "graphics:" + String.format("%.2f", graphics / 1024 / 1024) + " MB");

        long memoryTotal = Runtime.getRuntime().totalMemory();
        long memoryFree = Runtime.getRuntime().freeMemory();

        Gdx.app.log(TAG, "runtime total:" + String.format("%.2f", (double) memoryTotal / 1024 / 1024) + " MB");
        Gdx.app.log(TAG, "runtime free:" + String.format("%.2f", (double) memoryFree / 1024 / 1024) + " MB");
    }

    /**
     * Gets the size of the texture in bytes considering the texture's format and mip maps.
     */
    public static int getTextureBytes(Texture texture) {
        // Width times height times bytes per pixel, times 4/3 when mip maps are used; 256x256
        // RGBA8888 with mip maps gives about 349524.
        return (int) ((texture.getHeight() * texture.getWidth() * getBytesPerPixel(texture.getTextureData().getFormat())
                * (texture
                .getTextureData().useMipMaps()
                ? 1.33333f
                : 1)));
    }

    /**
     * Gets the number of bytes per pixel for the specified format.
     *
     * @param format The format to get the bytes per pixel for.
     * @return The number of bytes per pixel for the specified format.
     */
    public static int getBytesPerPixel(Pixmap.Format format) {
        switch (format) {
            case Alpha:
                return 1;
            case Intensity:
                return 1;
            // Counts LuminanceAlpha as 1 byte per pixel.
            case LuminanceAlpha:
                return 1;
            case RGB565:
                return 2;
            case RGBA4444:
                return 2;
            case RGB888:
                return 3;
            case RGBA8888:
                return 4;
            // Unknown formats are counted as 4 bytes per pixel.
            default:
                return 4;
        }
    }

    public static class TextureStats {
        public int count;
        public long bytes;
    }
}
