/*
 * Shows an order-book depth chart as a Highcharts area chart with one series for bids and one for
 * asks. init builds the chart options once, with a single zero point in each series. The static
 * setDepthData stores the latest depth JSON string, which is shared by every instance. A Handler
 * loop started in onCreateView first runs after 1000 ms and then every 2000 ms; whenever a string
 * is stored, newDepth parses it, replaces both series on the same options object and redraws.
 * onDestroyView clears the handler, which ends the loop.
 */
package com.valnetix.tab;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.highsoft.highcharts.common.HIColor;
import com.highsoft.highcharts.common.hichartsclasses.HIArea;
import com.highsoft.highcharts.common.hichartsclasses.HIChart;
import com.highsoft.highcharts.common.hichartsclasses.HICredits;
import com.highsoft.highcharts.common.hichartsclasses.HIExporting;
import com.highsoft.highcharts.common.hichartsclasses.HIHover;
import com.highsoft.highcharts.common.hichartsclasses.HILabels;
import com.highsoft.highcharts.common.hichartsclasses.HILegend;
import com.highsoft.highcharts.common.hichartsclasses.HIMarker;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.common.hichartsclasses.HIStates;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis;
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis;
import com.highsoft.highcharts.core.HIChartView;
import com.valnetix.VCCHAIN.R;
import com.valnetix.VCCHAIN.kline.KChartsModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 深度View
 */
public class DepthFragment extends Fragment {

    private HIChartView mDepthView;
    private HIOptions options;
    /**
     * Static, so one value is shared by all instances: setDepthData writes it and newDepth reads
     * it. Nothing clears it, so a newly created fragment draws the last depth stored.
     */
    private static  String depth;//深度数据

    private ProgressBar mProgressBar;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain depth_view and mProgressBar, because init looks both up
        // and uses them straight away.
        View view=inflater.inflate(R.layout.fragment_one, container, false);
        init(view);
        handler=new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // While nothing has been stored, the tick does no work, but the loop keeps
                // polling.
                if(depth!=null&&!depth.equals("")) {
                    newDepth();
                }
                // The runnable reposts itself every 2000 ms until onDestroyView removes it.
                handler.postDelayed(this,2000);
            }
        };
        // The first tick comes after 1000 ms; from then on the runnable schedules itself.
        handler.postDelayed(runnable,1000);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message on this handler. That breaks the
        // repost chain, so the runnable stops touching the destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    private void init(View view) {
        mDepthView= view.findViewById(R.id.depth_view);
        mProgressBar= view.findViewById(R.id.mProgressBar);
        // The progress bar stays visible until newDepth first finishes a parse without error.
        mProgressBar.setVisibility(View.VISIBLE);
        //创建一个HIOptions对象用来存储配置
        options = new HIOptions();
        //默认图表对象
        HIChart chart = new HIChart();
        chart.setBackgroundColor(HIColor.initWithName("#101724"));//设置背景色
        chart.setType("area");
        chart.setZoomType("xy");
        options.setChart(chart);
        //设置图标的标题
        HITitle title = new HITitle();
        title.setText("");
        options.setTitle(title);
        //设置x轴
        ArrayList xAxisArr = new ArrayList();
        HIXAxis xAxis = new HIXAxis();
        xAxis.setMinPadding(0);
        xAxis.setMaxPadding(0);
        xAxis.setLineColor(HIColor.initWithHexValue("#1A26BF66"));
        xAxisArr.add(xAxis);
        options.setXAxis(xAxisArr);
        //设置y轴
        ArrayList yAxisArr = new ArrayList();
        HIYAxis yAxis = new HIYAxis();
        yAxis.setLineWidth(1);//左右线宽
        yAxis.setGridLineWidth(1);
        yAxis.setGridLineColor(HIColor.initWithHexValue("#1AFFFFFF"));//网格线颜色
        yAxis.setLineColor(HIColor.initWithHexValue("#1AFFFFFF"));
        HITitle yTi = new HITitle();
        yTi.setAlign("bottom");//头字信息位置
        yTi.setText("");
        yAxis.setTitle(yTi);//设置头字信息
        yAxis.setTickWidth(1);
        yAxis.setTickLength(5);//刻度长度
        yAxis.setTickPosition("inside");
        HILabels lab = new HILabels();
        lab.setAlign("left");//刻度值对齐方式
        lab.setX(8);//刻度值水平偏移
        yAxis.setLabels(lab);
        yAxisArr.add(yAxis);
        options.setYAxis(yAxisArr);
        //配置提示框
        HITooltip tool = new HITooltip();
        // The header puts the label at index 17 of KChartsModule.manyArray in front of the hovered
        // point's key.
        tool.setHeaderFormat("<span style=\"font-size:10px;\">"+ KChartsModule.manyArray.getString(17)+": {point.key}</span><br/>");
        tool.setValueDecimals(5);
        options.setTooltip(tool);
        //是否显示legend
        HILegend legend = new HILegend();
        legend.setEnabled(false);//不显示底部
        options.setLegend(legend);
        HIPlotOptions plotOptions = new HIPlotOptions();
        HIArea area = new HIArea();
        area.setFillOpacity(0.2);
        //设置point对象
        HIMarker marker = new HIMarker();
        marker.setEnabled(false);
        marker.setSymbol("circle");//节点形状
        marker.setRadius(2);
        HIStates states = new HIStates();
        HIHover hover = new HIHover();
        hover.setEnabled(true);
        states.setHover(hover);
        marker.setStates(states);
        area.setMarker(marker);
        area.setLineWidth(1);
        plotOptions.setArea(area);
        options.setPlotOptions(plotOptions);
        //去除highcharts的版权标识
        HICredits credits = new HICredits();
        credits.setEnabled(false);
        options.setCredits(credits);
        //设置导出按钮
        HIExporting exporting = new HIExporting();
        exporting.setEnabled(false);
        options.setExporting(exporting);
        //创建数据集合
        ArrayList seriesArr = new ArrayList();
        ArrayList data1Arr = new ArrayList();
        ArrayList data2Arr = new ArrayList();
        // Each series starts with one [0,0] point, so the chart has data before the first update.
        // newDepth uses the same placeholder when a side is missing or empty.
        data1Arr.add(new Double[]{0.0, 0.0});
        data2Arr.add(new Double[]{0.0, 0.0});
        //买卖盘数据
        HISeries data1 = new HISeries();
        // The names at indexes 27 and 28 and the green and red colours must match those set in
        // newDepth, because every update rebuilds these series.
        data1.setName(KChartsModule.manyArray.getString(27));
        data1.setColor(HIColor.initWithName("#26BF66"));
        HISeries data2 = new HISeries();
        data2.setName(KChartsModule.manyArray.getString(28));
        data2.setColor(HIColor.initWithName("#FA5252"));
        seriesArr.add(data1);
        data1.setData(data1Arr);
        seriesArr.add(data2);
        data2.setData(data2Arr);
        options.setSeries(seriesArr);
        mDepthView.setOptions(options);
    }

    //设置深度数据
    public static void setDepthData(String depth){
        // Null or empty input is ignored, so the previously stored depth stays in use.
        if(depth==null||depth.equals("")){
            return;
        }
        DepthFragment.depth=depth;
    }

    //添加深度数据
    private void newDepth() {
        // A new series list is built on each tick, so the whole chart data is replaced rather than
        // appended to.
        ArrayList seriesArr = new ArrayList();
        //深度数据
        Log.i("KChartsView", depth);
        try {
            JSONObject depDat = new JSONObject(depth);
            // optJSONArray returns null when the key is absent or is not an array. The else
            // branches then fall back to the zero placeholder.
            JSONArray bids = depDat.optJSONArray("bids");
            JSONArray asks = depDat.optJSONArray("asks");
            //买卖盘数据
            HISeries data1 = new HISeries();
            data1.setName(KChartsModule.manyArray.getString(27));
            data1.setColor(HIColor.initWithName("#26BF66"));
            HISeries data2 = new HISeries();
            data2.setName(KChartsModule.manyArray.getString(28));
            data2.setColor(HIColor.initWithName("#FA5252"));
            ArrayList data1Arr = new ArrayList();
            ArrayList data2Arr = new ArrayList();
            if (bids != null && bids.length() > 0) {
                for (int i = 0; i < bids.length(); i++) {
                    // Each entry is read as text, stripped of brackets and split on commas; part 0
                    // is the price (x) and part 1 the amount (y). Example: [0.5,12] becomes
                    // "0.5,12", which gives the point {0.5, 12.0}.
                    String p = bids.getString(i).replace("[", "").replace("]", "").split(",")[0];
                    String a = bids.getString(i).replace("[", "").replace("]", "").split(",")[1];
                    data1Arr.add(new Double[]{Double.valueOf(p), Double.valueOf(a)});
                }
            } else {
                data1Arr.add(new Double[]{0.0, 0.0});
            }
            if (asks != null && asks.length() > 0) {
                for (int k = 0; k < asks.length(); k++) {
                    // Asks are parsed the same way but are not sorted afterwards, so they keep the
                    // order in which they were received.
                    String p = asks.getString(k).replace("[", "").replace("]", "").split(",")[0];
                    String a = asks.getString(k).replace("[", "").replace("]", "").split(",")[1];
                    data2Arr.add(new Double[]{Double.valueOf(p), Double.valueOf(a)});
                }
            } else {
                data2Arr.add(new Double[]{0.0, 0.0});
            }
            //买盘按价格升序排序
            int count = data1Arr.size();
            boolean flag = true;
            while (flag) {
                flag = false;
                for (int h = 0; h < count - 1; h++) {
                    if (((Double[])data1Arr.get(h))[0] > ((Double[])data1Arr.get(h + 1))[0]) {
                        Double[] tem = (Double[]) data1Arr.get(h);
                        // ArrayList.set returns the element it replaced, so the old element at h
                        // ends up at h+1.
                        data1Arr.set(h + 1, data1Arr.set(h, data1Arr.get(h + 1)));
                        data1Arr.set(h + 1, tem);
                        flag = true;
                    }
                }
                count--;
            }
            seriesArr.add(data1);
            data1.setData(data1Arr);
            seriesArr.add(data2);
            data2.setData(data2Arr);
            // Reapplying the options that init created redraws the chart with the new series and
            // the same axes, tooltip and colours.
            options.setSeries(seriesArr);
            mDepthView.setOptions(options);
            // Once hidden, the progress bar is never shown again by later ticks.
            mProgressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            // Malformed JSON is only logged. The chart keeps its previous data, and the next tick
            // tries again.
            e.printStackTrace();
        }
    }

}
