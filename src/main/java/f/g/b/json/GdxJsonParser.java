/*
 * Turns JSON text, or a file's whole text, into a libGDX JsonValue tree, and can add commas
 * between entries written one per line before parsing.
 */
package f.g.b.json;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class GdxJsonParser {
    public static final String TAG = "GdxJsonParser";

    /**
     * 解析文件
     */
    public static JsonValue parseFile(FileHandle fileHandle) {
        String content = fileHandle.readString();
        return parse(content);
    }

    /**
     * 解析字符串
     */
    public static JsonValue parse(String content) {
        // Empty or null input yields a string-valued JsonValue rather than an exception.
        if (content == null || content.equals("")) {
            return new JsonValue("");
        }
        JsonReader jsonReader = new JsonReader();
        return jsonReader.parse(content);
    }

    /**
     * 关键词后面自动加，
     */
    public static String fixMissingCommas(String str) {
        if (str == null) {
            return null;
        }
        // Lines are rejoined without their line breaks; each middle line gets a comma unless the
        // line after it is empty or starts with '}'.
        String[] lines = str.split("\\n");
        StringBuilder buf = new StringBuilder();
        buf.append(lines[0]);
        // For example the lines {, "x":1, "y":2, } give {"x":1,"y":2}: a comma follows "x":1
        // because "y":2 comes next, and none follows "y":2 because } does.
        for (int i = 1; i < lines.length - 1; i++) {
            char c = lines[i + 1].isEmpty() ? '}' : lines[i + 1].charAt(0);
            buf.append(lines[i]);
            // no comma when the next line closes an object
            if (c != '}') {
                buf.append(",");
            }
        }
        // One-line input has no last line apart from the first, so it comes back unchanged.
        if (lines.length > 1) {
            buf.append(lines[lines.length - 1]);
        }
        return buf.toString();
    }
}
