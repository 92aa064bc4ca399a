/*
 * Builds the Hystrix fallback for FormInfoClient: Feign hands create the exception that failed the
 * remote call, and the returned stub logs that cause and answers with an error response instead of
 * calling the service.
 */
package com.tormeria.sysinfocloudclient.fallback;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.sysinfocloudclient.FormInfoClient;
import com.tormeria.sysinfocloudcommon.vo.form.FindFormInfoDetailResVo;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestParam;

@Component
public class FormInfoFallback implements FallbackFactory<FormInfoClient> {

    private static final Logger log = LoggerFactory.getLogger(FormInfoFallback.class);

    @Override
    public FormInfoClient create(Throwable throwable) {
        // 错误消息
        String causeMsg = throwable == null ? "" : throwable.getLocalizedMessage();

        return new FormInfoClient() {

            @Override
            public BaseResponse<FindFormInfoDetailResVo> findFormInfoDetail(@RequestParam("id") Long id) {
                // A null throwable logs an empty cause, while a throwable whose message is null
                // logs the text null, because string concatenation renders null that way.
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }
        };
    }
}
