/*
 * Builds per-name word arrays from GameInfoWord rows once, in a static block, filing args[0] of
 * each row under the row's name. wordList records each distinct name in first-seen order, so
 * wordAt(i) gives the i-th name, and countWords gives a name's word count or 0 if the name is
 * unknown. load just points data at the same rows.
 */
package com.obmebex.lms.zhstory.framework.info;

import com.obmebex.lms.zhstory.info.shared.GameInfoWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述一个World的每一条单词信息
 */

public class WordInfo extends InfoManager {

    // 当前World的单词data
    public static List<String> wordList = new ArrayList<String>();
    public static HashMap<String, String[]> wordsByGroup = new HashMap<String, String[]>();

    static {
        InfoItem[] infos = GameInfoWord.data;
        HashMap<String, List<String>> tempItems = new HashMap<String, List<String>>();

        for (InfoItem inf : infos) {
            String key = inf.name;
            String value = inf.args[0];

            if (!tempItems.containsKey(key)) {
                tempItems.put(key, new ArrayList<String>());
                wordList.add(key);
            }
            tempItems.get(key).add(value);
        }
        for (String key : tempItems.keySet()) {
            List<String> currList = tempItems.get(key);
            String[] items = currList.toArray(new String[currList.size()]);
            wordsByGroup.put(key, items);
        }
    }

    /**
     * 得到这个名字的单词数量
     */
    public static int countWords(String name) {
        if (!wordsByGroup.containsKey(name)) {
            return 0;
        }
        return wordsByGroup.get(name).length;
    }

    public WordInfo(String type) {
        super(type);
    }

    @Override
    public void load() {
        data = GameInfoWord.data;
    }

    /**
     * An index outside 0 to wordList.size() - 1 throws IndexOutOfBoundsException.
     */
    public static String wordAt(int i) {
        return wordList.get(i);
    }
}
