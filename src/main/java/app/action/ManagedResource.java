/*
 * Extends the libGDX Disposable with an isDisposed query alongside dispose.
 */
package app.action;

import com.badlogic.gdx.utils.Disposable;

public interface ManagedResource
    extends Disposable
{

    @Override
    public abstract void dispose();

    public abstract boolean isDisposed();
}
