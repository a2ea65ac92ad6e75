// Stand-in for the SMS vendor's request core (sdk.auth.pop, served by no registry): the query
// parameter name of a PopRequest field, read by PopRequest.buildSign().
package sdk.auth.pop.net.request.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PopParam {

    String value();
}
