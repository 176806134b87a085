/*
 * Bridges JavaScript calls made to the module named KCharts to a native chart screen. kchart saves
 * its arguments in static fields and starts the KChartsView activity with strings from the array
 * as intent extras. The setter methods push later data either through EventBus or straight into
 * the tab fragments' static setters. Because the fields are static, each call replaces what the
 * previous one stored, whichever module instance made it.
 */
package com.valnetix.kline;

import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.valnetix.tab.BriefFragment;
import com.valnetix.tab.DepthFragment;
import com.valnetix.tab.RecordFragment;

import org.greenrobot.eventbus.EventBus;

public class KChartsModule extends ReactContextBaseJavaModule {


    /**
     * Static, so other classes can read the latest kchart arguments without holding this module;
     * each kchart call overwrites them.
     */
    public static Callback callback;
    public static ReactContext mReactContext;
    public static ReadableArray manyArray;
    public static String buy;
    public static String sell;
    public KChartsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;

    }

    /**
     * many must hold at least 33 strings, since indices 0 to 14 and 32 are read; sExchangeRate
     * must parse as a double, or Double.valueOf throws before the activity starts.
     */
    @ReactMethod
    public void kchart(String textTitle, ReadableArray many,String symbol,String sExchangeRate,Callback callback){
        KChartsModule.callback = callback;
        buy = many.getString(6);
        sell = many.getString(7);
        manyArray = many;
        Intent intent = new Intent(getReactApplicationContext(), KChartsView.class);
        intent.putExtra("textTitle",textTitle);
        intent.putExtra("amount",many.getString(0));
        intent.putExtra("amplitude",many.getString(1));
        intent.putExtra("timeSharing",many.getString(2));
        intent.putExtra("minutess",many.getString(3));
        intent.putExtra("dateLine",many.getString(4));
        intent.putExtra("circumference",many.getString(5));
        intent.putExtra("buy",many.getString(6));
        intent.putExtra("sell",many.getString(7));
        intent.putExtra("coinSymbol",symbol);
        intent.putExtra("coinRate",Double.valueOf(sExchangeRate));
        intent.putExtra("zuigao",many.getString(8));
        intent.putExtra("zuidi",many.getString(9));
        intent.putExtra("shendu",many.getString(10));
        intent.putExtra("chengjiao",many.getString(11));
        intent.putExtra("jianjie",many.getString(12));
        intent.putExtra("zhibiao",many.getString(13));
        intent.putExtra("gengduo",many.getString(14));
        intent.putExtra("xiaoshi",many.getString(32));

        //兼容RN从Module中调用startActivity需要设置Flag： FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getReactApplicationContext().startActivity(intent);

    }
    @ReactMethod
    public void setkchart(String kLineData){
        // Each setter wraps its string in its own event class, so subscribers choose the stream by
        // parameter type.
        EventBus.getDefault().post(MessageWrap.getInstance(kLineData));
    }
    @ReactMethod
    public void setSubKChart(String kLineData){
        EventBus.getDefault().post(SubMessage.getInstance(kLineData));
    }
    @ReactMethod
    public void setkTabChart(String tabLine,String depthData,String recordData,String productData){
        // Only the tab line goes through EventBus; the other three strings go to the fragments'
        // static setters during this same call.
        EventBus.getDefault().post(CodeMessage.getInstance(tabLine));
        DepthFragment.setDepthData(depthData);
        RecordFragment.setRecordData(recordData);
        BriefFragment.setProductData(productData);
    }

    @Override
    public String getName() {
        return "KCharts";
    }
}
