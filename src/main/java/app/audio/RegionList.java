/*
 * Loads regions from a tab-separated file, with start, end and name per line, into a list and
 * finds them by name, position or identity.
 */
package app.audio;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

public class RegionList {

    private List<Region> regions = new ArrayList<Region>();

    public RegionList(FileHandle timestampHandle) {
        // Splits on \n only. The trim below removes a trailing \r and surrounding whitespace.
        String[] rawList = timestampHandle.readString().split("\n");
        for (String line : rawList) {
            String[] data = line.trim().split("\t");
            // Lines with fewer than three columns, blank lines included, are skipped rather than
            // failing.
            if (data.length >= 3) {
                regions.add(new Region(data[2], Float.parseFloat(data[0]), Float.parseFloat(data[1])));
            }
        }
    }

    public List<Region> getRegions() {
        return regions;
    }

    public Region findRegion(String name) {
        for (Region region : regions) {
            // With duplicate names, the first region in file order wins, and so does hasRegion's
            // answer.
            if (region.getName().equals(name)) {
                return region;
            }
        }
        return null;
    }

    public Region getRegion(int index) {
        return regions.get(index);
    }

    public boolean containsRegion(Region region) {
        // Region as shown does not override equals, so this checks for the same instance.
        return regions.contains(region);
    }

    public boolean hasRegion(String name) {
        for (Region region : regions) {
            if (region.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
