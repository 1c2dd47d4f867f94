// Stand-in for the maker's annotation library "reversesuper" (not served by any registry): marks a
// method of a @ReverseImpl class that stays out of the generated interface.
package reversesuper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface ReverseSkip {
}
