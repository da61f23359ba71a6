/*
 * Response event carrying a UserInfo or a Throwable, plus a nested AppRuntimeException subtype
 * with a fixed message that callers can pass in as the failure.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

public class UserLoginEvent extends ResponseEvent<UserInfo> {

	public UserLoginEvent(UserInfo userInfo) {
		super(userInfo);
	}

	public UserLoginEvent(Throwable error) {
		super(error);
	}

	public static class DeviceLimitReachedException extends AppRuntimeException {

		public DeviceLimitReachedException() {
			super("device limit is reached");
		}
	}
}
