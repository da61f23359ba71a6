/*
 * Makes OrderCallback results arrive on the libGDX render thread. onSuccess and onFailure are
 * final and only queue a Runnable through Gdx.app.postRunnable, which later passes the captured
 * value to handleSuccess or handleFailure.
 */
package app.async;

import app.network.callback.OrderCallback;

import com.badlogic.gdx.Gdx;

/**
 * 统一包装OrderCallback，强制回调运行在 Gdx 渲染线程。
 */
public abstract class AsyncCallback<T> implements OrderCallback<T> {

    @Override
    public final void onSuccess(final T result) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                handleSuccess(result);
            }
        });
    }

    @Override
    public final void onFailure(final Throwable t) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                handleFailure(t);
            }
        });
    }

    /**
     * Runs later on the render thread, not inside onSuccess, so code after the onSuccess call
     * cannot rely on it having run.
     */
    public abstract void handleSuccess(T result);

    public abstract void handleFailure(Throwable t);
}
