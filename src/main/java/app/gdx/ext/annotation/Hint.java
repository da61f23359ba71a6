package app.gdx.ext.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 提示（Hint）
 * 
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Hint {

}
