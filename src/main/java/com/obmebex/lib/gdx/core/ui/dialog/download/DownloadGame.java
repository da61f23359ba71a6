/*
 * Declares the hooks a download dialog must implement, one per download event, each given the
 * product id. onDownloadRequest is the only one with a body, and it forwards to onDownloadStart. A
 * subclass therefore sees the start of a download at request time unless it overrides
 * onDownloadRequest.
 */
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
     * A download was asked for (after the user's confirmation): the dialog shows from here, as the
     * content plugin tells no start of its own.
     */
    public void onDownloadRequest(String productId) {
        onDownloadStart(productId);
    }

    public abstract void onDownloadStart(String productId);

    public abstract void onDownloadProgress(String productId, float progress);

    public abstract void onDownloadFinish(String productId);

    public abstract void onDownloadCancel(String productId);

    public abstract void onDownloadError(String productId);
}
