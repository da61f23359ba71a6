/*
 * Builds shuffled answer lists that mix correct words with distractors read from text files in the
 * wordwrite asset folder, and loads an image for each entry. The constructor used fixes the mode:
 * the single-word one reads a file chosen by type and drops that word, and the array one reads
 * choices.txt and drops every given word. The build methods pad the correct entries with random
 * distractors and shuffle, and loadTextures maps each entry to wordwrite/<entry>.png.
 */
package com.obmebex.lms.zhstory.framework.word;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一些有关如何处理单词选项的辅助函数
 */

public class WordChoices {

    private String word;
    private BaseStoryWorld world;
    private List<String> choices = new ArrayList<String>();
    private static final String WORD_DIR = "wordwrite";
    private String[] words;

    public WordChoices(BaseStoryWorld storyWorld) {
        world = storyWorld;
    }

    private void loadChoices(BaseStoryWorld storyWorld, String except, int type) {
        choices = new ArrayList<String>();
        String choicesList = new String();

        // Type 1 reads choices.txt and type 2 reads choices_two_words.txt; any other type keeps
        // the empty string, which yields a single empty choice.
        if (type == 1) {
            choicesList = storyWorld.getAsset().readText(WORD_DIR + "/choices.txt");
        } else if (type == 2) {
            choicesList = storyWorld.getAsset().readText(WORD_DIR + "/choices_two_words.txt");
        }

        choicesList = choicesList.trim();
        // The text is split on the platform line separator and each line on commas, so "a,b" plus
        // "c" on the next line gives [a, b, c]. Pieces are not trimmed, and duplicates stay.
        String[] lines = choicesList.split(System.getProperty("line.separator"));

        for (int i = 0; i < lines.length; i++) {

            String[] lineChoices = lines[i].trim().split(",");
            for (int j = 0; j < lineChoices.length; j++) {
                choices.add(lineChoices[j]);
            }
        }

        // List.remove(Object) drops only the first equal entry, so a word listed twice still
        // remains once as a distractor.
        choices.remove(except);
    }
    public WordChoices(BaseStoryWorld storyWorld, String word, int type) {
        this.word = word;
        world = storyWorld;
        loadChoices(storyWorld, word, type);
    }

    public WordChoices(BaseStoryWorld storyWorld, String[] words) {
        world = storyWorld;
        this.words = words;
        loadChoicesExcept(storyWorld, words);
    }

    private void loadChoicesExcept(BaseStoryWorld storyWorld, String[] except) {
        choices = new ArrayList<String>();
        String choicesList = new String();
        choicesList = storyWorld.getAsset().readText(WORD_DIR + "/choices.txt");

        choicesList = choicesList.trim();
        String[] lines = choicesList.split(System.getProperty("line.separator"));

        for (int i = 0; i < lines.length; i++) {

            String[] lineChoices = lines[i].trim().split(",");
            for (int j = 0; j < lineChoices.length; j++) {
                choices.add(lineChoices[j]);
            }
        }
        for (int i = 0; i < except.length; i++) {
            choices.remove(except[i]);
        }
    }

    public List<String> buildChoices(int min, int nchoices) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < min; i++) {
            out.add(word);
        }
        // Distractors are drawn with replacement, so one can appear twice; if nchoices is at most
        // min, no distractors are added.
        int remainder = nchoices - min;
        for (int i = 0; i < remainder; i++) {
            Integer choose = Rand.nextInt(choices.size());
            out.add(choices.get(choose));
        }

        Collections.shuffle(out);
        return out;
    }

    public List<String> buildChoicesWithWords(int nchoices) {
        List<String> out = new ArrayList<String>();
        int remainder;

        for (int i = 0; i < words.length; i++) {
            out.add(words[i]);
        }

        // With more words than nchoices, remainder is negative and the list holds just the words.
        remainder = nchoices - words.length;
        for (int i = 0; i < remainder; i++) {
            Integer choose = Rand.nextInt(choices.size());
            out.add(choices.get(choose));
        }

        Collections.shuffle(out);
        return out;
    }

    public List<TextureRegion> loadTextures(List<String> choices) {
        List<TextureRegion> out = new ArrayList<TextureRegion>();
        for (int i = 0; i < choices.size(); i++) {
            String currChoice = choices.get(i);
            TextureRegion region = world.getAsset().loadImage(WORD_DIR + "/" + currChoice + ".png");
            out.add(region);
        }
        return out;
    }
}
