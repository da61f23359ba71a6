/*
 * Runnable-style task whose run may throw any checked Exception.
 */
package game.util.error;

/**
 * 用来执行可能引起异常的runnable
 */
public interface ThrowingRunnable {

    public void run() throws Exception;
}
