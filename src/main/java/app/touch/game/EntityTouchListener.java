package app.touch.game;

import com.obmebex.gdx.entity.Entity;

/**
 * 控制器触发器
 * <p>
 * 通过此监听器来触发游戏事件
 *
 * @param <T> 触发器绑定的实体类型
 */
public interface EntityTouchListener<T extends Entity> {

	/**
	 * 实体触发输入
	 * 
	 * @param entity 触发器绑定的实体
	 * @param pointer 触发点数
	 * @param x 触发点x坐标
	 * @param y 触发点y坐标
	 * @param pixelX 触发点的精灵位x坐标
	 * @param pixelY 触发点的精灵位y坐标
	 */
	public void onTouch(T entity, int pointer, float x, float y, float pixelX, float pixelY);
	
}
