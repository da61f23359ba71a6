/*
 * Base for a popup dialog run as its own game: show adds it to the launcher's popup games, and
 * exit removes it again and then tells the one dismiss listener, if any. The closable flag is only
 * stored and reported here.
 */
package com.obmebex.lib.gdx.core.dialog;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;

public abstract class DialogGame<W extends DialogWorld, A extends DialogAsset> extends JadeGame<W, A> {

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
        // Closing, by exit or by cancel, goes through resetFlags, so the popup is removed before
        // the listener hears of it.
        resetFlags();
    }

    public void resetFlags() {
        GameLauncher.getInstance().removePopupGame(this);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public void show() {
        GameLauncher.getInstance().addPopupGame(this);
    }

    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
