/*
 * Immutable dotted version that orders by its numeric groups rather than as text. compareVersions
 * parses each dot-separated group as an int and pads the shorter version with zeros, and equals
 * and hashCode follow that ordering.
 */
package f.g.b.version;

/**
 * 可比较大小的版本号
 */
public class Version implements Comparable<Version> {
    private String version;
    
    public Version(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        // Needs one or more digit groups joined by single dots, so "", "1.", ".1" and "1.a" are
        // rejected.
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }
        this.version = version;
    }

    public final String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a Version.
        if (Version.class != o.getClass()) {
            return false;
        }
        // Equality follows numeric comparison, so "1.0" equals "1"; hashCode is overridden to
        // match.
        return this.compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        String[] vals = version.split("\\.");
        int end = vals.length;
        // trailing zero groups do not affect comparison
        while (end > 0 && vals[end - 1].matches("0+")) {
            end--;
        }
        int h = 1;
        for (int i = 0; i < end; i++) {
            // Leading zeros are stripped but one digit kept, so "007" hashes as "7" and "00" as
            // "0", matching parseInt; "1.01.0" and "1.1" both hash groups "1","1".
            h = 31 * h + vals[i].replaceFirst("^0+(?=.)", "").hashCode();
        }
        return h;
    }

    @Override
    public int compareTo(Version that) {
        // A null argument sorts below any version.
        if (that == null) {
            return 1;
        }
        return compareVersions(this.getVersion(), that.getVersion());
    }

    public static int compareVersions(String v1, String v2) {
        if (v1 == null && v2 == null) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        String[] vals1 = v1.split("\\.");
        String[] vals2 = v2.split("\\.");
        int i = 0;
        // missing parts of the shorter version count as 0
        int count = Math.max(vals1.length, vals2.length);
        // "1.10" against "1.9" compares 10 with 9 and returns 1, though "1.10" sorts first as
        // text.
        while (i < count) {
            int val1 = 0;
            int val2 = 0;
            if (i < vals1.length) {
                val1 = Integer.parseInt(vals1[i]);
            }
            if (i < vals2.length) {
                val2 = Integer.parseInt(vals2[i]);
            }
            if (val1 < val2) {
                return -1;
            }
            if (val1 > val2) {
                return 1;
            }
            i++;
        }
        return 0;
    }
}
