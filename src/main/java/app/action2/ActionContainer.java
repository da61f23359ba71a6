/*
 * Fluent base for composite actions: each add method wraps its argument in an action and appends
 * it to the child list, returning the container cast to T for chaining. Starting the container
 * through onFinish first detaches every child from the manager, and subclasses then start the
 * children in their own order. The Wrapped variants put the item inside a WrapperAction, so the
 * container does not wait for it to end.
 */
package app.action2;

import app.action.Action;
import app.action.ActionManager;
import app.action.TweenAction;
import app.action.game.WorldAction;
import app.action.wrap.AsyncRunnableAction;
import app.action.wrap.BiConsumerAction;
import app.action.wrap.ConsumerAction;
import app.action.wrap.RunnableAction;
import app.audio.AudioTrack;
import app.audio.ManagedSound;
import app.task.Task;
import app.util.functional.PairConsumer;
import app.util.functional.ValueConsumer;
import com.obmebex.gdx.action.audio.Audio;
import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.jade.JadeStage;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ActionContainer<T extends ActionContainer> extends ActionGroup<T> {

	/**
	 * Copy-on-write list: iterators see a snapshot, so adding children while a loop walks them
	 * does not throw.
	 */
	List<Action> children = new CopyOnWriteArrayList<>();

	@Override
	public List<Action> children() {
		return this.children;
	}

	public T add(Action action) {
		this.children.add(action);
		// The unchecked cast is right only when each subclass passes its own type as T.
		return (T)this;
	}

	public T addActions(Action... actions) {
		// Null elements are appended as they are; SequenceAction and ParallelAction skip null
		// children when starting.
		return this.addAll(Arrays.asList(actions));
	}

	public T addAudioTrackAlias(ManagedSound audioTrack) {
		return this.addAudioTrack(audioTrack);
	}

	public T addAudioAlias(AudioTrack audio) {
		return this.addAudio(audio);
	}

	public T addUnitAlias(JadeStage stage) {
		return this.addUnit(stage);
	}

	public T addDelayAlias(float seconds) {
		return this.addDelay(seconds);
	}

	public T addEventAlias(Task event) {
		return this.addEvent(event);
	}

	public T addWaitUntilAlias(Condition condi) {
		return this.addWaitUntil(condi);
	}

	public <U, V> T addPairAlias(PairConsumer<U, V> c, U v1, V v2) {
		return this.addPairAction(c, v1, v2);
	}

	public T addRunnableAlias(Runnable runnable) {
		return this.addRunnableCall(runnable);
	}

	public <U> T addConsumerAlias(ValueConsumer<U> consumer, U arg) {
		return this.addConsumer(consumer, arg);
	}

	public T addEventAlias(aurelienribon.tweenengine.BaseTween event) {
		return this.add(new TweenAction(event));
	}

	public T append(aurelienribon.tweenengine.BaseTween tween) {
		return this.add(new TweenAction(tween));
	}

	public <U, V> T addPairAction(PairConsumer<U, V> c, U v1, V v2) {
		return this.add(new BiConsumerAction<>(c, v1, v2));
	}

	public <U> T addConsumer(ValueConsumer<U> consumer, U arg) {
		return this.add(new ConsumerAction<>(consumer, arg));
	}

	public T addAtAlias(int index, Action action) {
		return this.addAt(index, action);
	}

	public T addAudioTrack(ManagedSound audioTrack) {
		return this.add(Audio.soundEffect(audioTrack));
	}

	public T addEvent(Task event) {
		return this.add(new AsyncRunnableAction(event));
	}

	public T addWaitUntil(Condition condition) {
		return this.add(new WaitUntilAction(condition));
	}

	public T addUnit(JadeStage unit) {
		return this.add(new WorldAction(unit));
	}

	public T addDelay(float duration) {
		return this.add(new DelayAction(duration));
	}

	public T addRunnableCall(Runnable runnable) {
		return this.add(new RunnableAction(runnable));
	}

	public T addAction(Action action) {
		return this.add(action);
	}

	public T addAt(int index, Action action) {
		// The index must lie in 0 to size inclusive or List.add throws IndexOutOfBoundsException;
		// 0 makes the action run first in a sequence.
		this.children.add(index, action);
		return (T)this;
	}

	public T addAll(List<? extends Action> actions) {
		for (Action action : actions) {
			this.add(action);
		}
		return (T)this;
	}

	@Override
	public void onFinish(ActionManager am) {
		// ParallelAction and SequenceAction call this first, then start the children themselves.
		for (Action action : this.children) {
			am.detachAction(action);
		}
	}

	/**
	 * Because WrapperAction never reports running, a sequence moves past this item at once while
	 * the manager runs the inner action.
	 */
	public T addWrapped(Action action) {
		return this.addAction(new WrapperAction(action));
	}

	public T addEventWrapped(Task event) {
		return this.addWrapped(new AsyncRunnableAction(event));
	}

	public T addUnitWrapped(JadeStage unit) {
		return this.addWrapped(new WorldAction(unit));
	}

	public T addAudioTrackWrapped(ManagedSound audioTrack) {
		return this.addWrapped(Audio.soundEffect(audioTrack));
	}

	public T addAudio(AudioTrack audio) {
		return this.add(Audio.soundEffect(audio));
	}

	/**
	 * Passes the single track as a one-element array to voicesFrom, unlike addAudio, which uses
	 * soundEffect.
	 */
	public T addAudioArray(AudioTrack audio) {
		return this.add(Audio.voicesFrom(new AudioTrack[]{audio}));
	}

	public T addAudioWrapped(AudioTrack audio) {
		return this.addWrapped(Audio.soundEffect(audio));
	}

	public T addRunnableStep(Runnable runnable) {
		return this.addWrapped(new RunnableAction(runnable));
	}

	/**
	 * Goes through addRunnableAlias and addRunnableCall to a plain RunnableAction, which the
	 * container waits on; addRunnableStep instead wraps it so it runs detached.
	 */
	public T addRunnable(Runnable runnable) {
		return this.addRunnableAlias(runnable);
	}
}
