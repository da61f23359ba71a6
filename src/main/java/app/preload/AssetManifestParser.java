/*
 * Turns an asset manifest, read from a file or given as text, into a list of AssetFile entries. If
 * the first line has no ':', every line is taken as a bare asset name. Otherwise each line must
 * hold four ':'-separated fields: a kind letter, a path, a length and a last trimmed value.
 */
package app.preload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.AssetFile;

import java.util.ArrayList;
import java.util.List;

public class AssetManifestParser {
    final static String TAG = "AssetManifestParser";

    public static List<AssetFile> parseFile(FileHandle file) {
        // A missing file yields an empty list, not an error.
        if (file.exists()) {
            return parseText(file.readString());
        } else {
            return new ArrayList<AssetFile>();
        }
    }

    public static List<AssetFile> parseText(String text) {
        List<AssetFile> assetFiles = new ArrayList<AssetFile>();
        String[] lines = text.split("\n");
        if (lines.length > 0) {
            // If no ':' exist it assumes a list of asset names will follow
            if (!lines[0].contains(":")) {
                // In plain-name mode every line is kept untrimmed, blank ones included.
                for (String line : lines) {
                    assetFiles.add(new AssetFile(line));
                }
            } else {
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    String[] parts = line.split(":");
                    // Blank lines and paths containing ':' also fail this count, so they are
                    // skipped. The skip is logged only in debug builds.
                    if (parts.length != 4) {
                        if (GameConfig.debug)
                            Gdx.app.log(TAG, ":Invalid line in assets description file, line:" + line);

                        continue;
                    }

                    // Letters map i→1, b→4, a→3 and d→5; any other letter gives 2, so "x:foo:10:z"
                    // becomes type 2.
                    int type = parts[0].equals("i") ? 1 : 2;
                    type = parts[0].equals("b") ? 4 : type;
                    type = parts[0].equals("a") ? 3 : type;
                    type = parts[0].equals("d") ? 5 : type;

                    // The length is not trimmed, so " 10" throws NumberFormatException out of the
                    // whole parse.
                    long length = Long.parseLong(parts[2]);
                    assetFiles.add(new AssetFile(parts[1].trim(), type, length, parts[3].trim()));
                }
            }
        }

        return assetFiles;
    }
}
