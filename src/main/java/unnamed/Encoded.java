/*
 * Runtime-retained parameter marker carrying an encoded flag, false by default, that code can read
 * through reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 다음 인자가 Encoded 된 값인지 확인한다.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Encoded {
    boolean encoded() default false;
}
