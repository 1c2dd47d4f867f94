// Stand-in for the maker's annotation library "routermapper" (not served by any registry): the
// marker on an activity of the older app that its route table names. Nothing is generated here;
// the table is the hand-kept com.ralnodor.chileme.RouteMapper.
package routermapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Route {
}
