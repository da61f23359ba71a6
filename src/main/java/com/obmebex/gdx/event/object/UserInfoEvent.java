/*
 * Response event carrying a UserInfo on success, or the Throwable on failure.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.ws.payment.data.v2_0.UserInfo;

public class UserInfoEvent extends ResponseEvent<UserInfo> {

	public UserInfoEvent(UserInfo userInfo) {
		super(userInfo);
	}

	public UserInfoEvent(Throwable error) {
		super(error);
	}

}
