package com.selravex.quickb2b.helper.object;

/**
 * Reply envelope of the Retrofit calls: status (1 ok, 0 refused, 2 inactive user) and message.
 */
public class BaseView {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
