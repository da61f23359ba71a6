/*
 * Dialog button listener that finishes the launcher's activity, reached through the
 * PermissionRequestCallback it holds; it serves as the exit button of the permanent-denial dialog.
 */
package com.obmebex.lib.gdx.android;

import android.content.DialogInterface;

/**
 * 退出游戏监听器
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {

	final PermissionRequestCallback owner;

	FinishOnClickListener(PermissionRequestCallback launcher) {
		this.owner = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.launcher.activity.finish();
	}
}
