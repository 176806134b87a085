/*
 * Immutable single-string event that KChartsModule.setkchart posts over EventBus with its
 * kLineData.
 */
package com.valnetix.VCCHAIN.kline;

public class MessageWrap {
    public final String message;

    public static MessageWrap getInstance(String message){
        return new MessageWrap(message);
    }

    private MessageWrap(String message){
        this.message = message;
    }
}
