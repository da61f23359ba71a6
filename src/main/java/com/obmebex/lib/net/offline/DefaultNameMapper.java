/*
 * toFileName and toTag are inverses, so a file listing can be turned back into the tags it stores.
 * URLEncoder turns a tag such as "a/b c" into "a%2Fb+c", which has no path separator.
 */
package com.obmebex.lib.net.offline;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Names each file after its tag, URL-encoded so that any tag (a URL, a path) gives one safe file
 * name, and decodes the name back to the tag.
 */
public class DefaultNameMapper implements NameMapper {

    private static final String CHARSET = "UTF-8";

    @Override
    public String toFileName(String tag) {
        try {
            return URLEncoder.encode(tag, CHARSET);
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch cannot be reached in practice; wrapping
            // the exception keeps the method free of a checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toTag(String fileName) {
        try {
            return URLDecoder.decode(fileName, CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
