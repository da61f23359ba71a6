/*
 * Steps through a fixed list of child actions, calling update() on one child for each of its own
 * update() calls. It never calls complete() itself, so it finishes only through autoComplete or an
 * outside call.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可执行许多行动的类Action. 每次执行时依次执行下一个嵌套行动 */
public class SerialAction extends Action {

	final static String TYPE_NAME = "serial action";

	/** 记录执行的Action的index */
	private int index = 0;

	/** 真正执行的Action列表 */
	private List<Action> actions = new ArrayList<Action>();
	
	public SerialAction(Action... actions) {
		// Arrays.asList gives a fixed-size list backed by the argument array.
		this.actions = Arrays.asList(actions);
	}

	public SerialAction(BaseStoryWorld world, Action... actions) {
		this(actions);
		this.tracer = world.getStepListener();
	}
	
	@Override
	public void logStart() {
		logName = TYPE_NAME;
		super.logStart();
	}

	@Override
	public void update() {
		super.update();
		
		if (actions != null && index < actions.size()) {
			actions.get(index).update();
			// The index wraps with modulo, so with 3 children the order is 0, 1, 2, 0, and so on.
			// The index < size check guards the empty list, where the modulo would divide by zero.
			index = (index + 1) % actions.size();
		}
	}

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}

}
