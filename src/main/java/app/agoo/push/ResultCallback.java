/*
 * Callback that reports either success, or failure with an error code and message.
 */
package app.agoo.push;

public interface ResultCallback{

    void onSuccess();

    void onError(String errorCode,String errorMessage);

}
