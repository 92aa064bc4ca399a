/*
 * Feign proxy that asks the sysinfo service to check a super-admin token, plain or with account
 * info.
 */
package com.tormeria.sysinfocloudclient;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.sysinfocloudclient.fallback.SuperAdminClientFallBack;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * No path prefix is set, so each method spells out its full /super_admin/... path.
 */
@FeignClient(value = "sysinfo-cloud-server", fallbackFactory = SuperAdminClientFallBack.class)
public interface SuperAdminClient {

    /**
     * The token travels as a query parameter named token on a POST, and the raw BaseResponse has
     * no typed payload.
     */
    @PostMapping("/super_admin/validate_token")
    BaseResponse validateToken(@RequestParam(value = "token")String token);

    @PostMapping("/super_admin/validateTokenWithInfo")
    BaseResponse validateTokenWithInfo(@RequestParam(value = "token")String token);

}
