/*
 * Plain holder of one order's fields, with no checks in its getters and setters;
 * MitvClient.createShortkey reads only the customer order id and the amount from it.
 */
package com.xiaomi.mitv.entity;

/**
 * Stand-in for the Xiaomi MiTV payment client's order (com.xiaomi.mitv), which no package
 * registry serves: the fields of one order.
 */
public class OrderInfoParam {

	private String country;
	private String deviceID;
	private String language;
	private String platform;
	private String sdk_version;
	private String codever;
	private int biz;
	private String bizChannel;
	private String sn;
	private String mac;
	private Long appId;
	private String customerOrderId;
	private long trxAmount;
	private String orderDesc;
	private String rid;
	private int isLogin;
	private String returnUrl;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getSdk_version() {
		return sdk_version;
	}

	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}

	public String getCodever() {
		return codever;
	}

	public void setCodever(String codever) {
		this.codever = codever;
	}

	public int getBiz() {
		return biz;
	}

	public void setBiz(int biz) {
		this.biz = biz;
	}

	public String getBizChannel() {
		return bizChannel;
	}

	public void setBizChannel(String bizChannel) {
		this.bizChannel = bizChannel;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public String getCustomerOrderId() {
		return customerOrderId;
	}

	public void setCustomerOrderId(String customerOrderId) {
		this.customerOrderId = customerOrderId;
	}

	public long getTrxAmount() {
		return trxAmount;
	}

	public void setTrxAmount(long trxAmount) {
		this.trxAmount = trxAmount;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public int getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(int isLogin) {
		this.isLogin = isLogin;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
}
