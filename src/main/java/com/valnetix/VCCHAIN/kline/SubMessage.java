/*
 * Immutable single-string event that KChartsModule.setSubKChart posts over EventBus with its
 * kLineData.
 */
package com.valnetix.VCCHAIN.kline;

public class SubMessage {
    public final String message;

    public static SubMessage getInstance(String message){
        return new SubMessage(message);
    }

    private SubMessage(String message){
        this.message = message;
    }
}
