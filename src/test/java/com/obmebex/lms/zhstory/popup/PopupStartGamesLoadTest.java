/*
 * Loads popup.start.game0 through popup.start.game8 by name while a DefaultGameFactory is in
 * place. Each loaded game must be exactly the class PopupStartGameNGame in its own package, must
 * be that class's getInstance singleton, and must report the name it was loaded by. The previous
 * gameFactory is put back in the finally block, so a failed assertion still restores it.
 */
package com.obmebex.lms.zhstory.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.lms.zhstory.AppConfig;

import app.plugin.DefaultGameFactory;
import app.plugin.GameFactory;
import app.plugin.ServiceLocator;

import org.junit.Test;

/** The opening mini-games that no story step opens still load by their names, as a story's scene list would name them. */
public class PopupStartGamesLoadTest {

    @Test
    public void eachStartGameLoadsByName() throws Exception {
        GameFactory factory = ServiceLocator.gameFactory;
        ServiceLocator.gameFactory = new DefaultGameFactory();
        try {
            // The bound is inclusive: nine games, numbered 0 to 8.
            for (int i = 0; i <= 8; i++) {
                String name = "popup.start.game" + i;
                JadeGame game = JadeGameLoader.loadGame(AppConfig.appName, name);
                Class<?> type = Class.forName("com.obmebex.lms.zhstory.popup.start.game" + i + ".PopupStartGame" + i + "Game");
                assertSame(type, game.getClass());
                // getInstance is static, so invoke takes null as its target.
                assertSame(type.getMethod("getInstance").invoke(null), game);
                assertEquals(name, game.getGameName());
            }
        } finally {
            ServiceLocator.gameFactory = factory;
        }
    }
}
