/*
 * Receives an animation entity once it has finished playing.
 */
package f.g.b.animation;

public interface AnimationCallback <T> {
    void onComplete(T entity);
}
