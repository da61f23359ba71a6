/*
 * Popup dialog game that reports one of two outcomes to a single ConfirmListener: dismiss removes
 * the popup and calls onDismiss, while resetFlags removes it and calls onConfirm. show adds it to
 * the launcher's popup games, and exit always takes the dismiss path.
 */
package com.obmebex.lib.gdx.core.dialog.confirm;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;

public abstract class ConfirmDialogGame<W extends ConfirmDialogWorld, A extends ConfirmDialogAsset> extends JadeGame<W, A> {

    public boolean getClosable() {
        return closable;
    }

    private boolean closable = true;

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    /**
     * 退出或取消需要隐藏对话框
     */
    @Override
    public void exit() {
        dismiss();
    }

    /**
     * Despite its name, this is the confirm path: after the popup is removed, the listener gets
     * onConfirm, not onDismiss.
     */
    public void resetFlags() {
        GameLauncher.getInstance().removePopupGame(this);
        if (dismissListener != null) {
            dismissListener.onConfirm();
        }
    }

    public void dismiss() {
        GameLauncher.getInstance().removePopupGame(this);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public ConfirmListener getDismissListener() {
        return dismissListener;
    }

    public void show() {
        GameLauncher.getInstance().addPopupGame(this);
    }

    /**
     * Set only through setConfirmListener; when it is null, both closing paths just remove the
     * popup.
     */
    private ConfirmListener dismissListener;

    public void setConfirmListener(ConfirmListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onDismiss();
    }
}
