// Stand-in for the com.klinechart chart library's renderer, which no registry serves: a plain view
// that keeps the state it is given (adapter, main indicator, line mode, sub-chart, loading, refresh)
// and draws nothing.
package com.klinechart;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;

import com.klinechart.draw.Status;
import com.klinechart.formatter.DateFormatter;

public class KLineChartView extends View {
    private KLineChartAdapter adapter;
    private Status mainDrawType = Status.MA;
    private boolean mainDrawLine;
    private int childDraw = -1;
    private boolean loading;
    private boolean refreshing;

    public KLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(KLineChartAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loading = false;
                invalidate();
            }
        });
    }

    public KLineChartAdapter getAdapter() {
        return adapter;
    }

    public void setSelectorBackgroundColor(int color) {
    }

    public void setDateTimeFormatter(DateFormatter formatter) {
    }

    /**
     * Rows and columns are ignored in this stub, unlike the library's chart view, which keeps the
     * counts it is given and draws its grid with them.
     */
    public void setGridRows(int rows) {
    }

    public void setGridColumns(int columns) {
    }

    /** 0 MACD, 1 KDJ, 2 RSI, 3 WR. */
    public void setChildDraw(int position) {
        childDraw = position;
    }

    public void hideChildDraw() {
        childDraw = -1;
    }

    public int getChildDraw() {
        return childDraw;
    }

    public void changeMainDrawType(Status status) {
        mainDrawType = status;
    }

    public Status getMainDrawType() {
        return mainDrawType;
    }

    public void setMainDrawLine(boolean line) {
        mainDrawLine = line;
    }

    public boolean isMainDrawLine() {
        return mainDrawLine;
    }

    public void hideSelectData() {
    }

    public void justShowLoading() {
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public void refreshStart() {
        refreshing = true;
    }

    public void refreshEnd() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
