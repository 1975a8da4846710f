/*
 * Stand-in for ARouter's @Route (com.alibaba.android.arouter.facade.annotation): the path an
 * activity is reached by. Kept at run time, so ARouter.init maps paths without generated code.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {

    String path();
}
