/*
 * Header name carrying the token and prefix for its map keys.
 */
package com.pelralor.idempotence.constant;

public class IdempotenceConstant {

    public static final String TOKEN = "token";

    public static final String IDEMPOTENCE_CACHE_PRE = "idempotence_cache_";

}
