package com.obmebex.lib.gdx.core.ui.dialog.download;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.source.DataSource;

/**
 * A dialog that shows the download of a data source's content, told each step by product id.
 */
public abstract class DownloadGame<W extends DialogWorld, A extends DialogAsset> extends DialogGame<W, A> {

    /**
     * The source whose content is downloaded.
     */
    public abstract void setDataSource(DataSource dataSource);

    /**
     * A download was asked for; it may still wait for the user's confirmation.
     */
    public void onDownloadRequest(String productId) {
    }

    public abstract void onDownloadStart(String productId);

    public abstract void onDownloadProgress(String productId, float progress);

    public abstract void onDownloadFinish(String productId);

    public abstract void onDownloadCancel(String productId);

    public abstract void onDownloadError(String productId);
}
