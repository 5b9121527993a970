/*
 * Rejects a repeated token header while its earlier use is unexpired. preHandle checks coverage
 * (an annotated handler, or any handler in global mode), purges expired entries from a shared
 * in-memory map, then reserves the token atomically. A repeat inside the window gets 409 Conflict.
 */
package com.pelralor.idempotence.config;

import com.pelralor.idempotence.annotation.Idempotence;
import com.pelralor.idempotence.constant.IdempotenceConstant;
import com.pelralor.idempotence.properties.IdempotenceProperties;

import jakarta.servlet.DispatcherType;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableConfigurationProperties(value = {
        IdempotenceProperties.class
})
public class IdempotenceConfig implements WebMvcConfigurer, HandlerInterceptor {

    @Autowired
    private IdempotenceProperties idempotenceProperties;

    private final Map<String, Long> cache = new ConcurrentHashMap<>();

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(this);
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String token = request.getHeader(IdempotenceConstant.TOKEN);
        // Requests without the header, and error or forward dispatches, pass through untouched.
        if (token == null || request.getDispatcherType() != DispatcherType.REQUEST) {
            return true;
        }
        Idempotence idempotence = handler instanceof HandlerMethod handlerMethod
                ? handlerMethod.getMethodAnnotation(Idempotence.class) : null;
        if (idempotence == null && !idempotenceProperties.isGlobal()) {
            return true;
        }
        // The annotation's value takes precedence over the global default.
        long expireTime = idempotence != null ? idempotence.expireTime() : idempotenceProperties.getExpireTime();
        long now = System.currentTimeMillis();
        // Entries are keyed by prefix plus token and hold absolute expiry millis; purging here
        // lets an expired token be reused.
        cache.values().removeIf(expireAt -> expireAt <= now);
        // putIfAbsent is atomic, so of two concurrent requests with one token only the first sees
        // null and proceeds; e.g. at now=5000 with 1000 ms it stores 6000.
        if (cache.putIfAbsent(IdempotenceConstant.IDEMPOTENCE_CACHE_PRE + token, now + expireTime) == null) {
            return true;
        }
        response.sendError(HttpServletResponse.SC_CONFLICT);
        return false;
    }

}
