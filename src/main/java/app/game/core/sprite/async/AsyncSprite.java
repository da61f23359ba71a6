/*
 * Sprite that fetches its image from a path through the StorageManager held by ServiceLocator the
 * first time it is drawn, retrying failed fetches. draw starts the fetch once from the idle state
 * and moves state through STATE_LOADING2 to STATE_LOADED2 or STATE_FAILED. load resets the retry
 * count, and loadFromStorage issues the request again from its own failure callback. After a
 * successful fetch the inherited load overload is called on the render thread, and drawing is
 * skipped while no texture is set.
 */
package app.game.core.sprite.async;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.game.GameAssets;

import app.plugin.ServiceLocator;
import app.plugin.StorageManager;
import app.scene.layout.Completable;
import app.scene.layout.Listenable;

/**
 * 增强AsyncSprite加载url精灵的能力
 */
public class AsyncSprite extends app.sprite.AsyncSprite implements Completable {
	//通过StorageManager载入时的状态
	public final static int STATE_LOADING2 = 200;
	public final static int STATE_LOADED2 = 201;
	
	/**
	 * 最大重试次数
	 */
	final static int MAX_RETRIES = 5; 
	
	final static String TAG = "AsyncSprite";
	
	/**
	 * 当前重试次数
	 */
	private int retryCount;
	
	/**
	 * 资源路径
	 */
	private String url; 
	
	public AsyncSprite(GameAssets assets, String path) {
		this(assets, path, null);
	}

	public AsyncSprite(GameAssets assets, String path, TextureRegion defaultTextureRegion) {
		// The resource name is the decimal hash code of the path, so a null path throws here and
		// two paths with equal hash codes share one name.
		this(assets, path, hashKey(path), defaultTextureRegion);
	}

	public AsyncSprite(GameAssets assets, String path, String name, TextureRegion defaultTextureRegion) {
		super(assets, name, defaultTextureRegion);
		this.url = path;
	}

	/**
	 * 通过StorageManager载入资源，失败时重试
	 * 
	 * @param listener listener
	 */
	private void loadFromStorage(CompletionListener listener) {
		ServiceLocator.storageManager.load(url, path, new StorageManager.LoadCallback() {

			@Override
			public void onFailure(String key) {
				// With MAX_RETRIES at 5 there are at most five attempts: failures one to four
				// raise the count to 1..4 and retry, and the fifth raises it to 5 and reports
				// onCancel.
				AsyncSprite.this.retryCount++;
				if (AsyncSprite.this.retryCount < MAX_RETRIES) {
					AsyncSprite.this.loadFromStorage(listener);
				} else {
					if (listener != null) {
						listener.onCancel();
					}
				}
			}

			@Override
			public void onProgress(float arg0) {
			}

			@Override
			public void onSuccess() {
				if (listener != null) {
					listener.onSuccess();
				}
			}
		});
	}

	@Override
	public void draw(Batch batch) {
		// 未加载原始图片，开时加载远程图片（0为初始状态）
		if (this.state == STATE_IDLE) {
			// Leaving the idle state before starting means later frames do not start a second
			// fetch while this one is still running.
			this.state = STATE_LOADING2;
			this.load(new CompletionListener() {

				@Override
				public void onCancel() {
					// 400为载入失败状态
					AsyncSprite.this.state = STATE_FAILED;
					if (GameConfig.debug) {
						Gdx.app.log(TAG, "fail to load web sprite, path:" + AsyncSprite.this.getPath());
					}
				}

				@Override
				public void onSuccess() {
					AsyncSprite.this.state = STATE_LOADED2;
					
					// The follow-up load is posted so that it runs on the render thread at the
					// start of a later frame, not inside the storage callback.
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							AsyncSprite.this.load((Listenable.Listener) null);
						}
					});
				}
			});
		}

		if (this.getTexture() != null) {
			super.draw(batch);
		}
	}
	
	@Override
	public void load(CompletionListener listener) {
		//重置重试次数
		this.retryCount = 0;
		
		//重新下载
		this.loadFromStorage(listener);
			
	}

	/**
	 * 计算路径的哈希值作为资源名
	 */
	private static String hashKey(String path) {
		return String.valueOf(path.hashCode());
	}
}
