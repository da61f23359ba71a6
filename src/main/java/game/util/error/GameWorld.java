package game.util.error;

/**
 * 世界接口
 */
public interface GameWorld {

	/**
	 * 开始世界
	 */
	public void begin() throws Exception;
	
	/**
	 * 结束世界
	 */
	public void end() throws Exception;

}
