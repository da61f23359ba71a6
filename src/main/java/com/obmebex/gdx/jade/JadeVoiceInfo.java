/*
 * Voice-line record whose toAssetInfos turns the Format field into one or more MUSIC asset entries
 * named after Name; nested variants sit in data.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.gdx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JadeVoiceInfo implements KeepMarker {

    public String Name;
    public String Format;
    public String Text;
    public String Filter;
    public String Note;

    public JadeVoiceInfo[] data = new JadeVoiceInfo[0];

    public JadeVoiceInfo() {

    }

    public JadeVoiceInfo getData(int index) {
        return data[index];
    }

    public int getDataCount() {
        return data.length;
    }

    @Override
    public String toString() {
        // Filter is left out of this text.
        return Name + "," + Format + "," + Text + "," + Note;
    }

    public List<JadeAssetInfo> toAssetInfos() {
        List<JadeAssetInfo> result = new ArrayList<JadeAssetInfo>();

        // A Format without '[' yields one asset named Name, whose path is Format, or Name plus the
        // MP3 extension when Format is empty.
        if (Format.contains("[") == false) {
            String path = (StringUtils.isEmpty(Format) ? Name + AssetPaths.MP3_EXTENSION : Format);
            result.add(new JadeAssetInfo(Name, "MUSIC", path));
        }
        else {
            // Bracketed segments act as separators: "[x]slow[y]fast" splits into "", "slow" and
            // "fast". The empty piece is skipped, giving assets Name_slow and Name_fast with the
            // MP3 extension appended.
            String[] formats = Format.split("\\[.+?\\]");
            for (String format : formats) {
                if (!StringUtils.isEmpty(format)) {
                    String name = Name + "_" + format;
                    String path = name + AssetPaths.MP3_EXTENSION;
                    result.add(new JadeAssetInfo(name, "MUSIC", path));
                }
            }
        }

        return result;
    }

    @Override
    public JadeVoiceInfo clone() {
        // All five string fields are copied; data children are not.
        return new JadeVoiceInfo(Name, Format, Text, Filter, Note);
    }

    public JadeVoiceInfo(String name, String format, String text, String note) {
        this(name, format, text, "", note);
    }

    public JadeVoiceInfo(String name, String format, String text, String filter, String note) {
        this.Name = name;
        this.Format = format;
        this.Text = text;
        this.Filter = filter;
        this.Note = note;
    }

}
