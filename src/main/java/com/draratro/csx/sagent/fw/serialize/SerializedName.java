/*
 * Marks a field with a string value that stays readable through reflection at runtime.
 */
package com.draratro.csx.sagent.fw.serialize;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SerializedName {
    String value();
}
