/*
 * Holds a named time span and parses a list of spans from a tab-separated file. Each non-blank
 * line is read as start, end and name, in that column order.
 */
package app.audio;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

public class Region {
    private String name;
    private float start;
    private float end;

    public Region(String name, float start, float end) {
        super();
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public float getDuration() {
        // The result is not checked for sign, so an end before start gives a negative duration.
        return getEnd() - getStart();
    }

    public float getEnd() {
        return end;
    }

    public String getName() {
        return name;
    }

    public float getStart() {
        return start;
    }

    public boolean contains(float time) {
        // Both ends are inclusive. A region from 1.0 to 2.5 contains both 1.0 and 2.5.
        return time >= start && time <= end;
    }

    public static Region[] loadRegions(FileHandle timeStampHandle) {
        List<Region> result = new ArrayList<Region>();
        // Splitting on \r?\n accepts both Unix and Windows line endings.
        String[] rawList = timeStampHandle.readString().split("\r?\n");
        for (String line : rawList) {
            // Unlike RegionList, lines are not length-checked, so a short line throws; blank lines
            // are skipped.
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] data = line.split("\t");
            // Columns after the third are ignored. For example, "0.5\t2.0\tintro" yields
            // Region("intro", 0.5, 2.0).
            result.add(new Region(data[2], Float.parseFloat(data[0]), Float.parseFloat(data[1])));
        }
        return result.toArray(new Region[0]);
    }
}
