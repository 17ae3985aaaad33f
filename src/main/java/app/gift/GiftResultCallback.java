/*
 * Receives one asynchronous outcome: data on success, or an error code with a message.
 */
package app.gift;

public interface GiftResultCallback<T> {
    void onSuccess(T data);

    void onFail(int errorCode, String msg);
}
