/*
 * Error constants, each with a fixed code and message; FEIGN_FAIL uses code 500.
 */
package com.tormeria.framework.response;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum IError {

    FEIGN_FAIL(500, "feign服务调用异常");

    private final int code;

    private final String msg;
}
