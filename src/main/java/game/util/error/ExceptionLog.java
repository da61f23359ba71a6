/*
 * Keeps throwables in one static ArrayList shared across the process; getExceptions hands out that
 * same list, so changes made through it are seen everywhere.
 */
package game.util.error;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录异常日志
 */
public class ExceptionLog {

	/**
	 * 异常列表
	 */
    public static List<Throwable> exceptions = new ArrayList<Throwable>();
    
    /**
     * 添加异常
     * 
     * @param e 异常
     */
    public static void addException(Throwable e) {
    	exceptions.add(e);
    }
    
    /**
     * 获取异常列表
     */
    public static List<Throwable> getExceptions() {
    	return exceptions;
    }
    
}
