package com.pelralor.idempotence.config;

import com.pelralor.idempotence.properties.IdempotenceProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(value = {
        IdempotenceProperties.class
})
public class IdempotenceConfig {

    @Autowired
    private IdempotenceProperties idempotenceProperties;

}
