/*
 * Bundles a Spine skeleton's file handle, its texture atlas and its parsed skeleton data as one
 * disposable asset. dispose releases the atlas, ignoring any throwable, and then drops all three
 * references. Afterwards the getters return null and getFilePath throws.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.SkeletonData;

public class SpineAnimationAsset implements Disposable {

    /**
     * Written with backticks so no escaping is needed; they are turned into double quotes when the
     * class loads.
     */
    static final String PLACEHOLDER_JSON = "{ `skeleton`: { `hash`: `3YDo0tv7e1Y5VdSTs8M/HgNSD1Y`, `spine`: `2.1.27`, `width`: 0, `height`: 0 }, `bones`: [ { `name`: `root` } ], `animations`: { `animation`: {} }}"
            .replace('`', '"');

    private FileHandle file;

    private TextureAtlas texture;

    private SkeletonData skeleton;

    public SpineAnimationAsset(FileHandle file, TextureAtlas texture, SkeletonData skeleton) {
        this.file = file;
        this.texture = texture;
        this.skeleton = skeleton;
    }

    /**
     * spine 对象路径
     */
    public String getFilePath() {
        return this.file.path();
    }

    @Override
    public void dispose() {
        try {
            // A failing or repeated dispose, where texture is already null, is swallowed, so the
            // references below are still cleared.
            texture.dispose();
        } catch (Throwable e) {
        }
        file = null;
        texture = null;
        skeleton = null;
    }

    public SkeletonData getSkeleton() {
        return skeleton;
    }

    public TextureAtlas getTexture() {
        return texture;
    }
}
