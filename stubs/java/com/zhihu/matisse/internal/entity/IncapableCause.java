// Stand-in for IncapableCause (com.zhihu.matisse): why a filter refuses a picked item; the picker shows the message.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {

    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
