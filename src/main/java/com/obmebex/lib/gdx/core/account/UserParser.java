package com.obmebex.lib.gdx.core.account;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class UserParser {
	/**
	 * 解析用户id
	 * 
	 * @param response
	 * @return 用户id
	 */
	public static String parseUserId(String response) {
		// Any parse failure, missing key or empty id yields null; callers cannot tell a malformed
		// response from an absent id.
		try {
			JsonValue userInfo = new JsonReader().parse(response);
			String id = userInfo.getString("userid");
			if (id != null && id.length() > 0) {
				return id;
			}
		} catch (Throwable e) {
			// ignored
		}
		return null;
	}

	/**
	 * 解析用户信息
	 * 
	 * @param response
	 * @return 用户信息
	 */
	public static UserInfo2 parseUserInfo(String response) {
		// Returns null when parsing fails or "userid" is absent; a missing user_name or
		// phone_number leaves the matching getter returning null.
		try {
			JsonValue userInfo = new JsonReader().parse(response);
			UserInfo2 info = new UserInfo2();
			info.setUserId(userInfo.getString("userid"));
			info.setUserName(userInfo.getString("user_name", null));
			info.setPhoneNumber(userInfo.getString("phone_number", null));
			return info;
		} catch (Throwable e) {
			// ignored
		}
		return null;
	}
}
