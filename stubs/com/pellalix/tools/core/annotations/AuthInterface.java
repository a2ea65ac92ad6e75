// Stand-in for the SMS SDK vendor's tools module: marks the SDK's public types.
package com.pellalix.tools.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AuthInterface {
}
