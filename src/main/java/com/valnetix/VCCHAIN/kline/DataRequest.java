package com.valnetix.VCCHAIN.kline;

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
     * Reads a whole asset as UTF-8 and returns an empty string on any failure, which Gson then
     * parses to null rather than throwing.
     */
    public static String getStringFromAssert(Context context, String fileName) {
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            // available() is taken as the full length and one read() is assumed to fill the
            // buffer; a short read leaves trailing zero bytes in the text.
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

    /**
     * Lazily loads the bundled sample once; later calls return the cached list, including any list
     * set by setALL.
     */
    public static List<KLineEntity> getALL(Context context) {
        if (datas == null) {
            Gson gson = new Gson();
            // The cache is only assigned after DataHelper.calculate has filled in derived values.
            List<KLineEntity> loaded = gson.fromJson(getStringFromAssert(context, "ibm.json"),
                    new TypeToken<List<KLineEntity>>() {
                    }.getType());
            DataHelper.calculate(loaded);
            DataRequest.datas = loaded;
        }
        return datas;
    }

    /**
     * Replaces the cache with parsed JSON after computing derived values; a null or empty json
     * leaves datas null, so the next getALL reloads the asset.
     */
    public static List<KLineEntity> setALL(String json) {

        Gson gson = new Gson();
        List<KLineEntity> message = gson.fromJson(json,
                new TypeToken<List<KLineEntity>>() {
                }.getType());
        DataHelper.calculate(message);
        DataRequest.datas = message;

        return DataRequest.datas;
    }

    // Returns a slice of the cached entries ending offset entries before the newest one
    public static List<KLineEntity> getData(Context context, int offset, int size) {
        List<KLineEntity> datas = getALL(context);
        List<KLineEntity> result = new ArrayList<>();
        // Example: 100 entries, offset 10, size 20 gives indices 70 up to 90, so 20 entries are
        // returned, fewer only where the start is clamped at zero.
        int indexFrom = Math.max(0, datas.size() - offset - size);
        // A negative offset is clamped to the list end; an offset past the size makes indexTo
        // below indexFrom and yields an empty list.
        int indexTo = Math.min(datas.size(), datas.size() - offset);
        for (int i = indexFrom; i < indexTo; i++) {
            result.add(datas.get(i));
        }
        return result;
    }
}
