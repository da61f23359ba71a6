/*
 * Holds one header row and the data rows as string arrays, kept by reference.
 */
package app.table;

public class CsvTable {
    
    public String [] headers;
    public String [][] rows;
    
    public CsvTable(String [] headers, String [][] rows){
        this.headers = headers;
        this.rows = rows;
    }    
}
