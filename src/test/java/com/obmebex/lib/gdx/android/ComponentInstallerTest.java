/*
 * Puts a proxy Application into Gdx.app that records each log call as "tag: message" and returns
 * empty Preferences. It then installs components in the launcher's order and checks that the
 * LogManager found through ServiceLocator writes one formatted event line.
 */
package com.obmebex.lib.gdx.android;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.obmebex.gdx.log.LogManager;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.plugin.ServiceLocator;

public class ComponentInstallerTest {

    /**
     * This is an instance field, so each test starts with an empty list.
     */
    private final List<String> logLines = new ArrayList<>();

    @After
    public void tearDown() {
        Gdx.app = null;
    }

    @Test
    public void installedEventLoggerIsFoundThroughServiceLocatorAndWritesToTheLog() {
        // An app whose log is recorded and whose preferences are empty.
        final Preferences preferences = (Preferences) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Preferences.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("log")) {
                        logLines.add(args[0] + ": " + args[1]);
                    }
                    // getPreferences returns the empty preferences; all other calls return null.
                    return method.getName().equals("getPreferences") ? preferences : null;
                });

        // The launcher's order: storage, then core.
        ComponentInstaller.installStorageComponents();
        ComponentInstaller.installCoreComponents();
        // The logger is looked up by its class in ServiceLocator.
        LogManager logger = ServiceLocator.getService(LogManager.class);
        logger.logEvent("zhstory", "story-open", Collections.<String, Object>singletonMap("story", "threepig"));

        // The list must hold exactly one line, so installing writes nothing through log. The line
        // has the tag EVENT_LOG, the category in brackets, the event name and the map in double
        // braces.
        assertEquals(Collections.singletonList("EVENT_LOG: [zhstory] story-open {{story=threepig}}"), logLines);
    }
}
