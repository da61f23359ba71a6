/*
 * Maps the fixed confirmation texts to message info, giving each an image under one base path and
 * the button to treat as primary.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm.data;

public class ConfirmMessages {

	private final static String BASE_PATH = "//core/ui/dialog/confirm";

	public final static String MESSAGE_1 = "下载将使用手机流量";
	public final static String MESSAGE_2 = "您正在登出账号，登出后将不能查看已购买课程";

	public final static String MESSAGES[] = {
			MESSAGE_1,
			MESSAGE_2
	};

	/**
	 * Matches by string equality and builds a new info on every call; any other text returns null,
	 * and a null argument throws NullPointerException.
	 */
	public static ConfirmMessageInfo ofMessage(String message) {
		if (message.equals(MESSAGE_1)) {
			// For example, MESSAGE_1 gets the image BASE_PATH + "/message1.png" with CONFIRM
			// primary, and MESSAGE_2 gets "/message2.png" with CANCEL.
			return new ConfirmMessageInfo().setText(message).setImage(BASE_PATH + "/message1.png").setPrimary(ConfirmMessageInfo.CONFIRM);
		}
		if (message.equals(MESSAGE_2)) {
			return new ConfirmMessageInfo().setText(message).setImage(BASE_PATH + "/message2.png").setPrimary(ConfirmMessageInfo.CANCEL);
		}
		return null;
	}

}
