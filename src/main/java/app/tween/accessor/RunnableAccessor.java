package app.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * 
 * 任意可运行对象变换-仅回调
 * 
 */
public class RunnableAccessor implements TweenAccessor<Runnable> {

    /**
     * A single type whose only purpose is to run the Runnable when the tween engine pushes values.
     */
    public static final int CALLBACK = 1;

    /**
     * 
     * @param target 目标可运行对象
     * @param tweenType 变换类型
     * @param returnValues 返回值-当前要设置变换类型的具体值
     * @return 需要获取的值的数量，无则-1
     */
    @Override
    public int getValues(Runnable target, int tweenType, float[] returnValues) {
        // BaseTween 需要获取值，但包装类中不需要获取值

        switch (tweenType) {
            case CALLBACK:
                // Zero values means the engine interpolates nothing, and unknown types also report
                // 0 rather than -1.
                return 0;
        }

        return 0;
    }

    /**
     * 
     * @param target 目标可运行对象
     * @param tweenType 变换类型
     * @param newValues 新传入的值
     */
    @Override
    public void setValues(Runnable target, int tweenType, float[] newValues) {
        // BaseTween 需要设置值 - 用于执行回调
        switch (tweenType) {
            case CALLBACK:
                // run() fires every time the engine calls setValues with CALLBACK, not only once.
                target.run();
                break;
        }
    }

}
