/*
 * When the action finishes, passes the value given at construction to the consumer; a null
 * consumer makes finishing do nothing.
 */
package app.action.wrap;

import app.action.ActionManager;
import app.action.BaseAction;
import app.util.functional.ValueConsumer;

public class ConsumerAction<T> extends BaseAction<ConsumerAction> {

    /**
     * 动作
     */
    protected ValueConsumer<T> consumer;

    /**
     * 动作参数
     */
    protected T value;

    public ConsumerAction(ValueConsumer<T> data, T value) {
        this.consumer = data;
        this.value = value;
    }

    @Override
    public void onFinish(ActionManager am) {
        if (this.consumer != null) {
            this.consumer.accept(this.value);
        }
    }

}
