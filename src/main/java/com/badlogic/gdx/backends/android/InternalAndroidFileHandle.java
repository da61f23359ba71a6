/*
 * File handle for files read through the Android AssetManager, where the empty path stands for the
 * root. child, parent and sibling build new handles that share the same AssetManager and file
 * type, and child and sibling turn backslashes into slashes. exists tests Internal files by
 * opening and closing a stream, and every list variant throws, so folders cannot be listed through
 * this handle.
 */
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * An {@link AndroidFileHandle} which represents an internal file read through
 * the Android {@link AssetManager}.
 * @see AndroidFiles
 */
public class InternalAndroidFileHandle extends AndroidFileHandle {
    private AssetManager assets;

    InternalAndroidFileHandle(AssetManager assets, String fileName, Files.FileType type) {
        super(assets, fileName, type);
        this.assets = assets;
    }

    InternalAndroidFileHandle(AssetManager assets, File file, Files.FileType type) {
        super(assets, file, type);
        this.assets = assets;
    }

    @Override
    public FileHandle child(String name) {
        name = name.replace('\\', '/');
        // At the root the name becomes the whole path, with no leading separator: the root plus
        // "a\\b.png" gives "a/b.png", while "img" plus the same name gives "img/a/b.png".
        if (file.getPath().length() == 0) return new InternalAndroidFileHandle(assets, new File(name), type);
        return new InternalAndroidFileHandle(assets, new File(file, name), type);
    }

    @Override
    public boolean exists() {
        // 通过打开文件判断内部文件是否存在
        if (this.type == Files.FileType.Internal) {
            // Opening a stream is the test, and any exception, such as a missing asset, counts as
            // absent; other file types keep the parent class's check.
            try {
                this.read().close();
                return true;
            } catch (Exception ex) {
                // ignore open file failed exception
                return false;
            }
        }

        return super.exists();
    }

    @Override
    public FileHandle[] list() {
        throw new UnsupportedOperationException("Android internal file handle does not support list()");
    }

    @Override
    public FileHandle[] list(FileFilter filter) {
        throw new UnsupportedOperationException("Android internal file handle does not support list(filter)");
    }

    @Override
    public FileHandle[] list(FilenameFilter filter) {
        throw new UnsupportedOperationException("Android internal file handle does not support list(filter)");
    }

    @Override
    public FileHandle[] list(String suffix) {
        throw new UnsupportedOperationException("Android internal file handle does not support list(suffix)");
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        // A top-level file has no parent File, so it maps to the empty root path; the parent of
        // the root is the root again.
        if (parent == null) {
            parent = new File("");
        }
        return new InternalAndroidFileHandle(assets, parent, type);
    }

    @Override
    public FileHandle sibling(String name) {
        name = name.replace('\\', '/');
        // The root has no folder to share, so it throws; otherwise "img/a.png" with "b.png" gives
        // "img/b.png", and for a top-level file getParent is null, so the result is just the name.
        if (file.getPath().length() == 0) throw new GdxRuntimeException("Cannot get the sibling of the root.");
        return new InternalAndroidFileHandle(assets, new File(file.getParent(), name).getPath(), type);
    }
}
