/*
 * Declares a world with two layouts, one for TV and one default, switched by calling the matching
 * method.
 */
package app.world;

/**
 * A world that lays itself out differently on TV; GameLaunchAction picks the layout once the
 * game has started.
 */
public interface GameWorld {

    void showTv();

    void showDefault();
}
