/*
 * Immutable single-string event, created only through getInstance, that KChartsModule.setkTabChart
 * posts over EventBus.
 */
package com.valnetix.kline;

public class CodeMessage {
    public final String message;

    public static CodeMessage getInstance(String message){
        return new CodeMessage(message);
    }

    private CodeMessage(String message){
        this.message = message;
    }
}
