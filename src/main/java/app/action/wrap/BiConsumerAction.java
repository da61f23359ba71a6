/*
 * When the action finishes, calls a two-argument consumer with the two values fixed at
 * construction; a null consumer makes it do nothing.
 */
package app.action.wrap;

import app.action.ActionManager;
import app.action.BaseAction;
import app.util.functional.PairConsumer;

/**
 * 带有两参数的Action封装，用于添加自定义代码
 */
public class BiConsumerAction<U, V> extends BaseAction<BiConsumerAction<U, V>> {

    /**
     * 动作
     */
    protected PairConsumer<U, V> consumer;

    /**
     * 前置参数
     */
    protected U first;

    /**
     * 后置参数
     */
    protected V second;

    /**
     * Keeps references, not copies, so later changes to mutable arguments are seen.
     */
    public BiConsumerAction(PairConsumer<U, V> data, U first, V second) {
        this.consumer = data;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onFinish(ActionManager am) {
        if (this.consumer != null) {
            this.consumer.accept(this.first, this.second);
        }
    }

}
