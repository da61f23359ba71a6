package app.offline;

/**
 * 监听器
 */
public interface OfflineListener {

	/** 下载完成 */
	void onCompleted(OfflineItem item);

	/**
	 * 下载失败
	 * @param e 异常信息
	 */
	void onFailed(OfflineItem item, Throwable e);

	/** 进度 */
	void onProgress(OfflineItem item, long currentSize, long totalSize);

	/** 被删除了 */
	void onDeleted(OfflineItem item);
}
