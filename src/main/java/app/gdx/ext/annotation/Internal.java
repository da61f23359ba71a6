package app.gdx.ext.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 内部使用
 * 
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Internal {

}
