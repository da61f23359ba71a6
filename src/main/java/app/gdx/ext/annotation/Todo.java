package app.gdx.ext.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 需要完成的任务
 * 
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Todo {

}
