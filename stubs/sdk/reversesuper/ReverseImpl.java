// Stand-in for the maker's annotation library "reversesuper" (not served by any registry): the
// marker on an implementation class from which its interface would be generated. Nothing is
// generated here; the interfaces are written in the tree.
package reversesuper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface ReverseImpl {
}
