/*
 * Replaces speech with typed input: startListening shows a text dialog that lists the phrases, and
 * whatever the user enters becomes the recognition result. The inherited listening flag ensures at
 * most one result goes out per prompt, whether the user submits or cancels.
 */
package app.asr.plugin;

import app.plugin.ServiceLocator;
import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.asr.RecognizedWord;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.util.StringUtils;

import common.dialog.TextInputListener;

/**
 * Dialog asr plugin, show keyboard dialog for text input
 *
 * Dialog ASR
 */
public class DialogAsrPlugin extends BaseAsrPlugin {

    @Override
    public boolean supportsRecording() {
        return false;
    }

    @Override
    public void startListening(final Callback2 callback) {
        // A missing init or missing phrases is only reported through the debug handler; execution
        // goes on and the prompt is still shown.
        if (!isInitiated()) {
            ExceptionHandler.reportThrowableDebug(new AsrException("asr is not initiated"));
        } else if (phrases == null) {
            ExceptionHandler.reportThrowableDebug(new AsrException("asr phrases is null"));
        }

        listening = true;

        ServiceLocator.themeManager.showPrompt("语音输入模拟器", "Phrases:" + StringUtils.join(phrases, ",") + "\n输入文字模拟语音输入：", new TextInputListener() {

            @Override
            public void onInput(String input) {
                // Input that arrives after stopListening, cancel or an earlier answer has cleared
                // listening is ignored.
                if (listening) {
                    // Splits on single spaces, so "go left" gives two words, each with confidence
                    // 1, and the whole text becomes the sentence.
                    String[] words = input.split(" "); // 逐词分解

                    RecognizedWord[] resultWords = new RecognizedWord[words.length];
                    for (int i = 0; i < words.length; i++) {
                        resultWords[i] = new RecognizedWord(words[i], 1);
                    }

                    listening = false;
                    callback.onResult(new RecognitionResult(new RecognizedWord(input, 1), resultWords));
                }
            }

            @Override
            public void cancel() {
                if (listening) {
                    listening = false;
                    callback.onResult(RecognitionResult.EMPTY);
                }
            }

        });
    }

}
