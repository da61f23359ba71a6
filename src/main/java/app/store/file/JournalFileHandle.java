/*
 * Keeps up to journalCount versioned copies of one file beside it, named base.0 to base.4. Each
 * copy has a base.N.checksum file holding the uppercase MD5 hex of its contents. Each writeString
 * or writeBytes first shifts the copies one index up, then writes base.0 and its checksum. Reads
 * and exists scan from index 0 upward and take the first copy whose checksum matches, so the
 * newest valid copy wins; if none does, the plain base file is used. delete removes every copy,
 * every checksum and the base file.
 */
package app.store.file;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.log.ExceptionHandler;

import app.file.FileUtils;
import com.obmebex.gdx.util.HashUtils;

public class JournalFileHandle extends FileHandle {
    /**
     * Number of journal slots, indexes 0 to journalCount - 1; with 5, copies run from .0 (newest)
     * to .4 (oldest).
     */
    private static int journalCount = 5;

    public JournalFileHandle(FileHandle file) {
        super(file.file());
    }

    private void rotateJournals() {
        // Runs from index journalCount - 2 down to 0 so each slot is handed on before the one
        // below is moved into it: with 5, .3 goes to .4, then .2 to .3, .1 to .2 and .0 to .1. The
        // copy at .4 is only ever a target.
        for (int i = journalCount - 2; i >= 0; --i) {
            FileHandle journal = sibling(this.name() + "." + i);
            FileHandle checksum = sibling(this.name() + "." + i + ".checksum");
            if (journal.exists()) {
                FileUtils.move(journal, sibling(this.name() + "." + (i + 1)));
            }
            if (checksum.exists()) {
                FileUtils.move(checksum, sibling(this.name() + "." + (i + 1) + ".checksum"));
            }
        }
    }

    @Override
    public boolean delete() {
        if (GameConfig.verboseLog) {
            Gdx.app.log("STORAGE", "delete journal file, path:" + this.path());
        }
        boolean success = true;
        // All journalCount slots are visited, so a gap at one index does not stop removal of later
        // ones.
        for (int i = 0; i < journalCount; ++i) {
            FileHandle journal = sibling(this.name() + "." + i);
            FileHandle checksum = sibling(this.name() + "." + i + ".checksum");
            if (journal.exists()) {
                success &= journal.delete();
            }
            if (checksum.exists()) {
                success &= checksum.delete();
            }
        }
        // The non-short-circuit & makes the base file deletion run even when a journal deletion
        // failed; the result is true only if every attempted deletion succeeded.
        return super.delete() & success;
    }

    @Override
    public boolean exists() {
        for (int i = 0; i < journalCount; ++i) {
            FileHandle journal = sibling(this.name() + "." + i);
            FileHandle checksum = sibling(this.name() + "." + i + ".checksum");
            // A copy counts only when both files exist and its digest matches; a copy without a
            // checksum file is ignored.
            if (journal.exists() && checksum.exists()) {
                if (checksumOf(journal).equals(checksum.readString())) {
                    return true;
                }
            }
        }
        return super.exists();
    }

    @Override
    public byte[] readBytes() {
        if (GameConfig.verboseLog) {
            Gdx.app.log("STORAGE", "read bytes from journal file, path:" + this.path());
        }
        // Index 0 is the most recent write, so the scan prefers newer copies and skips any whose
        // digest no longer matches its checksum file.
        for (int i = 0; i < journalCount; ++i) {
            FileHandle journal = sibling(this.name() + "." + i);
            FileHandle checksum = sibling(this.name() + "." + i + ".checksum");
            if (journal.exists() && checksum.exists()) {
                String fileChecksum = checksumOf(journal);
                String verifyChecksum = checksum.readString();
                if (fileChecksum.equals(verifyChecksum)) {
                    if (GameConfig.verboseLog) {
                        Gdx.app.log("STORAGE", "journal file is valid," +
                                " index:" + i +
                                ", file checksum:" + fileChecksum +
                                ", verify checksum:" + verifyChecksum);
                    }
                    return journal.readBytes();
                } else {
                    if (GameConfig.verboseLog) {
                        Gdx.app.log("STORAGE", "journal file checksum does not match," +
                                " index:" + i +
                                ", file checksum:" + fileChecksum +
                                ", verify checksum:" + verifyChecksum);
                    }
                }
            } else {
                if (GameConfig.verboseLog) {
                    Gdx.app.log("STORAGE", "journal files do not exist, index:" + i);
                }
            }
        }
        if (GameConfig.verboseLog) {
            Gdx.app.log("STORAGE", "non-journal file is used");
        }
        // Fallback when no slot validates; this reads the base file, which writeBytes and
        // writeString here never update.
        return super.readBytes();
    }

    @Override
    public String readString() {
        if (GameConfig.verboseLog) {
            Gdx.app.log("STORAGE", "read string from journal file, path:" + this.path());
        }
        // Same scan as readBytes, returning the chosen copy as a string.
        for (int i = 0; i < journalCount; ++i) {
            FileHandle journal = sibling(this.name() + "." + i);
            FileHandle checksum = sibling(this.name() + "." + i + ".checksum");
            if (journal.exists() && checksum.exists()) {
                String fileChecksum = checksumOf(journal);
                String verifyChecksum = checksum.readString();
                if (fileChecksum.equals(verifyChecksum)) {
                    if (GameConfig.verboseLog) {
                        Gdx.app.log("STORAGE", "journal file is valid," +
                                " index:" + i +
                                ", file checksum:" + fileChecksum +
                                ", verify checksum:" + verifyChecksum);
                    }
                    return journal.readString();
                } else {
                    if (GameConfig.verboseLog) {
                        Gdx.app.log("STORAGE", "journal file checksum does not match," +
                                " index:" + i +
                                ", file checksum:" + fileChecksum +
                                ", verify checksum:" + verifyChecksum);
                    }
                }
            } else {
                if (GameConfig.verboseLog) {
                    Gdx.app.log("STORAGE", "journal files do not exist, index:" + i);
                }
            }
        }
        if (GameConfig.verboseLog) {
            Gdx.app.log("STORAGE", "non-journal file is used");
        }
        return super.readString();
    }

    @Override
    public void writeBytes(byte[] bytes, boolean append) {
        // Shifts existing copies up first, so the previous newest copy sits at .1 and .0 receives
        // this write.
        rotateJournals();
        FileHandle journal = sibling(this.name() + ".0");
        // For append, .0 is first seeded with the previous contents, from .1 or else from the base
        // file, so the new bytes extend the last written version.
        if (append) {
            FileHandle oldJournal = sibling(this.name() + ".1");
            if (oldJournal.exists()) {
                oldJournal.copyTo(journal);
            } else if (super.exists()) {
                new FileHandle(file()).copyTo(journal);
            }
        }
        if (GameConfig.verboseLog) {
            Gdx.app.log("STORAGE", "write bytes to journal file," +
                    " path:" + this.path() +
                    ", byte length:" + bytes.length);
        }
        journal.writeBytes(bytes, append);
        // The checksum is taken from the file after writing, so it covers the full contents
        // including any seeded part.
        sibling(this.name() + ".0.checksum").writeString(checksumOf(journal), false);
    }

    @Override
    public void writeString(String data, boolean append) {
        rotateJournals();
        FileHandle journal = sibling(this.name() + ".0");
        if (append) {
            FileHandle oldJournal = sibling(this.name() + ".1");
            if (oldJournal.exists()) {
                oldJournal.copyTo(journal);
            } else if (super.exists()) {
                new FileHandle(file()).copyTo(journal);
            }
        }
        if (GameConfig.verboseLog) {
            Gdx.app.log("STORAGE", "write string to journal file," +
                    " path:" + this.path() +
                    ", string:" + data);
        }
        journal.writeString(data, append);
        sibling(this.name() + ".0.checksum").writeString(checksumOf(journal), false);
    }

    /**
     * Returns the MD5 hex in upper case; on any exception it reports the exception and returns an
     * empty string instead of throwing.
     */
    private String checksumOf(FileHandle file) {
        try {
            return HashUtils.md5HexOfHandle(file).toUpperCase();
        } catch (Exception e) {
            ExceptionHandler.reportThrowableDebug(e);
            return "";
        }
    }
}
