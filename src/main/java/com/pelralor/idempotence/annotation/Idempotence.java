/*
 * Marks a handler method for duplicate-token rejection with its own expiry window.
 */
package com.pelralor.idempotence.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 描述：幂等
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Idempotence {

    /**
     * Milliseconds a token stays reserved; the default is 1000.
     */
    long expireTime() default (1 * 1000);

}
