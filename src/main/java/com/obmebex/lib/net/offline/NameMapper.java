/*
 * Two-way conversion between asset tags and the file names used on disk.
 */
package com.obmebex.lib.net.offline;

public interface NameMapper {
    
    public String toFileName(String tag);
    
    public String toTag(String fileName);

}
