// Stand-in for the com.klinechart chart library, which no registry serves: one candle as Gson reads it
// from the "Date", "Open", "High", "Low", "Close" and "Volume" keys, and its indicator values.
package com.klinechart;

import com.google.gson.annotations.SerializedName;

public class KLineEntity {
    @SerializedName("Date") public String date;
    @SerializedName("Open") public float open;
    @SerializedName("High") public float high;
    @SerializedName("Low") public float low;
    @SerializedName("Close") public float close;
    @SerializedName("Volume") public float volume;

    public float ma5, ma10, ma20;
    public float bollUp, bollMb, bollDn;
    public float dif, dea, macd;
    public float k, d, j;
    public float rsi;
    public float wr;
}
