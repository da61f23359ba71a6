package app.touch.game.gesture;

import com.obmebex.gdx.entity.Entity;

/**
 * 实体点击事件监听器
 * 
 */
public interface TapListener<T extends Entity> {
	
	/**
	 * 实体被点击回调
	 * 
	 * @param entity 被点击的实体对象
	 */
	void onTap (T entity);
}
