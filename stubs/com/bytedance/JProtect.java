package com.bytedance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the ad SDK's protection marker annotation (no effect). */
@Retention(RetentionPolicy.CLASS)
public @interface JProtect {
}
