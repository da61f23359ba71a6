/*
 * Implementations provide the abstract methods. The defaults at the end only forward under other
 * names, for example getLevel to getVolume, getWeight to getScore, and getSimilarWords and
 * getAliases to findSynonyms. There are two ways to listen: startListening(Callback2) takes the
 * callback directly, while the phrase form uses the one stored by setCallback, so setCallback has
 * to come first.
 */
package app.plugin;

import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.asr.config.AsrConfig;

import java.util.List;
import java.util.Map;

/**
 * 语音识别插件 (ServiceLocator.asrPlugin). Callers set a result callback, then start listening
 * for a list of phrases; the plugin family (AsrPluginBase and its subclasses) prepares the phrases
 * and listens with a callback.
 */
public interface AsrPlugin {

    /**
     * Results of one listening session.
     */
    interface Callback2 {
        void onPartialResult(RecognitionResult partialResult);

        void onFinalResult(RecognitionResult finalResult);

        void onError(AsrException e);

        /**
         * The plugins' name for a final result.
         */
        default void onResult(RecognitionResult result) {
            // Implementers override onFinalResult; a call to onResult reaches it unless onResult
            // itself is overridden.
            onFinalResult(result);
        }
    }

    /**
     * Told when the phrases are ready.
     */
    interface SuccessListener {
        void onSuccess();
    }

    boolean isSupported();

    boolean supportsRecording();

    void init();

    boolean isInitiated();

    boolean isEnabled();

    float getVolume();

    void setMode(AsrConfig mode);

    AsrConfig getMode();

    void setScores(Map<String, Float> scores);

    Map<String, Float> getScores();

    void setSynonyms(Map<String, List<String>> synonyms);

    Map<String, List<String>> getSynonyms();

    float getScore(String word);

    List<String> findSynonyms(String word);

    void setPhrases(String[] phrases, SuccessListener listener);

    void setAddPuncToEnd(boolean addPuncToEnd);

    void startListening(Callback2 callback);

    /**
     * Sets the callback that startListening(String[], SuccessListener) listens with.
     */
    void setCallback(Callback2 callback);

    /**
     * Prepares the phrases, tells the listener, then listens with the callback set before.
     */
    void startListening(String[] phrases, SuccessListener listener);

    boolean isListening();

    void stopListening();

    void cancel();

    void pause();

    void resume();

    boolean isPaused();

    int getStatusCode();

    String getRecordingPath();

    String getRecordingDirectory();

    void dispose();

    /**
     * Gives the same answer as isInitiated; implementations override isInitiated.
     */
    default boolean isInitialized() {
        return isInitiated();
    }

    default void setConfig(AsrConfig config) {
        // setConfig is setMode under another name; implementations override setMode.
        setMode(config);
    }

    default float getLevel() {
        return getVolume();
    }

    default float getWeight(String word) {
        return getScore(word);
    }

    default List<String> getSimilarWords(String word) {
        return findSynonyms(word);
    }

    default List<String> getAliases(String word) {
        return findSynonyms(word);
    }

    /**
     * A failed try may be listened for again.
     */
    default boolean canRetry() {
        // A disabled plugin therefore never offers a retry.
        return isEnabled();
    }

    default void pauseAll() {
        // Uses this plugin's own pause only; resumeAll likewise calls resume.
        pause();
    }

    default void resumeAll() {
        resume();
    }
}
