/*
 * Builds and runs the complaint dialog. init reads a mode argument and groups the frame and its
 * widgets in one EntitySet. In app mode it also adds a phone field, a details field, a close
 * button, an error line and an intro image. markReady fades in a dim backdrop and animates the
 * set, enabling input from the effect's listener. Tapping confirm either validates the fields and
 * posts them to the complaint endpoint or, outside app mode, goes back. Each input field hides the
 * error line once its text changes.
 */
package com.obmebex.lib.gdx.core.ui.dialog.complaint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.TextFieldEntity;
import com.obmebex.lib.gdx.core.EnvironmentConfig;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.touch.game.gesture.TapDetector;
import app.tween.effect.BounceEffect;
import app.effect.EffectListener;
import app.plugin.ServiceLocator;
import app.plugin.StorageManager;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import java.util.HashMap;
import java.util.Map;

public class UiDialogComplaintWorld extends DialogWorld {

    public static final String TAG = "UiDialogComplaintWorld";

    /**
     * Mode value from the first game argument that turns on the form; any other value, such as TV,
     * gets only the frame and a confirm button that goes back.
     */
    public static final String APP = "app";
    public static final String TV = "tv";

    // 动画时长
    public static final float DURATION_APPEAR = 0.75F;

    // 对话框背景最大不透明度
    public static final float MAX_DIM = 0.8F;

    /**
     * Cached cast of the inherited dialog game, used for its arguments and to call resetFlags
     * after a successful post.
     */
    private UiDialogComplaintGame game;

    /**
     * The frame plus every widget added to it; markReady animates the whole set as one unit.
     */
    private EntitySet entitySet;

    // 手机号输入框
    private TextFieldEntity phoneField;
    // 投诉内容输入框
    private TextFieldEntity detailsField;
    // 提示内容
    private TextEntity errorText;

    private SpriteEntity introImage;

    private ButtonEntity confirmButton;

    /**
     * Mode read in init; null until then, and compared with APP in init and on each confirm tap.
     */
    private String type;


    public UiDialogComplaintWorld(DialogAsset asset) {
        super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
        // The cast holds when the world comes from UiDialogComplaintGame.createWorld; any other
        // DialogGame here would throw ClassCastException.
        this.game = (UiDialogComplaintGame) super.dialogGame;
    }

    /**
     * The close button shrinks on press and, a tenth of a second after a tap, asks the launcher to
     * go back. It is only built in app mode, because the TV table has no close entry.
     */
    private void initCloseButton() {
        SpriteEntity closeButton = (SpriteEntity) getEntity("close");
        closeButton.addTouchHandler(new ScaleTweenHandler(0.8F, 0.2F));
        closeButton.addTouchHandler(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                // 关闭游戏
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        GameLauncher.getInstance().goBack();
                    }
                }, 0.1F);
            }
        });
        entitySet.addEntity(closeButton);
    }

    /**
     * The error line starts empty and hidden; showErrorMessage sets its position again before
     * showing it.
     */
    private void initErrorText() {
        this.errorText = new TextEntity("", 36, Color.RED, FontConfig.defaultChineseFont);
        this.errorText.setPosition(getEntity("error_message").getPosition());
        this.errorText.setVisible(false);
        add(errorText);
        entitySet.addEntity(errorText);
    }

    /**
     * Must run after initInputFields. The image is centred horizontally and placed 130 units below
     * the phone field's y, so a field at y 500 puts it at 370.
     */
    private void initIntroImage() {
        this.introImage = new SpriteEntity(asset.getTextureRegion("txt_introduction"));
        introImage.setPosition(getWidth() / 2.0F, phoneField.getY() - 130.0F);
        add(introImage);
        entitySet.addEntity(introImage);
    }

    /**
     * Builds the two labelled fields at positions from the asset table. Both override setText to
     * hide a visible error line when the new text differs from the current text. The null check
     * matters because errorText is only created after this method runs.
     */
    private void initInputFields() {
        SpriteEntity phoneLabel = new SpriteEntity(asset.getTextureRegion("txt_phonenumber"));
        phoneLabel.setX(getEntity("label_phone_number_id").getX());
        phoneLabel.setY(getEntity("label_phone_number_id").getY());
        add(phoneLabel);
        this.phoneField = new TextFieldEntity("", 32, Color.BLACK, FontConfig.defaultFont) {
            @Override
            public void setText(String text) {
                if (errorText != null && errorText.isVisible() && !text.equals(getText())) {
                    errorText.setVisible(false);
                }
                super.setText(text);
            }
        };
        phoneField.setBorderWidth(20.0F);
        // Eleven characters, the exact length isValidPhoneNumber accepts.
        phoneField.setMaxLength(11);
        phoneField.setFieldWidth(350);
        phoneField.setX(getEntity("field_phone_number_id").getX());
        phoneField.setY(getEntity("field_phone_number_id").getY());
        phoneField.setCursorIndex(2);
        add(phoneField);

        SpriteEntity detailsLabel = new SpriteEntity(asset.getTextureRegion("txt_details"));
        detailsLabel.setX(getEntity("label_details").getX());
        detailsLabel.setY(getEntity("label_details").getY());
        add(detailsLabel);
        // The details override strips every space before comparing and storing. As a result,
        // typing a space alone does not hide the error line.
        this.detailsField = new TextFieldEntity("", 32, Color.BLACK, FontConfig.defaultChineseFont) {
            @Override
            public void setText(String text) {
                // 去除空格
                String s = text.replace(" ", "");
                if (errorText != null && errorText.isVisible() && !s.equals(getText())) {
                    errorText.setVisible(false);
                }
                super.setText(s);
            }
        };
        // Tapping the details label dismisses the phone field's input method.
        detailsLabel.addTouchHandler(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                phoneField.hideIme();
            }
        });
        detailsField.setBorderWidth(20.0F);
        detailsField.setSpacing(330.0F);
        detailsField.setMaxLength(10);
        detailsField.setFieldWidth(350);
        detailsField.setX(getEntity("field_details").getX());
        detailsField.setY(getEntity("field_details").getY());
        detailsField.setCursorIndex(0);
        add(detailsField);

        // Registered with the set so they move with the frame during the entrance effect.
        entitySet.addEntities(new Entity[]{phoneLabel, phoneField, detailsLabel, detailsField});
    }

    /**
     * Validates, then posts. The phone number is checked first, so when both fields are bad only
     * the phone message shows and nothing is sent.
     */
    private void sendComplaint() {
        String phoneNumber = phoneField.getText();
        String details = detailsField.getRawText();

        Gdx.app.log(TAG, "send complaint");

        if (!isValidPhoneNumber(phoneNumber)) {
            errorText.setText("请输入有效的手机号码");
            showErrorMessage();
            return;
        }

        if (StringUtils.isEmpty(details)) {
            errorText.setText("请简单描述您遇到的问题");
            showErrorMessage();
            return;
        }

        // Disabled while the request is pending; both callbacks below enable it again and hide the
        // loading indicator.
        confirmButton.disable();

        ServiceLocator.themeManager.showLoading("正在处理投诉信息");
        // Form fields: phone number, app name, version, build id as channel, the platform enum's
        // text, and the raw details text.
        String url = EnvironmentConfig.biUrl + "/ding/v2.0/complaint/create";
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNumber);
        params.put("app_id", DisplayConfig.appName);
        params.put("version", DisplayConfig.appVersion);
        params.put("channel", DisplayConfig.buildId);
        params.put("platform", String.valueOf(Gdx.app.getType()));
        params.put("details", details);
        ServiceLocator.storageManager.post(url, params, new StorageManager.Callback() {
            @Override
            public void onFailure() {
                confirmButton.enable();
                ServiceLocator.themeManager.hideLoading();
                ServiceLocator.themeManager.showToast("网络不稳定，请检查网络后重试");
            }

            @Override
            public void onResponse(StorageManager.Response result) {
                confirmButton.enable();
                ServiceLocator.themeManager.hideLoading();
                ServiceLocator.themeManager.showToast("发送投诉信息成功");
                // Only success calls resetFlags; failure leaves game state unchanged and just
                // shows a toast.
                game.resetFlags();
            }
        });
    }

    /**
     * Re-applies the asset position each time before making the line visible.
     */
    private void showErrorMessage() {
        errorText.setPosition(getEntity("error_message").getPosition());
        errorText.setVisible(true);
    }

    /**
     * Empty input fails first. Otherwise the whole string must be a 1 followed by exactly ten
     * digits, so 12345678901 passes while 02345678901 and 1234567890 fail.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            return false;
        }

        return phoneNumber.matches("[1]\\d{10}");
    }

    /**
     * Creates the confirm button from assets that both modes provide, then adds it to the set and
     * to the world. A tap plays a click, then after 0.1 s either sends the complaint in app mode
     * or goes back otherwise. Its tap detector is given a 0.2 interval.
     */
    public void queueResetGame() {
        confirmButton = new ButtonEntity(asset.getTextureRegion("confirm"), asset.getTextureRegion("confirm_hot"));
        confirmButton.setDimValue(0.2F);
        confirmButton.setScaleDuration(0.2F);
        confirmButton.setPosition(getEntity("pos_confirm").getPosition());
        confirmButton.addTouchHandler(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");   // 声音

                if (type.equals(APP)) {
                    runLater(() -> sendComplaint(), 0.1F);
                } else {
                    // 返回游戏
                    runLater(() -> ServiceLocator.gameState.goBack(), 0.1F);
                }
            }
        }.setInterval(0.2F));
        entitySet.addEntity(confirmButton);
        add(confirmButton);
    }

    /**
     * Order matters. The entity set must exist before any init method adds to it, type must be set
     * before the mode branch, and the intro image needs the phone field from initInputFields.
     */
    @Override
    public void init() {
        super.init();

        // Only the first argument is read; the game must be started with at least one.
        type = game.getArguments()[0];

        this.entitySet = new EntitySet(getEntity("frame"));
        queueResetGame();
        // 只有是app时初始化
        if (type.equals(APP)) {
            initInputFields();
            initCloseButton();
            initErrorText();
            initIntroImage();
        }

    }

    @Override
    public void markReady() {
        super.markReady();

        // The backdrop starts fully transparent and is tweened up to MAX_DIM over DURATION_APPEAR
        // while the bounce effect moves the set.
        setAlpha(0);

        BounceEffect bounceEffect = new BounceEffect(entitySet);
        // The effect runs between the set's current position and a point below it offset by the
        // set's height. Its listener ignores the event type, so enable() runs for every event the
        // effect reports.
        bounceEffect.setEndPosition(entitySet.getX(), -entitySet.getHeight()).setStartPosition(entitySet.getX(), entitySet.getY()).setDuration(DURATION_APPEAR).setListener(new EffectListener() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                enable();
            }
        });
        bounceEffect.start();

        // 半透明背景动画
        Tween.to(alpha, 2001, DURATION_APPEAR).target(MAX_DIM).start(getTweenManager());
    }
}
