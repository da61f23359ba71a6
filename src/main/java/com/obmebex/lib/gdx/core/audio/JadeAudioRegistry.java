/*
 * Keeps a shared registry of audio rows filled from a JSON file, a CSV spreadsheet or a
 * JadeAudioSource. Every load path stores each row in two maps, under game:name and game@name
 * keys; loads merge, so a repeated key replaces the earlier row and nothing is removed. Lookups
 * use the JadeGame's getGameName as the game part, so GameType in the data must equal that name.
 */
package com.obmebex.lib.gdx.core.audio;

import app.table.CsvLoader;
import app.table.CsvTable;
import app.file.FileUtils;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.jade.JadeGame;
import f.g.b.json.GdxJsonParser;

import java.util.Collection;
import java.util.HashMap;

public class JadeAudioRegistry {

    public static JadeAudioRegistry instance;

    /**
     * Creates the instance on first call and returns the same one afterwards; the field is public,
     * so it can also be replaced directly.
     */
    public static JadeAudioRegistry getInstance() {
        if (instance == null) {
            instance = new JadeAudioRegistry();
        }

        return instance;
    }

    private HashMap<String, JadeAudioInfo> infoByColonKey = new HashMap<>();
    private HashMap<String, JadeAudioInfo> infoByAtKey = new HashMap<>();
    private long lastLoadedTime;


    public void addInfos(JadeAudioSource source) {
        for (JadeAudioInfo info : source.getInfos()) {
            this.infoByColonKey.put(colonKey(info.GameType, info.AudioName), info);
            this.infoByAtKey.put(atKey(info.GameType, info.AudioName), info);
        }

    }

    public void loadSpreadsheetIfChanged(FileHandle handle) {
        // Loads when the registry is empty or the file's modification time is later than
        // lastLoadedTime, which starts at 0; a missing file changes nothing, and a load merges on
        // top of what is held.
        if (!(this.infoByColonKey.size() > 0) || handle.lastModified() > this.lastLoadedTime) {
            this.loadFromSpreadsheet(handle);
        }

    }

    public void loadJsonIfChanged(FileHandle handle) {
        if (!(this.infoByColonKey.size() > 0) || handle.lastModified() > this.lastLoadedTime) {
            this.loadFromJson(handle);
        }

    }

    public void loadFromJson(FileHandle handle) {
        if (FileUtils.exists(handle)) {
            JsonValue root = GdxJsonParser.parseFile(handle);

            // The root is read as an array of objects; an absent key becomes the empty string, so
            // every item needs a numeric AudioVolume for the constructor to parse.
            for (int i = 0; i < root.size; i++) {
                JsonValue item = root.get(i);

                JadeAudioInfo info = new JadeAudioInfo(
                        item.getString("GameType", ""),
                        item.getString("GameEvent", ""),
                        item.getString("AudioName", ""),
                        item.getString("AudioType", ""),
                        item.getString("AudioVolume", ""),
                        item.getString("Note", ""));

                this.infoByColonKey.put(colonKey(info.GameType, info.AudioName), info);
                this.infoByAtKey.put(atKey(info.GameType, info.AudioName), info);
            }
        }

    }

    public void loadFromSpreadsheet(FileHandle handle) {
        if (FileUtils.exists(handle)) {
            CsvTable table = CsvLoader.parseCsv(handle);
            // Defaults assume the column order GameType, GameEvent, AudioName, AudioType,
            // AudioVolume, Note; a matching header overrides its index.
            int gameTypeCol = 0;
            int gameEventCol = 1;
            int audioNameCol = 2;
            int audioTypeCol = 3;
            int audioVolumeCol = 4;
            int noteCol = 5;

            int i;
            // Matching is exact and case-sensitive, and with a repeated header the last one wins.
            // E.g. headers Note, GameType, GameEvent, AudioName, AudioType, AudioVolume give
            // noteCol 0 and gameTypeCol 1 through audioVolumeCol 5.
            for (i = 0; i < table.headers.length; ++i) {
                if (table.headers[i].equals("GameType")) {
                    gameTypeCol = i;
                } else if (table.headers[i].equals("GameEvent")) {
                    gameEventCol = i;
                } else if (table.headers[i].equals("AudioName")) {
                    audioNameCol = i;
                } else if (table.headers[i].equals("AudioType")) {
                    audioTypeCol = i;
                } else if (table.headers[i].equals("AudioVolume")) {
                    audioVolumeCol = i;
                } else if (table.headers[i].equals("Note")) {
                    noteCol = i;
                }
            }

            for (i = 0; i < table.rows.length; ++i) {
                String[] row = table.rows[i];
                // Each row must have a cell at every chosen index, or indexing throws
                // ArrayIndexOutOfBoundsException.
                JadeAudioInfo info = new JadeAudioInfo(row[gameTypeCol], row[gameEventCol], row[audioNameCol], row[audioTypeCol], row[audioVolumeCol], row[noteCol]);
                this.infoByColonKey.put(colonKey(info.GameType, info.AudioName), info);
                this.infoByAtKey.put(atKey(info.GameType, info.AudioName), info);
            }
        }

    }

    public JadeAudioInfo findInfo(JadeGame game, String audioName) {
        // E.g. a game named g1 and audio tap look up g1:tap; a miss returns null.
        return infoByColonKey.get(colonKey(game.getGameName(), audioName));
    }

    private String colonKey(String game, String sound) {
        return game + ":" + sound;
    }

    public JadeAudioInfo findInfoByAtKey(JadeGame game, String audioName) {
        return infoByAtKey.get(atKey(game.getGameName(), audioName));
    }

    /**
     * Reads only the colon map, so each row appears once per distinct colon key; the presized
     * array is filled by toArray and returned.
     */
    public JadeAudioInfo[] getAllInfos() {
        Collection<JadeAudioInfo> values = infoByColonKey.values();
        JadeAudioInfo[] JadeAudioInfoArray = new JadeAudioInfo [values.size()];
        JadeAudioInfoArray = values.toArray(JadeAudioInfoArray);
        return JadeAudioInfoArray;
    }

    private String atKey(String game, String sound) {
        return game + "@" + sound;
    }
}
