/*
 * Provides the fallback for SuperAdminClient's two token-validation calls: create receives the
 * failure cause and returns a stub whose methods log it and report failure.
 */
package com.tormeria.sysinfocloudclient.fallback;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;
import com.tormeria.sysinfocloudclient.SuperAdminClient;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SuperAdminClientFallBack implements FallbackFactory<SuperAdminClient> {

    private static final Logger log = LoggerFactory.getLogger(SuperAdminClientFallBack.class);

    @Override
    public SuperAdminClient create(Throwable throwable) {
        // 错误消息
        String causeMsg = throwable == null ? "" : throwable.getLocalizedMessage();

        return new SuperAdminClient() {

            @Override
            public BaseResponse validateToken(String token) {
                log.info("失败原因: " + causeMsg);
                // Unlike the other fallbacks in this package, the error here comes from the
                // IError.FEIGN_FAIL constant rather than a literal message, and both methods
                // return the raw BaseResponse type.
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse validateTokenWithInfo(String token) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error(IError.FEIGN_FAIL);
            }
        };
    }
}
