/*
 * Annotation kept at runtime for method parameters, holding a required string value and an encoded
 * flag that is false by default, both readable by reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryParam2 {
    String value();

    boolean encoded() default false;
}
