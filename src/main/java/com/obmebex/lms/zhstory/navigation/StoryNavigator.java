/*
 * Steps a player through the ordered scene games of one story, and one shared instance holds the
 * scene names, the current position and the story's key and id. setStory fills these and sets the
 * position to zero. Each navigation method then loads the scene at the new position by name
 * through JadeGameLoader and starts it with GameLauncher. Moves past the opening scene also save
 * the position under the story key, so restoreIndex can bring it back later.
 */
package com.obmebex.lms.zhstory.navigation;

import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.framework.BaseStoryGame;
import com.obmebex.lms.zhstory.framework.common.WordGroupCache;
import com.obmebex.lms.zhstory.framework.common.IntSettings;
import com.obmebex.lms.zhstory.framework.info.StoryInfo;
import com.obmebex.lms.zhstory.framework.info.WordInfo;
import com.obmebex.lms.zhstory.popup.start.board.PopupStartBoardGame;

public class StoryNavigator {
    /**
     * Scene names for the current story in play order, as returned by WordGroupCache for the story
     * key.
     */
    public String[] stories;
    public int index;
    private String storyKey;
    private String storyId;

    public static StoryNavigator instance;

    private StoryNavigator() {
    }

    public static final String PACKAGE_NAME = "com.obmebex.lms.zhstory";

    public String[] getStories() {
        return stories;
    }

    public Integer getStoryIndex(String name) {
        return WordInfo.countWords(name);
    }

    private String firstStoryName() {
        if (stories != null && stories.length > 0) {
            return stories[0];
        }
        return null;
    }

    /**
     * Must run before any navigation, since the other methods read stories, storyKey and storyId.
     * It also clears any position restored earlier.
     */
    public void setStory(String storyKey) {
        this.storyKey = storyKey;
        storyId = StoryInfo.getValue(this.storyKey);
        stories = WordGroupCache.getWords(this.storyKey);
        index = 0;
    }

    public static StoryNavigator getInstance() {
        if (instance == null) {
            instance = new StoryNavigator();
        }
        return instance;
    }

    private void recordProgress() {
        IntSettings.setInt(storyKey, index);
    }

    /**
     * Always loads stories[0], whatever the current index is.
     */
    public BaseStoryGame<?, ?> getCurrentGame() {
        String storyName = firstStoryName();
        return (BaseStoryGame<?, ?>) JadeGameLoader.loadGame(AppConfig.appName, storyName);
    }

    public void resetToStart() {
        JadeGame game = getCurrentGame();
        // The story key is handed to the first scene as its only argument.
        game.setArguments(new String[]{getInstance().getStoryKey()});
        index = 0;
        GameLauncher.getInstance().startGame(game);
    }

    /**
     * Call this after setStory, which would otherwise put the position back to zero.
     */
    public void restoreIndex() {
        index = IntSettings.getInt(storyKey);
    }

    public void openCurrentStory() {
        // Position zero restarts from the first scene through resetToStart and saves nothing.
        if (index == 0) {
            resetToStart();
        } else {
            String storyName = stories[index];
            BaseStoryGame game = (BaseStoryGame) JadeGameLoader.loadGame(AppConfig.appName, storyName);
            GameLauncher.getInstance().startGame(game);
            recordProgress();
        }
    }

    public void openStoryByPrefix() {
        // Jumps to the first scene whose name starts with the story id. If none matches, nothing
        // is started, and the position is not saved either way.
        for (int i = 0; i < stories.length; i++) {
            String story = stories[i];
            if (story.startsWith(storyId)) {
                index = i;
                String storyName = stories[index];
                GameLauncher.getInstance().startGame((BaseStoryGame) JadeGameLoader.loadGame(AppConfig.appName, storyName));
                break;
            }
        }
    }

    public void goNext() {
        if (this.hasNext()) {
            // The position is advanced before indexing, so from index 2 the scene at stories[3] is
            // started.
            String storyName = stories[++index];
            BaseStoryGame game = (BaseStoryGame) JadeGameLoader.loadGame(AppConfig.appName, storyName);
            GameLauncher.getInstance().startGame(game);
            recordProgress();
        }
    }

    public void goPrevious() {
        if (this.hasPrevious()) {
            String storyName = stories[--index];
            JadeGame game = (BaseStoryGame) JadeGameLoader.loadGame(AppConfig.appName, storyName);
            // The start board popup also receives the story key and its word count as arguments.
            if (game instanceof PopupStartBoardGame) {
                int chars = WordInfo.countWords(storyKey);
                game.setArguments(new String[]{storyKey,  String.valueOf(chars)});
            }
            GameLauncher.getInstance().startGame(game);
            recordProgress();
        }
    }

    public void dismissPopup() {
        GameLauncher.getInstance().goBack();
    }

    public boolean hasNext() {
        if (stories == null) return false;
        // With five scenes, index 3 gives 4 < 5 and returns true, while index 4 returns false.
        return index + 1 < stories.length;
    }

    public boolean hasPrevious() {
        if (stories == null) return false;
        return index > 0;
    }

    public int getIndex() {
        return index;
    }

    public String getStoryId() {
        // With no story set, this falls back to AppConfig.defaultBundle and keeps that value.
        if (storyId == null) {
            storyId = AppConfig.defaultBundle;
        }
        return storyId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStoryKey() {
        return storyKey;
    }

    /**
     * The folder of the current story's files (its story id).
     */
    public String getFolderName() {
        return getStoryId();
    }

    public boolean isSpecialIntro() {
        // True only on the second scene (index 1) of a story other than "threepig".
        return StoryNavigator.getInstance().getIndex() == 1 && ! storyId.equals("threepig");
    }

}
