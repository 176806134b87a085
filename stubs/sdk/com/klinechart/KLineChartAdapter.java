// Stand-in for the com.klinechart chart library, which no registry serves: the chart's one list of
// candles, oldest first, and the observers it tells when that list changes.
package com.klinechart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

public class KLineChartAdapter {
    private final List<KLineEntity> datas = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();

    /** Older candles go in front. */
    public void addHeaderData(List<KLineEntity> data) {
        if (data != null) {
            datas.addAll(0, data);
        }
    }

    /** Newer candles go at the end. */
    public void addFooterData(List<KLineEntity> data) {
        if (data != null) {
            datas.addAll(data);
        }
    }

    public List<KLineEntity> getMDate() {
        return datas;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
}
