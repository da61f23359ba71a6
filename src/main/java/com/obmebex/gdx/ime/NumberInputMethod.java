/*
 * On-screen numeric keypad that edits the raw text of one attached text field. attach binds the
 * field. When the keypad is not yet in that field's scene, attach moves it there, takes the asset
 * source from the scene, and builds a background, ten digit buttons, one backspace and one confirm
 * button. Digit taps append their digit, backspace drops the last character and confirm asks the
 * field to hide its IME.
 */
package com.obmebex.gdx.ime;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TextFieldEntity;
import app.touch.game.gesture.TapDetector;

public class NumberInputMethod extends FrameLayout {

    public static final int NUMBER_BUTTONS = 10;

    /**
     * Grid origin and cell pitch: columns sit at x 29, 136 and 243, and rows at y 12, 103, 194 and
     * 285.
     */
    static final float INIT_X = 29.0f;
    static final float INIT_Y = 12.0f;

    static final float OFFSET_X = 107f;
    static final float OFFSET_Y = 91f;

    static final float TOUCH_PADDING = 10.0f;

    /**
     * Indexed by digit: digits 1 to 9 fill the top three rows left to right, e.g. digit 5 is at
     * (136, 103), and digit 0 sits in the bottom row's middle column at (136, 285).
     */
    static final Vector2[] NUMBER_BUTTON_POSITIONS = new Vector2[]{
            new Vector2(INIT_X + OFFSET_X, INIT_Y + 3 * OFFSET_Y),
            new Vector2(INIT_X, INIT_Y),
            new Vector2(INIT_X + OFFSET_X, INIT_Y),
            new Vector2(INIT_X + OFFSET_X * 2, INIT_Y),
            new Vector2(INIT_X, INIT_Y + OFFSET_Y),
            new Vector2(INIT_X + OFFSET_X, INIT_Y + OFFSET_Y),
            new Vector2(INIT_X + OFFSET_X * 2, INIT_Y + OFFSET_Y),
            new Vector2(INIT_X, INIT_Y + 2 * OFFSET_Y),
            new Vector2(INIT_X + OFFSET_X, INIT_Y + 2 * OFFSET_Y),
            new Vector2(INIT_X + OFFSET_X * 2, INIT_Y + 2 * OFFSET_Y)
    };

    /**
     * Bottom row: confirm takes the left column at (29, 285) and backspace sits at (218, 285),
     * between the middle and right columns.
     */
    static final Vector2 CONFIRM_BUTTON_POSITION = new Vector2(INIT_X, INIT_Y + 3 * OFFSET_Y);
    static final Vector2 BACKSPACE_BUTTON_POSITION = new Vector2(218.0f, INIT_Y + 3 * OFFSET_Y);

    /**
     * The field being edited; attach replaces it and every tap handler reads it, so taps rely on
     * attach having run with a non-null field.
     */
    private TextFieldEntity mTextFieldEntity;

    private SpriteEntity background;
    private ButtonEntity btnConfirm;
    private ButtonEntity btnBackspace;
    private ButtonEntity[] btnNumbers;

    private JadeWorld world;
    private JadeAsset asset;

    private void initBackground() {
        background = new SpriteEntity(asset.loadTextureRegion("core/ui/ime/number/frame.png"));
        addChild(background);
    }

    private void initBackspaceButton() {

        btnBackspace = new ButtonEntity(asset.getAtlasRegion("core/ui/ime/number/static.txt", "delete"));
        btnBackspace.setClickDisableDuration(0.05f);
        btnBackspace.setDimValue(0.5f);
        btnBackspace.setTouchPaddingAll(TOUCH_PADDING);
        btnBackspace.setMarginLeft(BACKSPACE_BUTTON_POSITION.x);
        btnBackspace.setMarginTop(BACKSPACE_BUTTON_POSITION.y);
        addChild(btnBackspace);

        btnBackspace.addTapDetector(new TapDetector() {

            @Override
            public void onTap(Entity entity) {
                // An empty text is left as it is; otherwise only the last character is cut, e.g.
                // "123" becomes "12".
                String content = mTextFieldEntity.getRawText();
                if (content.length() > 0) {
                    content = content.substring(0, content.length() - 1);
                    mTextFieldEntity.setText(content);
                }
            }
        });
    }

    private void initConfirmButton() {

        btnConfirm = new ButtonEntity(asset.getAtlasRegion("core/ui/ime/number/static.txt", "confirm"));
        btnConfirm.setClickDisableDuration(0.05f);
        btnConfirm.setDimValue(0.5f);
        btnConfirm.setTouchPaddingAll(TOUCH_PADDING);
        btnConfirm.setMarginLeft(CONFIRM_BUTTON_POSITION.x);
        btnConfirm.setMarginTop(CONFIRM_BUTTON_POSITION.y);
        addChild(btnConfirm);

        btnConfirm.addTapDetector(new TapDetector() {

            @Override
            public void onTap(Entity entity) {
                mTextFieldEntity.hideIme();
            }
        });
    }

    private void initNumberButtons() {
        btnNumbers = new ButtonEntity[NUMBER_BUTTONS];
        for (int i = 0; i < btnNumbers.length; i++) {
            btnNumbers[i] = new ButtonEntity(asset.getAtlasRegion("core/ui/ime/number/static.txt", "button" + i));
            btnNumbers[i].setClickDisableDuration(0.05f);
            btnNumbers[i].setDimValue(0.5f);
            btnNumbers[i].setTouchPaddingAll(TOUCH_PADDING);
            // The tag carries the digit and is read back through getIntTag() in the handler,
            // because the loop variable i changes and cannot be captured by the anonymous class.
            btnNumbers[i].setTag(i);
            btnNumbers[i].setMarginLeft(NUMBER_BUTTON_POSITIONS[i].x);
            btnNumbers[i].setMarginTop(NUMBER_BUTTON_POSITIONS[i].y);

            btnNumbers[i].addTapDetector(new TapDetector() {

                @Override
                public void onTap(Entity entity) {
                    // Appends to the raw text, e.g. raw "12" and a tap on button7 gives "127".
                    String content = mTextFieldEntity.getRawText() + String.valueOf(entity.getIntTag());
                    mTextFieldEntity.setText(content);
                }
            });

            addChild(btnNumbers[i]);
        }
    }

    public void attach(TextFieldEntity textField) {

        if (textField == null) {
            return;
        }

        // Switching to another field first asks the previous one to hide its IME; re-attaching the
        // same field skips this step.
        if (mTextFieldEntity != null && mTextFieldEntity != textField) {
            mTextFieldEntity.hideIme();
        }

        mTextFieldEntity = textField;

        // Rebuilding happens only when the keypad has no scene or a different one from the
        // field's; attaching within the same scene just swaps the field.
        if (getScene() == null || getScene() != mTextFieldEntity.getScene()) {

            if (getScene() != null) {
                getScene().removeEntity(this);
            }

            setScene(mTextFieldEntity.getScene());
            mTextFieldEntity.getScene().addEntity(this);

            // The scene must be a JadeWorld or the cast throws; asset has to be set here because
            // every init method below loads from it.
            world = (JadeWorld) getScene();
            asset = world.getAsset();

            initBackground();
            initNumberButtons();
            initBackspaceButton();
            initConfirmButton();
        }
    }
}
