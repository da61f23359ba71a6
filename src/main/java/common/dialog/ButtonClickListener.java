/*
 * Bridges gdx-dialogs' click callback to onClick, so app code implements only onClick and gets the
 * button index unchanged.
 */
package common.dialog;

/**
 * Told which button of a native dialog was clicked (0 = the first, confirm). The app's name for
 * gdx-dialogs' listener.
 */
public interface ButtonClickListener extends de.tomgrill.gdxdialogs.core.listener.ButtonClickListener {

    void onClick(int which);

    @Override
    default void click(int button) {
        onClick(button);
    }
}
