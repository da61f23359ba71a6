/*
 * Declares a list of items and a refresh whose outcome goes to a ResultCallback. IapService
 * implements both on top of its CD key calls.
 */
package app.plugin;

import java.util.List;

import app.async.combine.ResultCallback;

/**
 * Slot ServiceLocator.localeManager, filled with the CD key service (IapService): the user
 * center lists its items, and opening it refreshes them.
 */
public interface LocaleManager {

    List<?> getItems();

    /**
     * Refreshes the items; the callback (may be null) is told the outcome.
     */
    void setCallback(ResultCallback callback);
}
