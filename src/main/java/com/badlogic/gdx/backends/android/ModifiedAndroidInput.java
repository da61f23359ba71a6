/*
 * Adds nothing to DefaultAndroidInput: the constructor passes all four arguments straight to
 * super, so all input behavior comes from the parent.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;

import com.badlogic.gdx.Application;

/**
 * 输入处理: gdx 的 {@link DefaultAndroidInput}, 由 {@link DefaultGdxAndroidApplication#createInput} 创建,
 * 挂在渲染视图上接收按键 (遥控器) 和触摸事件.
 */
public class ModifiedAndroidInput extends DefaultAndroidInput {

	public ModifiedAndroidInput(Application activity, Context context, Object view, AndroidApplicationConfiguration config) {
		super(activity, context, view, config);
	}
}
