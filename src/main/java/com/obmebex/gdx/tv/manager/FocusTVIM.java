/*
 * Adds a focused entity and a visual cue for it on top of selection, the cue chosen by FocusMode:
 * a shared arrow, a grayscale shader or an alpha fade, while in CUSTOM mode only the TVEffect
 * listener acts. The arrow is found by name on the world's overlay layer and created there,
 * hidden, only when absent, so managers in one world share it. scheduleFocus installs a condition
 * action that calls setFocusEntity with getFocusTarget, which subclasses supply. setFocusEntity
 * notifies the listener and applies the mode's effect, and clearFocus notifies it with false and
 * fades the arrow out. Grayscale and alpha modes rely on clearFocusEffect having first put
 * entities into their unfocused look.
 */
package com.obmebex.gdx.tv.manager;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tv.TVFocusIndicator;
import com.obmebex.gdx.tv.effect.TVEffect;
import f.g.b.a.condition.ConditionAction;
import f.g.b.render.ShaderBinder;
import app.shader.GrayscaleShader;

import java.util.List;

public class FocusTVIM extends TVSelectManager {

    /**
     * Optional effect told true when an entity gains focus and false when it loses it; in CUSTOM
     * mode it is the only focus cue.
     */
    protected TVEffect<Entity> focusListener;

    protected Entity focusEntity;

    /**
     * The single pending focus action; scheduleFocus removes it before installing a new one, and
     * dispose removes it.
     */
    protected ConditionAction focusTrigger;

    // 开启焦点视觉效果（全局开关）
    private boolean focusEnabled = true;

    // 焦点模式
    protected FocusMode focusMode = FocusMode.ARROW;

    // 指引箭头
    protected TVFocusIndicator focusIndicator;

    public FocusTVIM(JadeWorld world) {
        super(world);
        setAutoSelect(false);
        setAutoChange(false);

        // 添加指示箭头
        focusIndicator = (TVFocusIndicator) world.getOverlayLayer().findByName("tv_focus_indicator_entity");
        if (focusIndicator == null) {
            focusIndicator = new TVFocusIndicator(world.getAsset().loadSkeleton(world.getAsset().basePath + "/arrow.skel"));
            focusIndicator.setName("tv_focus_indicator_entity");
            focusIndicator.setVisible(false);
            world.getOverlayLayer().add(focusIndicator);
        }
    }

    // 应用效果
    private void applyFocusEffect(Entity entity) {
        // GRAYSCALE expects clearFocusEffect to have added a GrayscaleShader binder: the cast
        // fails for any other shader, and with no binder nothing happens. The gray level tweens to
        // 0 over 0.5 s, then all renderers on the entity are cleared.
        if (focusMode == FocusMode.GRAYSCALE) {
            ShaderBinder binder = entity.getRenderer(ShaderBinder.class);
            if (binder != null) {
                GrayscaleShader shader = (GrayscaleShader) binder.getShader();
                Tween.to(shader.grayscale, 2001, 0.5F).target(0.0F).start(world.getTweenManager()).setCallback((type, source) -> {
                    entity.clearRenderers();
                });
            }
        } else if (focusMode == FocusMode.ALPHA) {
            // Only a partly transparent entity is faded in, and alpha is forced to 1 when the
            // tween ends.
            if (entity.getAlpha() < 1f) {
                entity.tweenFrom400(1, 0.5f).setCallback((type, source) -> {
                    entity.setAlpha(1.0F);
                });
            }
        } else if (focusMode == FocusMode.ARROW) {
            // Moves the shared arrow to the entity and shows it, subject to focusEnabled.
            focusIndicator.setPosition(entity.getAlignedPositionXY(17, 48));
            showIndicator2();
        }
    }

    // 清理效果
    private void clearFocusEffect(Entity entity) {
        // Puts an entity into its unfocused look for the mode: fully gray (1.0) or fully
        // transparent; applyFocusEffect undoes these, and ARROW and CUSTOM need no preparation.
        if (focusMode == FocusMode.GRAYSCALE) {
            entity.addRenderer(new ShaderBinder(new GrayscaleShader(1.f)));
        } else if (focusMode == FocusMode.ALPHA) {
            entity.setAlpha(0.0F);
        }
    }

    // 获取焦点实体
    public Entity getFocusEntity() {
        return focusEntity;
    }

    // 获取焦点箭头
    public TVFocusIndicator getFocusIndicator() {
        return focusIndicator;
    }

    // 获取聚焦效果
    public TVEffect getFocusListener() {
        return focusListener;
    }

    // 获取聚焦模式
    public FocusMode getFocusMode() {
        return focusMode;
    }

    // 隐藏焦点指示箭头（渐隐效果）
    public void fadeOutIndicator() {
        if (focusIndicator == null) {
            return;
        }

        // With focus cues off the arrow is left alone; setFocusEnabled(false) has already hidden
        // it.
        if (focusEnabled) {
            focusIndicator.getSpine("out").then(entry -> {
                if (entry.check()) {
                    focusIndicator.setVisible(false);
                }
            });
        }
    }

    // 是否开启焦点效果
    public boolean isFocusEnabled() {
        return focusEnabled;
    }

    // 当前焦点目标是否可用
    public boolean isCurrentFocusable() {
        return isValidTarget(getFocusTarget());
    }

    // 设置箭头模式
    public void setArrowMode() {
        focusMode = FocusMode.ARROW;
        setFocusEnabled(true);
    }

    // 设置自定义模式
    public void setCustomMode() {
        focusMode = FocusMode.CUSTOM;
        setFocusEnabled(false);
    }

    // 显示焦点指示箭头
    public void showIndicator2() {
        if (focusIndicator == null) {
            return;
        }

        if (focusEnabled) {
            focusIndicator.setVisible(true);
            // Plays the in animation and then queues idle, so the arrow keeps animating while
            // shown.
            focusIndicator.playSequence(new String[]{"in"}).queueAnimation("idle");
        }
    }

    // 设置为渐显效果模式
    public void applyAlphaFocus(List<? extends Entity> entities) {
        // Arrow cues are switched off and every listed entity is made transparent, so all start
        // unfocused; the list must not be null.
        focusMode = FocusMode.ALPHA;
        setFocusEnabled(false);
        for (Entity entity: entities) {
            clearFocusEffect(entity);
        }
    }

    // 设置为灰度效果模式
    public void applyGrayscaleFocus(List<? extends Entity> entities) {
        // Same preparation, with a fully gray shader added to each listed entity.
        focusMode = FocusMode.GRAYSCALE;
        setFocusEnabled(false);
        for (Entity entity: entities) {
            clearFocusEffect(entity);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        focusListener = null;
        world.removeAction(focusTrigger);
    }

    // 设置焦点效果开关
    public void setFocusEnabled(boolean enabled) {
        this.focusEnabled = enabled;
        if (!enabled) {
            focusIndicator.setVisible(false);
        }
    }

    // 暂停
    @Override
    public void pause() {
        // Pausing only zeroes the arrow's alpha and leaves its visible flag alone, so resume can
        // fade it back in.
        super.pause();
        // 隐藏焦点指示箭头
        focusIndicator.setAlpha(0.0F);
    }

    // 设置焦点实体
    public void setFocusEntity(Entity entity) {
        // The listener is told first, then the mode's effect is applied; the entity must be
        // non-null outside CUSTOM mode, because every other mode dereferences it in
        // applyFocusEffect.
        this.focusEntity = entity;
        // 聚焦回调
        if (focusListener != null) {
            focusListener.apply(focusEntity, true);
        }
        // 应用聚焦效果
        applyFocusEffect(focusEntity);
    }

    // 取消暂停
    @Override
    public void resume() {
        super.resume();
        focusIndicator.tweenFrom400(1, 0.5f);
    }

    // 设置聚焦监听触发器
    public void scheduleFocus() {
        // Removing first keeps at most one focus trigger per manager. The action is checked every
        // 0.25 s and, when its FocusTVIMCondition holds, focuses whatever getFocusTarget returns
        // at that moment.
        world.removeAction(focusTrigger);
        focusTrigger = world.startConditionAction(ConditionAction.create(new FocusTVIMCondition(this), () -> setFocusEntity(getFocusTarget())).setInterval(0.25F).setName("setFocusTrigger"));
    }

    // 清除聚焦效果
    public void clearFocus() {
        // The listener is told false only when something was focused, while the arrow fade runs
        // either way; grayscale or alpha looks are not touched here.
        if (focusEntity != null) {
            if (focusListener != null) {
                focusListener.apply(focusEntity, false);
            }
            focusEntity = null;
        }
        // 隐藏焦点箭头（考虑效果开关）
        fadeOutIndicator();
    }

    // 解绑聚焦回调
    public void clearFocusListener() {
        this.focusListener = null;
    }

    // 绑定聚焦回调
    public void setFocusListener(TVEffect listener) {
        this.focusListener = listener;
    }

    // 子类提供焦点目标，默认无
    public Entity getFocusTarget() {
        // Subclasses override this to feed scheduleFocus and isCurrentFocusable.
        return null;
    }

    /**
     * 焦点模式
     */
    public enum FocusMode {
        ARROW,      // 箭头
        GRAYSCALE,  // 灰度
        ALPHA,      // 渐显
        CUSTOM,     // 自定义
    }

    /**
     * 焦点设置
     */
    public static class FocusSettings extends TVSelectManager.AutoSelectConfig {

    }

}
