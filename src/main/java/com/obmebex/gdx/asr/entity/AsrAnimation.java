/*
 * Defines the visual side of a speech-recognition exercise: the idle, target, error, try-out,
 * recognized, retry and result states, plus replay of a recording and a live input level. Most
 * methods take a Runnable so a caller can chain steps and start the next one only when the
 * animation finishes. AsrEntity pairs nearly every call here with the matching call on its
 * AsrInstruction.
 */
package com.obmebex.gdx.asr.entity;

import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;

/**
 * ASR animation interface, includes the actual action behavior of the states
 *
 */
public interface AsrAnimation {

	/**
	 * 显示指令并且在完成后调用onComplete
	 *
	 * @param target     目标
	 * @param onComplete 完成后回调
	 */
	void playInstructionThen(String target, Runnable onComplete);

    /**
     * AsrEntity.init calls this just before the instruction's init, so an implementation can
     * prepare what it needs before any play method reaches it.
     */
    void init();

    /**
	 * ASR 安装后的默认空闲状态
	 */
	void playIdle();

	/**
	 * ASR 单词点击后的状态，时长，效果无固定要求
	 *
	 * @param target 目标
	 */
	void playTarget(String target);

	/**
	 * 显示识别错误
	 *
	 * @param target 目标
	 */
	void showError(String target, AsrException exception);

	/**
	 * 单词点击后延时调用
	 *
	 * @param target 目标
	 * @param delay  延时时间
	 */
	void playTargetDelayed(String target, float delay);

	/**
	 * 语音识别成功后的反馈，由上层调用，在收到识别成功结果后调用
	 *
	 * @param target 目标
	 * @param result 结果
	 */
	void playTryOut(String target, RecognitionResult result, Runnable onComplete);

	/**
	 * 播放目标，完成后回调
	 *
	 * @param target   目标
	 * @param runnable 完成后回调
	 */
	void playTargetThen(String target, Runnable runnable);

	/**
	 * 播放识别后的反馈，效果无固定要求
	 *
	 * @param target 目标
	 */
	void playRecognized(String target, RecognitionResult result, Runnable onComplete);

	/**
	 * 播放识别失败后的反馈，效果无固定要求
	 */
	void playRetry(Runnable onComplete);

	/**
	 * 站位和音效的动画结束后调用
	 *
	 * @param onComplete 播放完成后回调
	 */
	void playThen(Runnable onComplete);

	/**
	 * 媒体文件播放试听
	 *
	 * @param target     目标
	 * @param onComplete 结束回调
	 */
	void playAudio(String target, boolean retry, Runnable onComplete);

	/**
	 * 设置当前音量
	 *
	 * @param level 当前音量
	 */
	void setLevel(float level);

	/**
	 * 播放结果动画
	 */
	void playResult(String target, RecognitionResult result, Runnable onComplete);

	/**
	 * 隐藏动画
	 */
	void hideAnimation();

	/**
	 * 停止动画播放
	 */
	void stopAnimation();

	/**
	 * 显示识别后动画
	 */
	void showResult(RecognitionResult result);
}
