package com.elbedex.jiaomatravel.jsonbean;

/**
 * code is "0" on success; otherwise message tells why.
 */
public class BaseBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
