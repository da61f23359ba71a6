package app.framework.core.transfer;

/**
 * 状态码定义
 */
public class StatusCodes {

	// 响应
	/** 开始传输，包含总长度 */
	public final static int STATUS_START = 1001;
	/** 传输中接收 */
	public final static int STATUS_PROGRESS = 1002;
	/** 传输完成 */
	public final static int STATUS_COMPLETE = 1003;

	// 错误
	/** 传输失败 */
	public final static int STATUS_FAILED = 2001;
}
