/*
 * Declares a Feign proxy that fetches one form's detail from a remote service, with Spring
 * generating the implementation that turns each call into an HTTP GET.
 */
package com.tormeria.sysinfocloudclient;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.sysinfocloudclient.fallback.FormInfoFallback;
import com.tormeria.sysinfocloudcommon.vo.form.FindFormInfoDetailResVo;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Calls resolve byh-sysinfocloud-service by name and prefix /api/form, so findFormInfoDetail
 * requests /api/form/findFormInfoDetail?id=…, a different service name from the other clients
 * here.
 */
@FeignClient(value = "byh-sysinfocloud-service", path = "/api/form", fallbackFactory = FormInfoFallback.class)
public interface FormInfoClient {
    /**
     * 查询表单详情
     */
    @ApiOperation("查询表单详情")
    @RequestMapping(value = "/findFormInfoDetail", method = RequestMethod.GET)
    BaseResponse<FindFormInfoDetailResVo> findFormInfoDetail(@RequestParam("id") Long id);
}
