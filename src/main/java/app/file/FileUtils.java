/*
 * Static helpers for libGDX file handles: existence checks that work for every storage type,
 * mapping a FileType to a handle or to an asset resolver, and moving a file. existsAnywhere relies
 * on existsAt, which builds a handle with getFileHandle and tests it with exists. Both mappings
 * fall back to Internal when the type matches none of the listed cases.
 */
package app.file;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ClasspathFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ExternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

public class FileUtils {

    public static boolean exists(FileHandle handle) {
        if (handle == null) {
            return false;
        }
        // On Android, internal files are packaged assets with no java.io.File behind them, so
        // existence is tested by opening and closing a stream. Any failure counts as missing.
        if (Gdx.app.getType() == Application.ApplicationType.Android && handle.type() == Files.FileType.Internal) {
            try {
                InputStream inputStream = handle.read();
                inputStream.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            // Every other combination is checked through the underlying java.io.File.
            return handle.file().exists();
        }
    }

    public static FileHandle getFileHandle(String path, Files.FileType type) {
        if (type == Files.FileType.Internal) {
            return Gdx.files.internal(path);
        } else if (type == Files.FileType.Local) {
            return Gdx.files.local(path);
        } else if (type == Files.FileType.External) {
            return Gdx.files.external(path);
        } else if (type == Files.FileType.Absolute) {
            return Gdx.files.absolute(path);
        } else if (type == Files.FileType.Classpath) {
            return Gdx.files.classpath(path);
        }
        // Reached only when type matches none of the five cases above, for example when it is
        // null.
        return Gdx.files.internal(path);
    }

    public static boolean existsAt(String path, Files.FileType type) {
        if (path == null) {
            return false;
        }
        return exists(getFileHandle(path, type));
    }

    public static boolean existsAnywhere(String path) {
        if (path == null) {
            return false;
        }
        // Tries Internal, then Local, then Absolute, and stops at the first hit. External and
        // Classpath are never checked.
        return existsAt(path, Files.FileType.Internal) || existsAt(path, Files.FileType.Local) || existsAt(path, Files.FileType.Absolute);
    }

    public static FileHandleResolver createResolver(Files.FileType type) {
        if (type == Files.FileType.Internal) {
            return new InternalFileHandleResolver();
        } else if (type == Files.FileType.Local) {
            return new LocalFileHandleResolver();
        } else if (type == Files.FileType.External) {
            return new ExternalFileHandleResolver();
        } else if (type == Files.FileType.Absolute) {
            return new AbsoluteFileHandleResolver();
        } else if (type == Files.FileType.Classpath) {
            return new ClasspathFileHandleResolver();
        }
        return new InternalFileHandleResolver();
    }

    public static void move(FileHandle fromHandle, FileHandle toHandle){
        // Any existing target is removed first, so the move replaces it.
        if(toHandle.exists()){
            toHandle.delete();
        }
        // A plain rename is tried first. When it returns false, the move falls back to
        // FileHandle.moveTo.
        if (!fromHandle.file().renameTo(toHandle.file())){
            fromHandle.moveTo(toHandle);
        }
    }
}
