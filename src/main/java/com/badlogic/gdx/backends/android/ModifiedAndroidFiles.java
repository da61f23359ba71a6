/*
 * Supplies Android file handles whose internal lookups can fall back to external or local storage
 * when the asset is missing, as chosen by internalSource. The constructor gives AndroidFiles a
 * context wrapper that overrides the two directory queries, mapping local files to filesDir and
 * external files to the external storage root.
 */
package com.badlogic.gdx.backends.android;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.AndroidConfig;
import com.obmebex.gdx.config.DisplayConfig;

import java.io.File;

/**
 * 修改自{@link AndroidFiles}，internal文件不存在时可按设置改从external或local加载
 */
public class ModifiedAndroidFiles extends AndroidFiles {
	/**
	 * Accepted values for internalSourceSetting.
	 */
	public static final int ASSET = 0, EXTERNAL = 1, LOCAL = 2;
	
	private int internalSource = ASSET;
	
	public ModifiedAndroidFiles(AssetManager assets, final String filesDir, int internalSourceSetting) {
		// local files live under filesDir, external files on the external storage
		super(assets, new ContextWrapper(null) {
			@Override
			public File getFilesDir() {
				return new File(filesDir);
			}

			@Override
			public File getExternalFilesDir(String type) {
				return Environment.getExternalStorageDirectory();
			}
		});
		internalSource = internalSourceSetting;
	}
	
	@Override
	public String getExternalStoragePath() {
		// The configured audio path replaces the external root only when fullscreen is set and the
		// path is non-null.
		if (DisplayConfig.fullscreen && AndroidConfig.audioPath != null) {
			return AndroidConfig.audioPath;
		}

		return super.getExternalStoragePath();
	}
	
	@Override
	public FileHandle internal(String path) {
		FileHandle handle = new InternalAndroidFileHandle(this.assets, path, Files.FileType.Internal);
		if (handle.exists()) {
			return handle;
		}
		// 如果{@code path}不存在，按internalSource用{@link #external(String)}或{@link #local(String)}再尝试一次
		
		if (internalSource == EXTERNAL) {
			return super.external(path);
		} else if (internalSource == LOCAL) {
			return super.local(path);
		}
		
		return handle;
	}
}
