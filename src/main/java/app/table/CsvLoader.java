package app.table;

import com.badlogic.gdx.files.FileHandle;

/**
 * Splits only on "\n" and ",", so quoted fields holding commas are not supported; trim strips a
 * trailing "\r" from each line.
 */
public class CsvLoader {
    public static CsvTable parseCsv(FileHandle file) {
    
        // Any read or parse failure, including an empty file, makes this return null instead of
        // throwing.
        try {
        
            // read the file as a string with newlines separating rows
            String allLines = file.readString();
 
            // parse into lines
            String [] lines = allLines.split("\n");
        
            // first line is the header line
            String [] headers = lines[0].trim().split(",", -1); // -1 is so empty entries are included
            
            // each following line is a value line
            String [][] rows = new String[lines.length - 1][];
            // Rows may differ in length from the header; no padding or check is done.
            for (int i = 0; i < rows.length; i++){
                rows[i] = lines[i + 1].trim().split(",", -1); // -1 is so empty entries are included
            }
            return new CsvTable(headers, rows);

        } catch (Exception e) {
            return null;
        }        
    }
}
