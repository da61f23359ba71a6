/*
 * Keeps every offline item in an insertion-ordered map, rooted at one local directory. The shared
 * instance is made on first use and at once fills the map by scanning that directory with load,
 * turning each plain file into an item through the NameMapper. Items created later are stored
 * under their url; queries copy the values into lists filtered by state, and totals sum item
 * sizes. Items read the listener set here on every download callback.
 */
package app.offline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.GameConfig;

import app.file.FileUtils;
import app.download.IdentityUrlResolver;
import app.download.UrlResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

/**
 * 分别按照根目录和读取集合管理资源
 */
public class OfflineManager {

	private static final String TAG = "OfflineManager";

	/** 存放离线资源的目录 */
	public static final String ROOT_DIR = "system/offline";

	private static OfflineManager instance;

	public static OfflineManager getInstance() {
		if (instance == null) {
			instance = new OfflineManager(ROOT_DIR);
			// The first call also creates the root directory if it is missing and scans it.
			instance.load();
		}

		return instance;
	}

	private String rootPath;

	/** 资源列表 */
	private LinkedHashMap<String, OfflineItem> items = new LinkedHashMap<String, OfflineItem>();

	private transient OfflineListener listener;

	private OfflineManager(String rootPath) {
		// CacheKeyGenerator is the NameMapper used for items loaded from disk.
		this(rootPath, new CacheKeyGenerator());
	}

	private OfflineManager(String rootPath, NameMapper namer) {
		this.rootPath = rootPath;
		this.namer = namer;
	}

	/** 从手机目录加载状态 */
	public void load() {
		FileHandle handle = Gdx.files.local(rootPath);

		if (!FileUtils.exists(handle)) {
			handle.mkdirs();
		}

		// 更新items
		FileHandle[] fs = handle.list();
		for (int i = 0; i < fs.length; i++) {
			// Subdirectories are skipped; a file and its ".download" twin give the same key, so
			// whichever is listed later replaces the other in the map.
			if (!fs[i].isDirectory()) {
				// Loaded items always get IdentityUrlResolver, whatever resolver they were first
				// created with.
				OfflineItem item = new OfflineItem(this, fs[i], namer, new IdentityUrlResolver());
				items.put(item.getKey(), item);
			}
		}
	}

	/** 移除下载失败 */
	public void removeFailed() {
		Iterator<Entry<String, OfflineItem>> iter = items.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, OfflineItem> e = iter.next();
			if (e.getValue().getState() == OfflineItem.STATE_FAILED) {
				// Removing through the iterator keeps the loop valid; files are deleted, but no
				// onDeleted is sent and the item's state is left as it is.
				iter.remove();

				FileHandle file = e.getValue().getFile();
				if (FileUtils.exists(file)) {
					file.delete();
				}
				file = e.getValue().getDownloadFile();
				if (FileUtils.exists(file)) {
					file.delete();
				}
			}
		}
	}

	public void setListener(OfflineListener listener) {
		this.listener = listener;
	}

	/** 是否包含 */
	public boolean containsItem(String key) {
		return items.containsKey(key);
	}

	public OfflineItem createItem(String url) {
		// The namer only shapes the file name; the map key is always the url itself.
		return createItem(url, new CacheKeyGenerator(), new IdentityUrlResolver());
	}

	public OfflineItem createItem(String url, UrlResolver options) {
		return createItem(url, new CacheKeyGenerator(), options);
	}

	public OfflineItem createItem(String url, NameMapper namer) {
		return createItem(url, namer, new IdentityUrlResolver());
	}

	public OfflineItem createItem(String url, NameMapper namer, UrlResolver options) {
		OfflineItem item = new OfflineItem(this, url, namer, options);
		// A second call with the same url replaces the earlier item in the map without pausing or
		// deleting it.
		items.put(url, item);
		return item;
	}

	/** 获取指定条目 */
	public OfflineItem getItem(String key) {
		return items.get(key);
	}

	public LinkedHashMap<String, OfflineItem> getItems() {
		return items;
	}

	/** 获取全部条目 */
	public List<OfflineItem> getAllItems() {
		// A copy, so changing the returned list leaves the map untouched.
		return new ArrayList<OfflineItem>(items.values());
	}

	/** 返回待下载列表 */
	public List<OfflineItem> getPendingItems() {
		List<OfflineItem> list = new ArrayList<OfflineItem>();

		OfflineItem[] items2 = items.values().toArray(new OfflineItem[0]);
		for (int i = 0; i < items2.length; i++) {
			OfflineItem item = items2[i];
			// Pending means IDLE or DOWNLOADING; PAUSED and FAILED items are left out.
			if (item.getState() == OfflineItem.STATE_IDLE || item.getState() == OfflineItem.STATE_DOWNLOADING) {
				list.add(item);
			}
		}
		return list;
	}

	/** 缓存总量 */
	public long getCacheSize() {
		long size = 0;

		OfflineItem[] items2 = items.values().toArray(new OfflineItem[0]);
		for (int i = 0; i < items2.length; i++) {
			OfflineItem item = items2[i];
			// Example: DONE at 100 bytes, DOWNLOADING at 40 so far and FAILED at 30 give 140,
			// since failed items are not counted.
			if (item.getState() == OfflineItem.STATE_IDLE || item.getState() == OfflineItem.STATE_DOWNLOADING || item.getState() == OfflineItem.STATE_DONE) {
				if (GameConfig.DEBUG) {
					Gdx.app.log(TAG, "offline asset, index:" + (i + 1) + ", size:" + item.getSize());
				}
				size += items2[i].getSize();
			}
		}

		return size;
	}

	/** 总共消耗的流量 */
	public long getTotalSize() {
		long size = 0;

		OfflineItem[] items2 = items.values().toArray(new OfflineItem[0]);
		for (int i = 0; i < items2.length; i++) {
			// Only DONE items count, so the same example gives 100.
			if (items2[i].getState() == OfflineItem.STATE_DONE) {
				size += items2[i].getSize();
			}
		}

		return size;
	}

	/** 获取缓存的根目录 */
	public String getRootPath() {
		return rootPath;
	}

	public OfflineListener getListener() {
		return listener;
	}

	/** 获取已经下载完成的项目列表 */
	public List<OfflineItem> getCompletedItems() {
		List<OfflineItem> list = new ArrayList<OfflineItem>();

		OfflineItem[] items2 = items.values().toArray(new OfflineItem[0]);
		for (int i = 0; i < items2.length; i++) {
			OfflineItem item = items2[i];
			if (item.getState() == OfflineItem.STATE_DONE) {
				list.add(item);
			}
		}

		// 按最后更新时间从小到大排序
		sortByLastModified(list);
		return list;
	}

	/** 按最后更新时间从小到大排序 */
	public <T extends OfflineItem> void sortByLastModified(List<T> items) {
		Collections.sort(items, new Comparator<T>() {
			@Override
			public int compare(T l, T r) {
				// Long.compare sorts by time without the overflow that subtracting two longs and
				// casting to int could cause.
				return Long.compare(l.getLastModified(), r.getLastModified());
			}
		});
	}

	/** 文件名格式化 */
	private NameMapper namer;
}
