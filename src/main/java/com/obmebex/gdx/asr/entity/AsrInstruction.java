package com.obmebex.gdx.asr.entity;

import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;

import app.audio.AudioTrack;

/**
 * Instruction of the ASR
 *
 */
public interface AsrInstruction {

	/**
	 * init method for ASR instruction
	 */
	void init();

	/**
	 * 显示指令并且在完成后调用onComplete
	 * 
	 * @param target
	 *            目标
	 * @param onComplete
	 *            完成后回调
	 */
	void playInstructionThen(String target, Runnable onComplete);

	/**
	 * ASR 单词点击后的状态，时长，效果无固定要求
	 * 
	 * @param target
	 *            目标
	 */
	void playTarget(String target);

	/**
	 * 显示识别错误
	 * 
	 * @param target
	 *            目标
	 */
	void showError(String target, AsrException exception);

	/**
	 * 语音识别成功后的反馈，由上层调用，在收到识别成功结果后调用
	 * 
	 * @param target
	 *            目标
	 * @param result
	 *            结果
	 */
	void playTryOut(String target, RecognitionResult result, Runnable onComplete);

	/**
	 * 播放目标，完成后回调
	 * 
	 * @param target
	 *            目标
	 * @param runnable
	 *            完成后回调
	 */
	void playTargetThen(String target, Runnable runnable);

	/**
	 * 播放识别结果的反馈，效果无固定要求
	 * 
	 * @param target
	 *            目标
	 */
	void playResult(String target, RecognitionResult result, Runnable onComplete);

	/**
	 * 依次播放一组音效，完成后回调
	 */
	void playSequence(String target, Runnable onComplete, String... seqs);

	/**
	 * 站位和音效的动画结束后调用
	 * 
	 * @param onComplete
	 *            播放完成后回调
	 */
	void playThen(String target, Runnable onComplete);

	/**
	 * 设置当前音量
	 * 
	 * @param level
	 *            当前音量
	 */
	void setLevel(float level);

	/**
	 * 创建音效器
	 */
	AudioTrack createSound(String target, String... fileNames);

	/**
	 * 获取当前单词
	 */
	String getTarget();

	/**
	 * 播放音效
	 */
	void playSound(AudioTrack audioTrack);

	/**
	 * 播放音效，完成后回调
	 */
	public void playSoundThen(AudioTrack audioTrack, Runnable onComplete);

	/**
	 * 停止音效
	 */
	void stopSound(AudioTrack audioTrack);

	/**
	 * 指令声音正在播放
	 */
	public boolean isPlaying();

	/**
	 * 显示目标动画
	 */
	public void showTarget(String target);

	/**
	 * 显示识别后动画
	 */
	void showResult(RecognitionResult result);

}
