/*
 * For non-Chinese locales, prefers an "_en" variant of a file path when such a file exists
 * anywhere. Otherwise the original path is returned.
 */
package app.file;

import java.util.Locale;

public class LocalizedFiles {

    /**
     * A null locale counts as non-Chinese.
     */
    public static boolean isNotChinese(Locale locale) {
        // Compares by language, so a Chinese locale of any region such as zh_CN counts as
        // Chinese.
        return locale == null || !Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    public static String localizeFileName(String path, Locale locale){
        if (isNotChinese(locale)) {
            String englishPath;
            locale = Locale.ENGLISH;
            if (path.contains(".")){
                int extensionIndex = path.lastIndexOf(".");
                // The suffix goes before the last dot: "ui/title.png" becomes "ui/title_en.png",
                // and "a.b.png" becomes "a.b_en.png".
                englishPath = path.substring(0, extensionIndex) + "_" + locale.getLanguage() + path.substring(extensionIndex);
            } else{
                englishPath = path + "_" + locale.getLanguage();
            }
            // Falls back to the original path when no Internal, Local or Absolute copy of the
            // variant exists.
            if (FileUtils.existsAnywhere(englishPath)){
                return englishPath;
            }
        }
        return path;
    }
}
