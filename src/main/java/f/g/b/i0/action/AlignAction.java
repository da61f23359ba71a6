/*
 * Builds one tween that sends an entity to a point half its size past one screen edge, with the
 * edge chosen by side. When yoyo is set, the same target is used with Tween.from, so the entity
 * starts there and comes back to where it is. The top and bottom cases use tween type 204, and
 * left and right use 203. The tween then goes through the inherited apply.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import app.effect.builder.TweenBuilder;

import com.obmebex.gdx.entity.Entity;

/**
 * 移动到屏幕边上
 */
public class AlignAction extends TweenBuilder<AlignAction, Entity> {

    /**
     * Side is matched against these four values by plain equality, so they cannot be combined; any
     * other value produces no tween.
     */
    public static final int ALIGN_TOP = 48;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_BOTTOM = 80;
    public static final int ALIGN_RIGHT = 5;

    protected int side;

    public AlignAction(int side, float speed) {
        this.side = side;
        this.speed = speed;
    }

    @Override
    public BaseTween<Tween> createTween(Entity target) {
        // 屏幕之外
        Tween remake = null;

        if (yoyo) {
            if (side == ALIGN_TOP) {
                // The target is minus half the height, so a height of 100 gives -50.
                remake = Tween.from(target, 204, speed).target(-target.getHeight() / 2);
            } else if (side == ALIGN_LEFT) {
                remake = Tween.from(target, 203, speed).target(-target.getWidth() / 2);
            } else if (side == ALIGN_BOTTOM) {
                // The target is the world height plus half the entity height, so a world of 800
                // and a height of 100 give 850.
                remake = Tween.from(target, 204, speed).target(target.getScene().getWorldHeight() + target.getHeight() / 2);
            } else if (side == ALIGN_RIGHT) {
                remake = Tween.from(target, 203, speed).target(target.getScene().getWorldWidth() + target.getWidth() / 2);
            }
        } else {
            if (side == ALIGN_TOP) {
                remake = Tween.to(target, 204, speed).target(-target.getHeight() / 2);
            } else if (side == ALIGN_LEFT) {
                remake = Tween.to(target, 203, speed).target(-target.getWidth() / 2);
            } else if (side == ALIGN_BOTTOM) {
                remake = Tween.to(target, 204, speed).target(target.getScene().getWorldHeight() + target.getHeight() / 2);
            } else if (side == ALIGN_RIGHT) {
                remake = Tween.to(target, 203, speed).target(target.getScene().getWorldWidth() + target.getWidth() / 2);
            }
        }
        // An unmatched side leaves remake null, and null is returned without calling apply, so
        // callers must handle a missing tween.
        return remake != null ? apply(remake) : null;
    }
}
