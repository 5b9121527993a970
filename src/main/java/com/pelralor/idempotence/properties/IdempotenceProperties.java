/*
 * Binds com.pelralor.idempotence settings used when a handler lacks the annotation.
 */
package com.pelralor.idempotence.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 *
 * 描述：幂等
 */
@ConfigurationProperties("com.pelralor.idempotence")
@Data
public class IdempotenceProperties {

    /**
     * When true, every handler is covered.
     */
    private boolean global = false;

    private long expireTime = 1 * 1000;

}
