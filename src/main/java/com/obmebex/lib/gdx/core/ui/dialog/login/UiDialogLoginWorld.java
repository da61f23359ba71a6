/*
 * Builds and animates the login dialog: a title, id and password labels, two text fields, a
 * confirm button and a close button, each placed at the position of a named layout entity. init
 * creates frameSet first and then adds the fields and buttons to it. markReady bounces that set
 * and fades the dim in. Confirm and close taps report back through the listener held by
 * UiDialogLoginGame, which is read at tap time, so a listener set after the dialog is shown is
 * still used.
 */
package com.obmebex.lib.gdx.core.ui.dialog.login;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.SoundTouchHandler;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.TextFieldEntity;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.effect.EffectListener;
import app.tween.base.MoveEffect;
import app.tween.effect.BounceEffect;
import app.touch.game.gesture.TapDetector;

public class UiDialogLoginWorld extends DialogWorld<UiDialogLoginGame, UiDialogLoginAsset> {

    public static final String TAG = "UiDialogLoginWorld";
    public static final float DURATION_APPEAR = 0.75f;
    public static final float DURATION_EXIT = 0.25f;
    public static final float MAX_DIM = 0.8f;

    private EntitySet frameSet;

    private TextFieldEntity idField;
    private TextFieldEntity passwordField;

    private String defaultId = "demo_account";
    private String defaultPassword = "demo_account";
    /**
     * Initialised from the inherited dialogGame when the field initialisers run, so it reflects
     * whatever that field holds at construction time.
     */
    private UiDialogLoginGame game = dialogGame;

    public UiDialogLoginWorld(UiDialogLoginAsset asset) {
        super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    /**
     * Flags are reset before the listener is told, so the listener runs with the dialog already
     * reset.
     */
    private void cancel() {
        game.resetFlags();
        if (game.getListener2() != null) {
            game.getListener2().onCancel();
        }
    }

    private void addConfirmButton() {
        ButtonEntity button = new ButtonEntity(asset.getTextureRegion("confirm"), asset.getTextureRegion("confirm_hot"));
        button.setDimValue(0.2f);
        button.setScaleDuration(0.2f);
        // Only the position is taken from the "pos_confirm" layout entity; the button's own
        // textures set its size.
        button.setPosition(getEntity2("pos_confirm").getPosition());
        button.addComponent(new SoundTouchHandler(null, asset.getSound("click")));
        button.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                // Submit runs 0.1 seconds after the tap, so the field text is read at that moment
                // rather than at the tap itself.
                runAfter(new Runnable() {
                    @Override
                    public void run() {
                        submit();
                    }
                }, 0.1f);
            }
        });
        addEntity(button);
        frameSet.addEntity(button);
    }

    private void addFields() {
        // The title label exists only when a title was set on the game before init; with a null
        // title nothing is added for it.
        if (game.getTitle() != null) {
            Entity title = new TextEntity(game.getTitle(), 32, Color.BLACK, FontConfig.defaultChineseFont);
            title.setX(getEntity2("label_title").getX());
            title.setPosY(getEntity2("label_title").getY());
            addEntity(title);
            frameSet.addEntity(title);
        }

        TextEntity idLabel = new TextEntity("用户名", 32, Color.BLACK, FontConfig.defaultChineseFont);
        idLabel.setX(getEntity2("label_id").getX());
        idLabel.setPosY(getEntity2("label_id").getY());
        addEntity(idLabel);

        TextEntity passwordLabel = new TextEntity("密码", 32, Color.BLACK, FontConfig.defaultChineseFont);
        passwordLabel.setX(getEntity2("label_password").getX());
        passwordLabel.setPosY(getEntity2("label_password").getY());
        addEntity(passwordLabel);

        // Both fields start empty and use a fixed field width of 350 with a 20 border, placed from
        // the "field_id" and "field_password" layout entities.
        idField = new TextFieldEntity("", 32, Color.BLACK, FontConfig.sourceSansProFont);
        idField.setBorderWidth(20f);
        idField.setFieldWidth(350);
        idField.setX(getEntity2("field_id").getX());
        idField.setPosY(getEntity2("field_id").getY());
        addEntity(idField);

        passwordField = new TextFieldEntity("", 32, Color.BLACK, FontConfig.sourceSansProFont);
        passwordField.setBorderWidth(20f);
        passwordField.setFieldWidth(350);
        passwordField.setX(getEntity2("field_password").getX());
        passwordField.setPosY(getEntity2("field_password").getY());
        addEntity(passwordField);

        // Labels and fields join frameSet so they move together with the frame in the appear
        // animation.
        frameSet.addEntities(new Entity[]{idLabel, passwordLabel, idField, passwordField});
    }

    private void submit() {
        // The text is passed to onLogin as typed, empty strings included; with no listener set, a
        // confirm tap does nothing.
        String id = idField.getText();
        String password = passwordField.getText();

        if (game.getListener2() != null) {
            game.getListener2().onLogin(id, password);
        }
    }

    /**
     * A closable dialog gets sound, press scale and a tap that cancels; otherwise the button gets
     * no handlers and visibility 1, and in both cases it joins frameSet.
     */
    private void setupCloseButton(boolean closable) {
        Entity button = (SpriteEntity) getEntity2("close");
        if (closable) {
            button.addComponent(new SoundTouchHandler(null, asset.getSound("click")));
            button.addComponent(new ScaleTweenHandler(0.8f, 0.2f));
            button.addComponent(new TapDetector() {
                @Override
                public void onTap(Entity entity) {
                    cancel();
                }
            });
        } else {
            button.setVisibility(1);
        }
        frameSet.addEntity(button);
    }

    public TextFieldEntity getPasswordField() {
        return passwordField;
    }

    public TextFieldEntity getIdField() {
        return idField;
    }

    @Override
    public void init() {
        super.init();
        // frameSet has to exist before addFields, addConfirmButton and setupCloseButton, since all
        // three add entities to it.
        frameSet = new EntitySet(getEntity2("frame"));
        addFields();
        addConfirmButton();

        setupCloseButton(game.getClosable());
    }

    @Override
    public void markReady() {
        super.markReady();

        // Alpha starts at 0 so the dim can fade up to 0.8 over the same 0.75 seconds as the frame
        // movement.
        setAlpha(0f);

        // slide the frame in
        MoveEffect moveEffect = new BounceEffect(frameSet)
                .setEndPosition(frameSet.getX(), 0 - frameSet.getHeight())
                .setStartPosition(frameSet.getX(), frameSet.getY())
                .setDuration(DURATION_APPEAR)
                .setListener(new EffectListener() {
                    @Override
                    public void onEvent(int eventType, BaseTween<?> source) {
                    }
                });

        moveEffect.start();

        // dim in
        Tween.to(alpha, 2001, DURATION_APPEAR).target(0.8f).start(getTweenManager());
    }
}
