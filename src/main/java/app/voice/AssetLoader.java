/*
 * Reads files bundled in the app's assets through the application's AssetManager and returns them
 * as bytes, text, a Gson-parsed object or a decoded bitmap. It also copies an asset file or a
 * whole asset directory tree to a filesystem path. Each reader opens the named asset and hands the
 * stream to a helper: StreamUtils2, Gson or BitmapLoader. When an IOException occurs, the reader
 * reports it to ExceptionHandler and returns null, so callers must check for null. Copying is
 * recursive: copyAssets lists a path, and copyAssetDir calls copyAssets again for each entry with
 * a longer relative path.
 */
package app.voice;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import com.obmebex.gdx.log.ExceptionHandler;
import app.image.BitmapLoader;
import app.sound.AssetSound;
import app.sound.SoundSource;
import app.context.AppContext;
import app.storage.StreamUtils2;

public class AssetLoader {
    /**
     * The stream is closed in finally whether or not reading succeeded. A failure while closing is
     * reported but does not replace the bytes already returned.
     */
    public static byte[] readAssetBytes(String assetName) {
        InputStream key_input = null;
        try {
            key_input = AppContext.getApplication().getAssets().open(assetName);
            return StreamUtils2.readBytes(key_input);
        } catch (IOException e) {
            ExceptionHandler.reportError(e);
            return null;
        } finally {
            if (key_input != null) {
                try {
                    key_input.close();
                } catch (IOException e) {
                    ExceptionHandler.reportError(e);
                }
            }
        }
    }

    /**
     * Wraps the given string in an AssetSound and returns it as a SoundSource; this method opens
     * no asset itself.
     */
    public static SoundSource createTextSource(String content) {
        return new AssetSound(content);
    }

    public static String readAssetText(String assetName) {
        try {
            InputStream inputStream = AppContext.getApplication().getAssets().open(assetName);
            return StreamUtils2.readString(inputStream);
        } catch (IOException e) {
            ExceptionHandler.reportError(e);
            return null;
        }
    }

    /**
     * AssetManager.list gives an empty array for a plain file, so a zero-length listing is copied
     * as one file and anything else as a directory whose entries are recursed into. An IOException
     * is only printed, so the caller is not told that a copy failed.
     */
    public static void copyAssets(String sourcePath, String destDir) {
        AssetManager assetManager = AppContext.getApplication().getAssets();
        String[] files = null;
        try {
            files = assetManager.list(sourcePath);
            if(files.length == 0) copyAssetFile(sourcePath, destDir);
            else copyAssetDir(sourcePath, files, destDir);
        } catch (IOException e) {
            System.out.println("Exception in copying asset " + e);
        }
    }

    public static <T> T loadJson(String fileName, Class<T> tClass) {
        InputStreamReader inputStreamReader = null;
        try {
            // The asset bytes are decoded as UTF-8 before Gson builds an instance of tClass. Only
            // IOException is caught here, so a JSON syntax error from Gson, which is a runtime
            // exception, reaches the caller.
            inputStreamReader = new InputStreamReader(AppContext.getApplication().getAssets().open(fileName), "UTF-8");
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(inputStreamReader, tClass);
        } catch (IOException e) {
            ExceptionHandler.reportError(e);
            return null;
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    ExceptionHandler.reportError(e);
                }
            }
        }
    }

    /**
     * Same as the two-argument form, with null options passed through to
     * BitmapLoader.decodeStream.
     */
    public static Bitmap loadBitmap(String assetName) {
        return loadBitmap(assetName, null);
    }

    public static Bitmap loadBitmap(String assetName, BitmapLoader.LoadOptions loadOptions) {
        InputStream inputStream = null;
        try {
            inputStream = AppContext.getApplication().getAssets().open(assetName);
            return BitmapLoader.decodeStream(inputStream, loadOptions);
        } catch (IOException e) {
            ExceptionHandler.reportError(e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ExceptionHandler.reportError(e);
                }
            }
        }
    }

    private static void copyAssetDir(String sourcePath, String[] files, String destDir) {
        // The directory mirrors the asset path under destDir. For example, sourcePath "a" and
        // destDir "d" create "d/a", and an entry "b.txt" is then copied through
        // copyAssets("a/b.txt", "d") to "d/a/b.txt".
        File mWorkingPath = new File(destDir +"/"+ sourcePath);
        //if this directory does not exists, make one.
        if (!mWorkingPath.exists()) {
            mWorkingPath.mkdirs();
        }

        for (int i = 0; i < files.length; i++) {
            String fileName = files[i];
            String path = sourcePath + "/" + fileName;
            copyAssets(path, destDir);
        }
    }

    private static void copyAssetFile(String fileName, String destDir) {
        AssetManager assetManager = AppContext.getApplication().getAssets();
        try {
            InputStream in = assetManager.open(fileName);
            // The target keeps the full asset-relative path, so its parent directory must already
            // exist; for nested files, copyAssetDir creates it before recursing.
            String newFileName = destDir + "/" + fileName;
            OutputStream out = new FileOutputStream(newFileName);
            // Copies in 1024-byte chunks until read returns -1 at end of stream. Any exception,
            // such as a missing target directory, is only printed.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            System.out.println("Exception in copyFile" + e);
        }
    }
}
