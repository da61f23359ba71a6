/*
 * Opens an input method for a text field entity and remembers which field it serves. show chooses
 * between the platform text dialog and an in-scene number keypad by comparing the field's
 * getCursorIndex() with the TYPE constants; any other value opens nothing but still records the
 * field. The keypad is held only through a weak reference, so it is reused across calls while it
 * is still alive. hide clears the recorded field and takes the keypad out of its scene.
 */
package com.obmebex.gdx.ime;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.widget.TextFieldEntity;

import java.lang.ref.WeakReference;

public class ImeController {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_NUMBER = 2;

    private static ImeController instance;

    private TextFieldEntity textField;
    private WeakReference<NumberInputMethod> methodRef;

    /**
     * Created lazily on the first call; every later call returns that same controller.
     */
    public static ImeController getInstance() {

        if (instance == null) {
            instance = new ImeController();
        }

        return instance;
    }

    public void show(final TextFieldEntity textField, Vector2 position) {

        this.textField = textField;

        if (textField.getCursorIndex() == TYPE_TEXT) {

            // The title is empty, the field's raw text prefills the dialog and its display text is
            // the hint; both confirming and cancelling close the IME through the field.
            Gdx.input.getTextInput(new Input.TextInputListener() {

                @Override
                public void input(String text) {
                    textField.setText(text);
                    textField.hideIme();
                }

                @Override
                public void canceled() {
                    textField.hideIme();
                }
            }, "", textField.getRawText(), textField.getDisplayText());
        } else if (textField.getCursorIndex() == TYPE_NUMBER) {

            NumberInputMethod method = null;
            // Reused while the weak reference still holds it; once it has been collected, a new
            // keypad is built and referenced instead.
            if (methodRef == null || methodRef.get() == null) {
                method = new NumberInputMethod();
                methodRef = new WeakReference<>(method);
            } else {
                method = methodRef.get();
            }

            method.attach(textField);

            // 防止重复添加
            if (!textField.getScene().getAllEntities().contains(method)) {
                textField.getScene().addEntity(method);
            }

            method.setPosition(position);
        }
    }

    public TextFieldEntity getTextField() {
        return textField;
    }

    public void hide() {

        textField = null;

        if (methodRef != null && methodRef.get() != null) {

            NumberInputMethod numberMethod = methodRef.get();
            if (numberMethod.getScene() != null) {
                numberMethod.getScene().removeEntity(numberMethod);
            }
        }
    }
}
