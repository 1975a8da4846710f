/*
 * Stand-in for RongCloud IMLib 2.x (io.rong.imlib.MessageTag), which no registry serves: names a
 * message type; RongIM.registerMessageType reads the name to decode the type's encode() output.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default ISPERSISTED;
}
