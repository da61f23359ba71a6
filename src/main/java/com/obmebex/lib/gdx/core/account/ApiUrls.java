/*
 * Holds the service base address as a constant; the class is deprecated.
 */
package com.obmebex.lib.gdx.core.account;

/**
 * 接口链接地址
 */
@Deprecated
public class ApiUrls {
	/**
	 *  访问地址
	 */
	public static final String BASE_URL = "https://dev.partner.example/";

	public ApiUrls() {
	}
}
