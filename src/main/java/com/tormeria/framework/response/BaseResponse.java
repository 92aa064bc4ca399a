/*
 * Wraps a reply in a code, a message and a payload. success gives code 200 with message "success".
 * The String form of error gives code 500 and null data. The IError form copies that constant's
 * code and message.
 */
package com.tormeria.framework.response;

import lombok.Data;

@Data
public class BaseResponse<T> {

    private int code;

    private String msg;

    private T data;

    public static <T> BaseResponse<T> success(T data) {
        return of(200, "success", data);
    }

    public static <T> BaseResponse<T> error(String msg) {
        return of(500, msg, null);
    }

    public static <T> BaseResponse<T> error(IError error) {
        return of(error.getCode(), error.getMsg(), null);
    }

    private static <T> BaseResponse<T> of(int code, String msg, T data) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return response;
    }
}
