/*
 * Describes one offline file: its tag, on-disk name, size, last-modified time and state code. An
 * asset is built either from a tag, with the file name derived by the mapper, or from a file found
 * on disk. In the second case, a trailing download suffix is stripped before the name is mapped
 * back to a tag, and the file's modification time is copied.
 */
package com.obmebex.lib.net.offline;

import java.io.File;

public class OfflineAsset {
    public static final int STATE_PENDING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_PAUSED = 4;

    private long size;
    private long lastModified;
    /**
     * Defaults to 0, which is STATE_PENDING, until it is set.
     */
    private int state;
    private String tag;
    private String fileName;

    public String getTag() {
        return tag;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getFileName() {
        return fileName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public OfflineAsset(String tag, NameMapper nameMapper) {
        super();
        this.tag = tag;
        this.fileName = nameMapper.toFileName(tag);
    }

    public OfflineAsset(File file, NameMapper nameMapper) {
        super();
        this.fileName = file.getName();
        // For example, a.zip.download becomes a.zip, so a partial file and its finished file map
        // to the same tag.
        if (fileName.endsWith(OfflineManager.DOWNLOAD_SUFFIX)) {
            fileName = fileName.substring(0, fileName.length()
                    - OfflineManager.DOWNLOAD_SUFFIX.length());
        }
        this.tag = nameMapper.toTag(fileName);
        this.lastModified = file.lastModified();
    }

}
