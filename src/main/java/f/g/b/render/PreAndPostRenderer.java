/*
 * Draws an optional drawable when a render starts and another when it ends. The Sprite
 * constructors wrap the sprites in SpriteNode, and the one-argument forms leave the begin hook
 * null, so begin draws nothing.
 */
package f.g.b.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.obmebex.gdx.entity.Entity;

import app.scene.layout.Drawable2;
import app.scene.layout.SpriteNode;

/**
 * 在渲染前后分别绘制Drawable的渲染钩子
 */
public class PreAndPostRenderer implements RenderHook {

    private Drawable2 beginHook;
    private Drawable2 endHook;

    public PreAndPostRenderer(Sprite end) {
        this.endHook = new SpriteNode(end);
    }

    public PreAndPostRenderer(Sprite begin, Sprite end) {
        this.beginHook = new SpriteNode(begin);
        this.endHook = new SpriteNode(end);
    }

    public PreAndPostRenderer(Drawable2 end) {
        this.endHook = end;
    }

    public PreAndPostRenderer(Drawable2 begin, Drawable2 end) {
        this.beginHook = begin;
        this.endHook = end;
    }


    @Override
    public void begin(Batch batch, Entity context) {
        // Each hook may be null and each side is skipped on its own, so passing null disables just
        // that side.
        if (this.beginHook != null) {
            beginHook.draw(batch);
        }
    }

    @Override
    public void end(Batch batch, Entity context) {
        if (this.endHook != null) {
            endHook.draw(batch);
        }
    }
}
