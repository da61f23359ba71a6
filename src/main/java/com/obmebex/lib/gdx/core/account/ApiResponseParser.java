/*
 * Each static method parses a JSON response with libGDX's JsonReader, reads one field and turns
 * any Throwable into a fixed fallback: -1, null or false. The error code and message come from the
 * top-level object; the user id and transaction id come from the nested "data" object.
 */
package com.obmebex.lib.gdx.core.account;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class ApiResponseParser {
	/**
	 * 获取错误码
	 * 
	 * @param response
	 */
	public static int getErrorCode(String response) {
		try {
			JsonValue userInfo = new JsonReader().parse(response);
			// getInt throws when "errorcode" is absent, so a missing code also yields -1.
			return userInfo.getInt("errorcode");
		} catch (Throwable e) {
			// ignored
		}
		return -1;
	}

	/**
	 * 获取消息
	 * 
	 * @param response
	 */
	public static String getMessage(String response) {
		try {
			JsonValue userInfo = new JsonReader().parse(response);
			return userInfo.getString("msg");
		} catch (Throwable e) {
			// ignored
		}
		return null;
	}

	/**
	 * 解析用户Id
	 * 
	 * @param response
	 * @return 用户id
	 */
	public static String getUserId(String response) {
		try {
			JsonValue userInfo = new JsonReader().parse(response).get("data");
			String id = userInfo.getString("userid");
			// An empty id is treated like a missing one.
			if (id != null && id.length() > 0) {
				return id;
			}
		} catch (Throwable e) {
			// ignored
		}
		return null;
	}

	/**
	 * 是否有交易id
	 * 
	 * @param response
	 * @return 是否有交易id
	 */
	public static boolean hasTransactionId(String response) {
		try {
			JsonValue userInfo = new JsonReader().parse(response).get("data");
			String tId = userInfo.getString("transaction_id");
			return tId != null && tId.length() > 0;
		} catch (Throwable e) {
			// ignored
		}
		return false;
	}
}
