package app.network.callback;

/**
 * Completion callback for asynchronous network requests; exactly one method is expected per
 * request.
 */
public interface OrderCallback<T> {

    /**
     * 操作成功的回调
     * @param result 结果
     */
    void onSuccess(T result);

    /**
     * 操作失败的回调
     * @param t 失败原因
     */
    void onFailure(Throwable t);

}
