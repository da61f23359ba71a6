package com.obmebex.lms.zhstory.fairytask.shared;

/**
 * 故事剧本共用资源模块
 */
public class FairytaskSharedPaths {

	/** 共用资源路径 */
	public static final String SHARED_PATH = "zhstory/fairytask/shared";

}
