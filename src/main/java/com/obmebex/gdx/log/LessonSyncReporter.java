package com.obmebex.gdx.log;

/**
 * Holder in ServiceLocator.logger; nothing in the app calls it yet.
 */
public class LessonSyncReporter {
}
