/*
 * Sprite whose texture is loaded asynchronously through GameAssets the first time it is drawn,
 * showing an optional placeholder region until then. The state field moves from IDLE to LOADING
 * when a load starts, then to LOADED or FAILED in the asset callbacks, which also set the region
 * and size and notify an optional listener. unload releases the asset and resets the state to
 * IDLE, so the next draw starts a new load. draw skips drawing while no texture is set.
 */
package app.sprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.callback.AssetCallback;

import app.scene.layout.Listenable;
import app.scene.layout.SpriteNode;

/**
 * 异步加载的Sprite，加载完成之前显示默认纹理或为空，加载完成之后转换为正常Sprite
 *
 */
public class AsyncSprite extends SpriteNode implements Listenable {

    static final String TAG = "AsyncSprite";

    /**
     * State codes; isLoaded and draw compare against these values.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 100;
    public static final int STATE_LOADED = 201;
    public static final int STATE_FAILED = 400;

    protected GameAssets game;
    protected String path;

    protected int state;

    public AsyncSprite(GameAssets game, String path) {
        this(game, path, null);
    }

    public AsyncSprite(GameAssets game, String path, TextureRegion defaultTexture) {
        this.game = game;
        this.path = path;
        this.state = STATE_IDLE;

        if (defaultTexture != null) {
            setRegion(defaultTexture);
            // The sprite takes the placeholder's size until the loaded texture replaces it.
            setSize(defaultTexture.getRegionWidth(), defaultTexture.getRegionHeight());
        }
    }

    @Override
    public void draw(Batch batch) {
        // 尚未加载时开始异步加载
        if (state == STATE_IDLE) {
            // Only the IDLE state starts a load. A sprite that is still LOADING is not requested
            // twice, and one that FAILED is not retried by draw.
            load(null);
        }

        if (getTexture() != null) {
            super.draw(batch);
        }
    }

    @Override
    public void load(final Listener listener) {
        // Without a game or path the state stays IDLE, so each later draw calls this again and
        // returns here.
        if (game == null || path == null) {
            return;
        }

        // Set before the request so that a draw before the callback fires does not start a second
        // load.
        state = STATE_LOADING;
        this.game.loadAssetAsync(path, Texture.class, new AssetCallback() {

            @Override
            public void onFailed(String info) {
                state = STATE_FAILED;

                // A failed load is reported to the listener as a cancel.
                if (listener != null)
                    listener.onCancel();

                if (GameConfig.DEBUG) {
                    Gdx.app.log(TAG, "fail to load async sprite, path:" + getPath());
                }
            }

            @Override
            public void onLoaded(String info) {
                try {
                    state = STATE_LOADED;

                    // The region is looked up with the info string from the callback, and the
                    // sprite is resized to it.
                    TextureRegion texture = game.loadTextureRegion(info);
                    setRegion(texture);
                    setSize(texture.getRegionWidth(), texture.getRegionHeight());

                    if (listener != null)
                        listener.onSuccess();

                } catch (Exception e) {
                    // Any exception while applying the loaded texture counts as a failure, just as
                    // a failed load does.
                    state = STATE_FAILED;

                    if (listener != null)
                        listener.onCancel();

                    if (GameConfig.DEBUG) {
                        Gdx.app.log(TAG, "fail to load async sprite, path:" + getPath() + ", message:" + e.getMessage());
                    }
                }
            }
        });
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public boolean isLoaded() {
        return state == STATE_LOADED;
    }


    @Override
    public void unload(Listener listener) {
        // 移除加载的资源
        game.unload(path);

        // Back to IDLE, so the next draw requests the asset again.
        state = STATE_IDLE;
    }

}
