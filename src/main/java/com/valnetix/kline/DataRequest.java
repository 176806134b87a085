/*
 * Keeps one static list of KLineEntity parsed with Gson and serves slices of it. getALL fills it
 * on first use from the ibm.json asset, setALL replaces it with a list parsed from the given
 * string, and getData reads through getALL, so after setALL it slices the new list without
 * touching the asset.
 */
package com.valnetix.kline;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.klinechart.DataHelper;
import com.klinechart.KLineEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DataRequest {

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; any
     * exception is printed and yields an empty string.
     */
    public static String getStringFromAssert(Context context, String fileName) {
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            return new String(buffer, 0, buffer.length, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static List<KLineEntity> datas;

    public static List<KLineEntity> getALL(Context context) {
        if (datas == null) {
            Gson gson = new Gson();
            List<KLineEntity> loaded = gson.fromJson(getStringFromAssert(context, "ibm.json"),
                    new TypeToken<List<KLineEntity>>() {
                    }.getType());
            // Processing runs before assignment, so the cache never holds a list that skipped
            // DataHelper.calculate.
            DataHelper.calculate(loaded);
            datas = loaded;
        }
        return datas;
    }

    public static List<KLineEntity> setALL(String json) {

        Gson gson = new Gson();
        List<KLineEntity> message = gson.fromJson(json,
                new TypeToken<List<KLineEntity>>() {
                }.getType());

        DataHelper.calculate(message);
        datas = message;

        return datas;
    }

    // Returns a slice of the cached entries ending offset entries before the newest one
    public static List<KLineEntity> getData(Context context, int offset, int size) {
        List<KLineEntity> datas = getALL(context);
        List<KLineEntity> result = new ArrayList<>();
        // Example: 100 entries, offset 10, size 20 gives indices 70 up to 90, i.e. 20 entries when
        // the start is not clamped at zero.
        int indexFrom = Math.max(0, datas.size() - offset - size);
        // With 100 entries and offset 120, indexTo is -20, so the loop never runs and the result
        // is empty.
        int indexTo = Math.min(datas.size(), datas.size() - offset);
        for (int i = indexFrom; i < indexTo; i++) {
            result.add(datas.get(i));
        }

        return result;
    }
}
