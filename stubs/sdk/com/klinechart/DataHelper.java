// Stand-in for the com.klinechart chart library, which no registry serves: computes the indicators
// that the K-line screen offers (MA, BOLL, MACD, KDJ, RSI, WR) over a list of candles, oldest first.
package com.klinechart;

import java.util.List;

public class DataHelper {

    /** Fills every candle's indicators; a null list is left alone. */
    public static void calculate(List<KLineEntity> datas) {
        if (datas == null) {
            return;
        }
        float ema12 = 0, ema26 = 0, dea = 0, k = 50, d = 50, gain = 0, loss = 0;
        for (int i = 0; i < datas.size(); i++) {
            KLineEntity point = datas.get(i);
            point.ma5 = average(datas, i, 5);
            point.ma10 = average(datas, i, 10);
            point.ma20 = average(datas, i, 20);

            // BOLL(20, 2): the 20-candle average and two standard deviations around it.
            int from = Math.max(0, i - 19);
            float variance = 0;
            for (int n = from; n <= i; n++) {
                float diff = datas.get(n).close - point.ma20;
                variance += diff * diff;
            }
            float deviation = (float) Math.sqrt(variance / (i - from + 1));
            point.bollMb = point.ma20;
            point.bollUp = point.ma20 + 2 * deviation;
            point.bollDn = point.ma20 - 2 * deviation;

            // MACD(12, 26, 9): exponential averages seeded with the first close.
            if (i == 0) {
                ema12 = ema26 = point.close;
            } else {
                ema12 = ema12 + (point.close - ema12) * 2 / 13;
                ema26 = ema26 + (point.close - ema26) * 2 / 27;
            }
            point.dif = ema12 - ema26;
            dea = i == 0 ? point.dif : dea + (point.dif - dea) * 2 / 10;
            point.dea = dea;
            point.macd = (point.dif - dea) * 2;

            // KDJ(9, 3, 3) and WR(14) from the highest high and lowest low of their windows.
            float[] range9 = range(datas, i, 9);
            float rsv = range9[0] == range9[1] ? 0 : (point.close - range9[1]) / (range9[0] - range9[1]) * 100;
            k = (2 * k + rsv) / 3;
            d = (2 * d + k) / 3;
            point.k = k;
            point.d = d;
            point.j = 3 * k - 2 * d;
            float[] range14 = range(datas, i, 14);
            point.wr = range14[0] == range14[1] ? 0 : (range14[0] - point.close) / (range14[0] - range14[1]) * 100;

            // RSI(14) with Wilder's smoothing of gains and losses.
            float change = i == 0 ? 0 : point.close - datas.get(i - 1).close;
            gain = (gain * 13 + Math.max(change, 0)) / 14;
            loss = (loss * 13 + Math.max(-change, 0)) / 14;
            point.rsi = gain + loss == 0 ? 0 : gain / (gain + loss) * 100;
        }
    }

    private static float average(List<KLineEntity> datas, int end, int count) {
        int from = Math.max(0, end - count + 1);
        float sum = 0;
        for (int n = from; n <= end; n++) {
            sum += datas.get(n).close;
        }
        return sum / (end - from + 1);
    }

    /** {highest high, lowest low} of the count candles ending at end. */
    private static float[] range(List<KLineEntity> datas, int end, int count) {
        float high = -Float.MAX_VALUE, low = Float.MAX_VALUE;
        for (int n = Math.max(0, end - count + 1); n <= end; n++) {
            high = Math.max(high, datas.get(n).high);
            low = Math.min(low, datas.get(n).low);
        }
        return new float[]{high, low};
    }
}
