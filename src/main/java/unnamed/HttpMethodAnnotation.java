package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request method with its HTTP method, path and whether a body is allowed; kept at runtime
 * for reflection.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpMethodAnnotation {
  /** HTTP method. */
  String method();

  /** URL path. */
  String path() default "";

  /** Indicates whether body can be present in the request. */
  boolean hasBody() default false;
}
