/*
 * Default DialogService that routes confirms, messages and prompts to the Dialogs helpers and
 * shows confirm mini-games through JadeGameLoader. Adapters turn button and game events into
 * ConfirmCallback calls. Queries this class cannot answer get constant results: every id is
 * available, memory usage is 0, device id and package info are empty strings, and requestChoice
 * completes at once.
 */
package app.plugin.base;

import app.plugin.DialogService;
import app.ui.dialog.Dialogs;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.lib.gdx.core.dialog.confirm.ConfirmDialogGame;

import common.dialog.ButtonClickListener;
import common.dialog.TextInputListener;

/**
 * 对话框插件
 */
public abstract class DialogPlugin implements DialogService {

    @Override
    public boolean isAvailable(int... ids) {
       return true;
    }

    /**
     * Runs the task inline on the calling thread; null is ignored.
     */
    @Override
    public void execute(Runnable r) {
        if(r!=null){
            r.run();
        }
    }

    @Override
    public long getMemoryUsage() {
        return 0;
    }

    @Override
    public void showConfirmDialog(String titleId, String confirmLabelId, String cancelLabelId, String descriptionId, final ConfirmCallback callback) {
        Dialogs.showConfirmWithLabels(titleId, confirmLabelId, cancelLabelId, descriptionId, new ButtonClickListener() {

            @Override
            public void onClick(int which) {
                if (callback != null) {
                    // Button index 0 means confirm; every other index, such as 1, counts as
                    // cancel.
                    if (which == 0) {
                        callback.onConfirm();
                    } else {
                        callback.onCancel();
                    }
                }
            }

        });
    }

    @Override
    public void showNotification(String notificationId) {
        Dialogs.showMessageIfChanged(notificationId);
    }

    @Override
    public void showMessage(String promptId) {
        Dialogs.showMessage(promptId);
    }

    @Override
    public void dismissMessage() {
        Dialogs.dismissMessage();
    }

    @Override
    public String getAppType() {
        // The name of the libGDX ApplicationType, for example Android or Desktop.
        return Gdx.app.getType().toString();
    }


    @Override
    public void collectGarbage() {
        // Only a request to the JVM; collection may not happen right away.
        System.gc();
    }

    @Override
    public void dismissPrompt() {
        Dialogs.dismissPrompt();
    }

    @Override
    public String getDeviceId() {
       return "";
    }

    @Override
    public void showConfirmGame(String packageName, String screenName, final ConfirmCallback callback) {
        // The loaded game must be a ConfirmDialogGame, or the cast throws ClassCastException.
        ConfirmDialogGame game = (ConfirmDialogGame) JadeGameLoader.loadGame(packageName, screenName);
        game.setConfirmListener(new ConfirmDialogGame.ConfirmListener() {

            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onDismiss() {
                // Dismissing the game counts as a cancel.
                if (callback != null) {
                    callback.onCancel();
                }
            }

        });
        game.show();
    }

    @Override
    public void showPrompt(String promptId, String summnary, TextInputListener listener) {
        Dialogs.showPrompt(promptId, summnary, listener);
    }

    @Override
    public void requestChoice(final int[] subCommandIds, final ChoiceCallback callback) {
        // subCommandIds is ignored; the callback completes immediately without a choice.
        if (null != callback) {
            callback.onComplete();
        }
    }

    @Override
    public String getPackageInfo(String packageName) {
        return "";
    }

}
