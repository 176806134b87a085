/*
 * Shows a list of latest trades, refreshed from a JSON string passed in through the static
 * setRecordData. onCreateView builds the list and column headers and starts a handler loop. Every
 * two seconds the loop reparses the stored string into listRecord and tells the adapter to redraw.
 * The string is static, so all instances share it and it outlives view recreation. The JSON holds
 * parallel arrays amount, price, time and direction, with time in epoch seconds.
 */
package com.valnetix.tab;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnetix.VCCHAIN.R;
import com.valnetix.VCCHAIN.kline.KChartsModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordFragment extends Fragment {
    private CustomListView listView;
    private TextView text_time;
    private TextView text_fangxiang;
    private TextView text_jiage;
    private TextView text_shuliang;
    private RecordAdapter recordAdapter;
    /**
     * Passed by reference to the adapter; newRecord refills it in place rather than replacing it,
     * so the adapter sees each change.
     */
    private List<TradesBean> listRecord = new ArrayList<>();
    /**
     * Stays null until a non-empty value arrives, and the poll loop skips parsing while it is null
     * or empty.
     */
    private static String record;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_two, container, false);
        init(view);
        // Created in onCreateView on the main thread, so the runnable and its adapter updates run
        // there too.
        handler = new Handler();
        // Starts after 1 second and then reposts itself every 2 seconds until onDestroyView
        // removes the callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(record != null && !record.equals("")){
                    //最新成交
                    newRecord();
                }
                //每2秒刷新一次
                handler.postDelayed(this,2000);
            }
        }, 1000);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null token removes every pending callback and message, which ends the repost chain.
        handler.removeCallbacksAndMessages(null);
    }
    private void init(View view) {
        listView = view.findViewById(R.id.list_view);
        listView.setEmptyView(view.findViewById(R.id.empty_view));
        recordAdapter = new RecordAdapter(getContext(), listRecord);
        listView.setAdapter(recordAdapter);

        text_time = view.findViewById(R.id.text_time);
        text_fangxiang = view.findViewById(R.id.text_fangxiang);
        text_jiage = view.findViewById(R.id.text_jiage);
        text_shuliang = view.findViewById(R.id.text_shuliang);
        // Header labels are read from KChartsModule.manyArray at indices 15 to 18 each time the
        // view is built.
        text_time.setText(KChartsModule.manyArray.getString(15));
        text_fangxiang.setText(KChartsModule.manyArray.getString(16));
        text_jiage.setText(KChartsModule.manyArray.getString(17));
        text_shuliang.setText(KChartsModule.manyArray.getString(18));
    }

    public static void setRecordData(String recordData){
        // Null or empty input is ignored, so the last good data keeps being parsed and shown.
        if(recordData != null && !recordData.equals("")){
            record = recordData;
        }
    }
    private void newRecord() {
        // The list is cleared before parsing, so a JSON error leaves it empty or holding the rows
        // read before the error; the adapter is notified either way.
        listRecord.clear();
        // Shows only the local time of day and drops the date.
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");
        // One Date object is reused for every row; setTime overwrites it before each format call.
        Date d = new Date();

        try {
            JSONObject jsonObject = new JSONObject(record);
            // optJSONArray gives null for a missing amount key, which leaves the list empty. The
            // other three arrays use getJSONArray and throw if their key is missing.
            JSONArray amounts = jsonObject.optJSONArray("amount");
            JSONArray prices = jsonObject.getJSONArray("price");
            JSONArray times = jsonObject.getJSONArray("time");
            JSONArray directions = jsonObject.getJSONArray("direction");
            // The amount array sets the row count; the price, time and direction arrays must be
            // present and at least as long, or a JSONException ends the parse.
            if(amounts != null && amounts.length()>0){
                int lens=amounts.length();
                for (int i = 0; i < lens; i++){
                    TradesBean trade = new TradesBean();
                    Double amount = amounts.getDouble(i);
                    Double price = prices.getDouble(i);
                    long time = times.getLong(i);
                    int direction = directions.getInt(i);

                    // Seconds are scaled to milliseconds; for example 3661 becomes 3661000, shown
                    // as 01:01:01 in a UTC time zone.
                    d.setTime(time*1000);
                    String dateNowStr = sdf.format(d);

                    trade.setAmount(amount);
                    trade.setPrice(price);
                    trade.setTime(dateNowStr);
                    trade.setDirection(direction);
                    listRecord.add(trade);
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        // Runs after both success and failure, so the view always matches the cleared or refilled
        // list.
        recordAdapter.notifyDataSetChanged();
    }
}
