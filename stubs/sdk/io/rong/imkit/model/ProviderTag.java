/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.model.ProviderTag), which no registry serves:
 * names the message content type a MessageProvider draws (read by RongIM.registerMessageTemplate).
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {

    Class<? extends MessageContent> messageContent();

    boolean showReadState() default false;
}
