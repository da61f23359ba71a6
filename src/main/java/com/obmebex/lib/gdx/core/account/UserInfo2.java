/*
 * Plain holder for a user's id, name and phone number; each field starts null until its setter
 * runs.
 */
package com.obmebex.lib.gdx.core.account;

public class UserInfo2 {
	private String userId;
	private String userName;
	private String phoneNumber;

	public void setUserName(String value) {
		userName = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getUserName() {
		return userName;
	}

}
