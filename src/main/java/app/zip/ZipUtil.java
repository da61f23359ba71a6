/*
 * Extracts a zip archive into a target folder with zip4j, setting the password only when the
 * archive reports encryption. startExtract runs on zip4j's thread and returns its ProgressMonitor
 * for polling, or null on ZipException. extractBlocking finishes before returning true, or returns
 * false on ZipException.
 */
package app.zip;

import com.badlogic.gdx.Gdx;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.UnzipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtil {
    private static String TAG = "ZipUtil";

    public static ProgressMonitor startExtract(String path, String targetFolder, String password) {
        try {
            ZipFile zipFile = new ZipFile(path);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            zipFile.setRunInThread(true);

            UnzipParameters zipParameters = new UnzipParameters();
            // Extracted files do not get the attributes stored in the archive.
            zipParameters.setIgnoreAllFileAttributes(true);

            // With run-in-thread set, this returns while extraction continues. Later errors appear
            // on the monitor rather than as a ZipException here.
            zipFile.extractAll(targetFolder, zipParameters);
            return zipFile.getProgressMonitor();
        } catch (ZipException e) {
            Gdx.app.log(TAG, "unable to unpack zip file,path:" + path);
            return null;
        }
    }

    public static boolean extractBlocking(String path, String targetFolder, String password) {
        try {
            ZipFile zipFile = new ZipFile(path);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            zipFile.extractAll(targetFolder);
            return true;
        } catch (ZipException e) {
            Gdx.app.log(TAG, "unable to unpack zip file,path:" + path);
            return false;
        }
    }
}
