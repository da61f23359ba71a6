package app.zip;

import com.badlogic.gdx.Gdx;

import k.a.a.a.c_2;
import k.a.a.d.k_2;
import k.a.a.e.a_2;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtil {
    private static String TAG = "ZipUtil";

    /**
     * Returns the progress monitor of a background extraction so the caller can poll it, or null
     * when zip4j throws.
     */
    public static a_2 startExtract(String path, String targetFolder, String password) {
        try {
            c_2 zipFile = new c_2(path);
            if (zipFile.f()) {
                zipFile.g(password);
            }
            // Must run before the extract call so that it returns at once and progress can be
            // polled.
            zipFile.a(true);

            k_2 zipParameters = new k_2();
            zipParameters.a(true);

            zipFile.a(targetFolder, zipParameters);
            return zipFile.d();
        } catch (ZipException e) {
            Gdx.app.log(TAG, "unable to unpack zip file,path:" + path);
            return null;
        }
    }

    /**
     * Extracts on the calling thread; true means no ZipException was thrown.
     */
    public static boolean extractBlocking(String path, String targetFolder, String password) {
        try {
            c_2 zipFile = new c_2(path);
            if (zipFile.f()) {
                zipFile.g(password);
            }
            zipFile.a(targetFolder);
            return true;
        } catch (ZipException e) {
            Gdx.app.log(TAG, "unable to unpack zip file,path:" + path);
            return false;
        }
    }
}
