/*
 * Check applied to an HTTP response before its body is read; a rejection fails the download.
 */
package app.download;

import okhttp3.Response;

public interface ResponseValidator {
    boolean isValid(Response response);
}
