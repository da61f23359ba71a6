/*
 * Base AsrPlugin implementation that holds the state every recognizer shares: the listening flag,
 * the active AsrConfig mode, the result callback, word scores and synonyms. The two-argument
 * startListening chains setPhrases into the subclass's single-argument startListening with the
 * stored resultCallback. recognize turns phrases into a full-confidence RecognitionResult for the
 * simulated plugins.
 */
package app.plugin.base;

import app.plugin.AsrPlugin;
import app.task.TaskScheduler;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.asr.RecognizedWord;
import com.obmebex.gdx.asr.config.AsrConfig;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.util.Rand;
import com.obmebex.gdx.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础ASR 插件
 */
public abstract class AsrPluginBase implements AsrPlugin {

    protected boolean listening; // 是否正在录音等待
    private Map<String, List<String>> synonyms = new HashMap<>(); // 同义词
    /**
     * Stays null until setScores runs; getScore expects a map to be present.
     */
    private Map<String, Float> scores; // 语音识别分数

    protected AsrConfig mode = AsrConfig.DEFAULT; // 识别模式

    /**
     * Set through setCallback and used only by the two-argument startListening.
     */
    protected Callback2 resultCallback; // 结果回调

    @Override
    public void setCallback(Callback2 callback) {
        this.resultCallback = callback;
    }

    /**
     * Runs once setPhrases reports success: the caller's listener is told first, then listening
     * starts, so setCallback must come before this call.
     */
    @Override
    public void startListening(String[] phrases, final SuccessListener listener) {
        setPhrases(phrases, () -> {
            if (listener != null) {
                listener.onSuccess();
            }
            startListening(resultCallback);
        });
    }


    @Override
    public void setMode(AsrConfig mode) {
        this.mode = mode;
    }

    @Override
    public void setScores(Map<String, Float> scores) {
        this.scores = scores;
    }

    @Override
    public synchronized AsrConfig getMode() {
        return this.mode;
    }

    @Override
    public Map<String, Float> getScores() {
        return scores;
    }

    @Override
    public Map<String, List<String>> getSynonyms() {
        return synonyms;
    }

    @Override
    public void setSynonyms(Map<String, List<String>> synonyms) {
        this.synonyms = synonyms;
    }

    @Override
    public float getScore(String word) {
        // 优先查表，默认两字以内0.5，更长为1
        Float score = scores.get(word);
        if (null != score) {
            return score;
        }
        // Example: "ok" has length 2 and scores 0.5, while "hello" scores 1.
        return word.length() <= 2 ? 0.5f : 1f;
    }

    @Override
    public List<String> findSynonyms(String word) {
        // Returns the shared list when present, otherwise a new empty list.
        List<String> list = synonyms.get(word);
        if (null != list) {
            return list;
        }
        // The new list is not stored in the map, so adding to it registers no synonym.
        return new ArrayList<>();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Same simulation as TimedAsrPlugin: a random draw against correctRate chooses between the
     * given phrases and one empty phrase. The result is delivered after baseDelay divided by
     * speedFactor.
     */
    protected void recognizeAsync(String[] phrases, Callback2 callback) {
        listening = true;
        TaskScheduler.schedule(new Runnable() {

            @Override
            public void run() {
                String[] simulatedResults = Rand.nextFloat(1) < AppConfig.correctRate ? phrases : new String[]{""};
                RecognitionResult resultSet = recognize(simulatedResults);
                listening = false; // Reset listening state
                if (callback != null) {
                    callback.onResult(resultSet);
                }
            }

        }, AppConfig.baseDelay / AppConfig.speedFactor);
    }

    /**
     * 识别
     */
    protected RecognitionResult recognize(String[] phrases) {
        // Example: {"go left", "stop"} gives the words go, left and stop and the sentence "go left
        // stop"; an empty phrase splits into one empty word.
        List<RecognizedWord> words = new ArrayList<>();
        for (String phrase : phrases) {
            for(String word:phrase.split(" ")) {
                words.add(new RecognizedWord(word, 1f));
            }
        }
        RecognizedWord sentence = new RecognizedWord(StringUtils.join(phrases, " "), 1f);

        return new RecognitionResult(sentence, words.toArray(new RecognizedWord[] {}));
    }
}
