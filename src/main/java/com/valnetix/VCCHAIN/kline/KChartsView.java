/*
 * Shows a candlestick (K-line) chart with a price header, fed by a React Native module through
 * EventBus messages. onCreate builds the chart and then runs initData, initText, initListener,
 * initPopup and initTab in that order; the later steps read strings that initText pulls from the
 * launching Intent. Period buttons reset the chart with refreshStart and emit a TimeName event to
 * JavaScript. The history that comes back arrives in onKLineMessage, is parsed off the main thread
 * by KChartsTask and replaces the adapter's bars, while onSubKLine appends live bars and
 * onCodeData refreshes the header. onDestroy stops pending work, emits SocketName and unregisters
 * from EventBus.
 */
package com.valnetix.VCCHAIN.kline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.material.tabs.TabLayout;
import com.klinechart.DataHelper;
import com.klinechart.KLineChartAdapter;
import com.klinechart.KLineChartView;
import com.klinechart.KLineEntity;
import com.klinechart.draw.Status;
import com.klinechart.formatter.DateFormatter;
import com.valnetix.VCCHAIN.R;
import com.valnetix.tab.BriefFragment;
import com.valnetix.tab.CustomViewPager;
import com.valnetix.tab.DepthFragment;
import com.valnetix.tab.FmPagerAdapter;
import com.valnetix.tab.RecordFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that acts as the shared click listener for its buttons and popup entries and as the
 * EventBus subscriber for history, live and quote messages; nothing is received until onCreate
 * registers it.
 */
public class KChartsView extends AppCompatActivity implements View.OnClickListener {
    private TextView time_all,textViewNine,app_liang,K_line,approx,webText, fenText,k_Price,apprise,app_zuigao,app_zuidi, textViewTwo, textViewThree, textViewFor,textViewFar,textViewSve,textViewOne,textViewSex,k_index,  bollText, text_zuigao, text_zuidi, text_liang, mainHide, maText, text_mian, text_sub;
    private KLineChartView kLineChartView;
    private Thread thread;
    private ImageView webImage;
    /**
     * Latest list produced by a history parse; KChartsTask writes it in its background step and
     * also returns it to onPostExecute.
     */
    private List<KLineEntity> datas;
    private KLineChartAdapter kLineChartAdapter;
    private PopupWindow popupWindow;
    private PopupWindow timePopup;
    private RadioGroup k_group;
    private RadioButton macdText, kdjText, rsiText, wrText, subHide;
    /**
     * Main-chart overlay currently chosen: 0 for MA, 1 for BOLL, -1 for none. onClick compares
     * against it, so tapping the active option again does nothing.
     */
    private int mainIndex = 0;
    /**
     * Sub-chart indicator chosen in the popup: 0 MACD, 1 KDJ, 2 RSI, 3 WR, -1 hidden.
     */
    private int subIndex = -1;
    /**
     * Emitter into JavaScript, obtained in initData; onClick and onDestroy use it, so both rely on
     * initData having run.
     */
    private DeviceEventManagerModule.RCTDeviceEventEmitter jsModule;
    /**
     * Only the most recent history task is kept, so stopTimer can cancel just that one.
     */
    private KChartsTask asyncTask;
    private Button KBuy, KSell;
    private Timer timer=null;
    private TimerTask timerTask = null;
    /**
     * Formats the converted amount with exactly three decimals, e.g. 14 becomes 14.000.
     */
    private DecimalFormat df = new DecimalFormat("0.000");
    /**
     * These are static, so they are shared by all instances and outlive the activity.
     */
    private static String linkData;
    private static String subLinkData;
    private static String codeData;
    private static final String TAG = "KChartsView";
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private FmPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Fallback titles; initText replaces the array with three strings from the Intent before
     * initTab reads it.
     */
    private String[] titles ={"深度","成交","简介"};
    private String coinSymbol,gengduo, zhibiao;
    //时间戳转字符串格式
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Divisor for the header's converted amount; stays 1.0 unless the Intent supplies coinRate.
     */
    private Double coinRate = 1.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kcharts);
        EventBus.getDefault().register(this);
        kLineChartView = findViewById(R.id.kLineChartView);
        kLineChartAdapter = new KLineChartAdapter();
        kLineChartView.setAdapter(kLineChartAdapter);
        kLineChartView.setSelectorBackgroundColor(R.color.chart_select_background);
        kLineChartView.setDateTimeFormatter(new DateFormatter());
        kLineChartView.setGridRows(5);
        kLineChartView.setGridColumns(4);
        // Selects child drawer 0, the same index the popup uses for MACD.
        kLineChartView.setChildDraw(0);
        // Order matters: initText must run before initListener, initPopup and initTab, because
        // those read zhibiao, gengduo and titles, which initText fills from the Intent.
        initData();
        initText();
        initListener();
        initPopup();
        initTab();

    }

    /**
     * Builds the three bottom pages and ties the tab strip to the pager. The title loop indexes
     * tabs 0 to 2, so titles and fragments must stay the same length.
     */
    private void initTab(){
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.tab_View);
        fragments.add(new DepthFragment());
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(new RecordFragment());
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(new BriefFragment());
        tabLayout.addTab(tabLayout.newTab());
        pagerAdapter = new FmPagerAdapter(fragments,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page's fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager,false);
        for (int i = 0; i <titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Called on every page selection, including tab taps, with the newly selected
                // position.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    //转换
    private void initPopup() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popup, null);
        maText = contentView.findViewById(R.id.maText);
        bollText = contentView.findViewById(R.id.bollText);
        mainHide = contentView.findViewById(R.id.mainHide);
        k_group = contentView.findViewById(R.id.k_Group);
        subHide = contentView.findViewById(R.id.subHide);
        webImage = findViewById(R.id.webImage);
        time_all = findViewById(R.id.time_all);
        text_mian = contentView.findViewById(R.id.text_mian);
        text_sub = contentView.findViewById(R.id.text_sub);
        // Labels come from KChartsModule.manyArray at indexes 29 to 31; mainHide and subHide share
        // index 29.
        text_mian.setText(KChartsModule.manyArray.getString(30));
        text_sub.setText(KChartsModule.manyArray.getString(31));
        mainHide.setText(KChartsModule.manyArray.getString(29));
        subHide.setText(KChartsModule.manyArray.getString(29));
        time_all.setText(gengduo);
        // Focusable popup sized to its content; the transparent background together with
        // outside-touchable lets a tap outside close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Maps the checked radio id to a sub-chart index and redraws, clearing any candle
        // selection before switching.
        k_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Looked up by the checked id so it can be re-checked after the chart is updated.
                RadioButton radioButton = contentView.findViewById(k_group.getCheckedRadioButtonId());
                kLineChartView.hideSelectData();
                if (k_group.getCheckedRadioButtonId() == R.id.macdText) {
                    subIndex = 0;
                    kLineChartView.setChildDraw(subIndex);
                } else if (k_group.getCheckedRadioButtonId() == R.id.kdjText) {
                    subIndex = 1;
                    kLineChartView.setChildDraw(subIndex);
                } else if (k_group.getCheckedRadioButtonId() == R.id.rsiText) {
                    subIndex = 2;
                    kLineChartView.setChildDraw(subIndex);
                } else if (k_group.getCheckedRadioButtonId() == R.id.wrText) {
                    subIndex = 3;
                    kLineChartView.setChildDraw(subIndex);
                } else if (k_group.getCheckedRadioButtonId() == R.id.subHide) {
                    // -1 marks no sub-chart; hideChildDraw is used instead of setChildDraw.
                    subIndex = -1;
                    kLineChartView.hideChildDraw();
                }
                radioButton.setChecked(true);
            }
        });
        maText.setOnClickListener(this);
        bollText.setOnClickListener(this);
        mainHide.setOnClickListener(this);
        webImage.setOnClickListener(this);
        time_all.setOnClickListener(this);
    }


    //初始化文本
    private void initText(){
        final View timeLayout = LayoutInflater.from(this).inflate(R.layout.timepopup, null);
        timePopup = new PopupWindow(timeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePopup.setOutsideTouchable(true);
        timePopup.setTouchable(true);
        //从传递参数中取出参数
        Intent intent = this.getIntent();
        String textTitle = intent.getStringExtra("textTitle");
        String timeSharing = intent.getStringExtra("timeSharing");
        String minutess = intent.getStringExtra("minutess");
        String zuigao = intent.getStringExtra("zuigao");
        String zuidi = intent.getStringExtra("zuidi");
        String amplitude = intent.getStringExtra("amplitude");
        String dateLine = intent.getStringExtra("dateLine");
        String circumference = intent.getStringExtra("circumference");
        String buy = intent.getStringExtra("buy");
        String sell = intent.getStringExtra("sell");
        coinSymbol = intent.getStringExtra("coinSymbol");
        // The default of 1.0 keeps the converted amount equal to usdtcount times usdttormb when
        // the caller passes no rate.
        coinRate = intent.getDoubleExtra("coinRate", 1.0);
        String xiaoshi = intent.getStringExtra("xiaoshi");
        String shendu = intent.getStringExtra("shendu");
        String chengjiao = intent.getStringExtra("chengjiao");
        String jianjie = intent.getStringExtra("jianjie");
        zhibiao = intent.getStringExtra("zhibiao");
        gengduo = intent.getStringExtra("gengduo");
        // Replaces the fallback titles; initTab later reads these three entries in order.
        titles = new String[]{shendu, chengjiao, jianjie};

        //为各组件赋值
        webText = findViewById(R.id.webText);
        fenText = findViewById(R.id.fenText);
        textViewTwo = findViewById(R.id.textViewTwo);
        textViewOne = findViewById(R.id.textViewOne);
        textViewThree = findViewById(R.id.textViewThree);
        textViewFor = findViewById(R.id.textViewFor);

        k_Price = findViewById(R.id.k_Price);
        K_line = findViewById(R.id.K_line);
        approx = findViewById(R.id.approx);
        apprise = findViewById(R.id.apprise);
        app_zuigao = findViewById(R.id.app_zuigao);
        app_zuidi = findViewById(R.id.app_zuidi);
        app_liang = findViewById(R.id.app_liang);
        // These four views live in the period popup, so they are found in timeLayout rather than
        // in the activity layout.
        textViewSve = timeLayout.findViewById(R.id.textViewSve);
        textViewSex = timeLayout.findViewById(R.id.textViewSex);
        textViewFar = timeLayout.findViewById(R.id.textViewFar);
        textViewNine = timeLayout.findViewById(R.id.textViewNine);
        text_zuigao = findViewById(R.id.text_zuigao);
        text_zuidi = findViewById(R.id.text_zuidi);
        text_liang = findViewById(R.id.text_liang);
        KBuy = findViewById(R.id.KBuy);
        KSell = findViewById(R.id.KSell);

        //为文本赋值
        webText.setText(textTitle);
        fenText.setText(timeSharing);
        // Each label is a fixed count plus the minutess suffix, e.g. "5"+minutess; the number
        // matches the value onClick emits for that view.
        textViewTwo.setText("1"+minutess);
        textViewThree.setText("5"+minutess);
        textViewOne.setText("15"+minutess);
        textViewFor.setText("30"+minutess);
        textViewSve.setText("60"+minutess);
        textViewSex.setText(dateLine);
        textViewFar.setText(circumference);
        KBuy.setText(buy);
        KSell.setText(sell);

        // The three 24-hour figures share the same prefix; with a missing extra the text null
        // follows it.
        text_zuigao.setText("24 "+zuigao);
        text_zuidi.setText("24 "+zuidi);
        text_liang.setText("24 "+amplitude);
        // Tapping this view emits 240.
        textViewNine.setText("4 " + xiaoshi);

        //为文本注册监听事件
        fenText.setOnClickListener(this);
        textViewTwo.setOnClickListener(this);
        textViewOne.setOnClickListener(this);
        textViewThree.setOnClickListener(this);
        textViewFor.setOnClickListener(this);
        textViewSve.setOnClickListener(this);
        textViewSex.setOnClickListener(this);
        textViewFar.setOnClickListener(this);

        textViewNine.setOnClickListener(this);
        KBuy.setOnClickListener(this);
        KSell.setOnClickListener(this);
    }
    //初始化界面
    private void initData(){
        // Puts the chart in its loading state before any bars exist and emits TimeName with a null
        // value; the first bars arrive later through onKLineMessage.
        kLineChartView.justShowLoading();
        jsModule = KChartsModule.mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        jsModule.emit("TimeName",null);
    }
    //获取k线数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKLineMessage(MessageWrap linkML) {
        linkData = linkML.message;
        asyncTask = new KChartsTask();
        asyncTask.execute(linkData);
    }
    //获取订阅的实时数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubKLine(SubMessage subML) {
        subLinkData = subML.message;
        if(subLinkData!= null && !subLinkData.isEmpty()){
           new SubKChartsTask().execute(subLinkData);
        }
    }
    //解析实时的k线数据
    private String SubKLine(String res_data) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        try {
            JSONObject jsonObject = new JSONObject(res_data);
            JSONObject jsonData = jsonObject.getJSONObject("data");
            Double high = jsonData.getDouble("high");
            Double close = jsonData.getDouble("close");
            Double low = jsonData.getDouble("low");
            Double open = jsonData.getDouble("open");
            Double count = jsonData.getDouble("count");
            Long seq = jsonData.getLong("seq");
            Date date = new Date();
            // Live seq is in seconds, so it is scaled to milliseconds; e.g. seq 60 becomes 60000
            // ms. The history path in analysis uses seq unscaled.
            date.setTime(seq*1000);
            String dateStr = format.format(date);
            stringBuilder.append("{\"Close\":\"" + close+ "\",");
            stringBuilder.append("\"Date\":\"" + dateStr + "\",");
            stringBuilder.append("\"High\":\"" + high+ "\",");
            stringBuilder.append("\"Low\":\"" + low+ "\",");
            stringBuilder.append("\"Open\":\"" + open+ "\",");
            stringBuilder.append("\"Volume\":\"" + count+ "\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
    //获取订阅的行情数据数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeData(CodeMessage codeMg){
        codeData = codeMg.message;
        if(codeData != null){
            currency(codeData);
        }
    }
    //初始化监听
    private void initListener(){
        k_index = findViewById(R.id.k_index);
        k_index.setText(zhibiao);
        k_index.setOnClickListener(this);
    }
    //Click事件的监听和处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webImage:
                // The back image only closes the activity; onDestroy then stops pending work and
                // unregisters.
                finish();
                break;
            case R.id.maText:
                // Skips the redraw when MA is already active; the BOLL and hide cases guard the
                // same way.
                if (mainIndex != 0) {
                    kLineChartView.hideSelectData();
                    mainIndex = 0;
                    maText.setTextColor(Color.parseColor("#eeb350"));
                    bollText.setTextColor(Color.WHITE);
                    mainHide.setTextColor(Color.WHITE);
                    kLineChartView.changeMainDrawType(Status.MA);
                }
                break;
            case R.id.bollText:
                if (mainIndex != 1) {
                    kLineChartView.hideSelectData();
                    mainIndex = 1;
                    bollText.setTextColor(Color.parseColor("#eeb350"));
                    maText.setTextColor(Color.WHITE);
                    mainHide.setTextColor(Color.WHITE);
                    kLineChartView.changeMainDrawType(Status.BOLL);
                }
                break;
            case R.id.mainHide:
                if (mainIndex != -1) {
                    kLineChartView.hideSelectData();
                    mainIndex = -1;
                    bollText.setTextColor(Color.WHITE);
                    maText.setTextColor(Color.WHITE);
                    mainHide.setTextColor(Color.parseColor("#1e82d2"));
                    kLineChartView.changeMainDrawType(Status.NONE);
                }
                break;
            case R.id.k_index:
                popupWindow.showAsDropDown(k_index);
                break;
            case R.id.time_all:
                timePopup.showAsDropDown(time_all);
                break;
            // fenText and textViewTwo both emit 1; they differ only in setMainDrawLine, true here
            // and false for every other period.
            case R.id.fenText:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(true);
                kLineChartView.refreshStart();
                fenText.setTextColor(Color.parseColor("#1e82d2"));
                // The five inline period views go back to chart_title, while the four popup views
                // go back to white.
                textViewTwo.setTextColor(getResources().getColor(R.color.chart_title));
                textViewThree.setTextColor(getResources().getColor(R.color.chart_title));
                textViewOne.setTextColor(getResources().getColor(R.color.chart_title));
                textViewFor.setTextColor(getResources().getColor(R.color.chart_title));

                textViewSve.setTextColor(Color.WHITE);
                textViewSex.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.WHITE);
                textViewNine.setTextColor(Color.WHITE);
                jsModule.emit("TimeName","1");
                break;
            case R.id.textViewTwo:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                kLineChartView.refreshStart();
                textViewTwo.setTextColor(Color.parseColor("#1e82d2"));
                fenText.setTextColor(getResources().getColor(R.color.chart_title));
                textViewThree.setTextColor(getResources().getColor(R.color.chart_title));
                textViewOne.setTextColor(getResources().getColor(R.color.chart_title));
                textViewFor.setTextColor(getResources().getColor(R.color.chart_title));
                textViewSve.setTextColor(Color.WHITE);
                textViewSex.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.WHITE);
                textViewNine.setTextColor(Color.WHITE);
                jsModule.emit("TimeName","1");
                break;
            case R.id.textViewThree:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                kLineChartView.refreshStart();
                textViewThree.setTextColor(Color.parseColor("#1e82d2"));
                fenText.setTextColor(getResources().getColor(R.color.chart_title));
                textViewTwo.setTextColor(getResources().getColor(R.color.chart_title));
                textViewOne.setTextColor(getResources().getColor(R.color.chart_title));
                textViewFor.setTextColor(getResources().getColor(R.color.chart_title));
                textViewSve.setTextColor(Color.WHITE);
                textViewSex.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.WHITE);
                textViewNine.setTextColor(Color.WHITE);
                jsModule.emit("TimeName","5");
                break;
            case R.id.textViewOne:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                kLineChartView.refreshStart();
                textViewOne.setTextColor(Color.parseColor("#1e82d2"));
                fenText.setTextColor(getResources().getColor(R.color.chart_title));
                textViewTwo.setTextColor(getResources().getColor(R.color.chart_title));
                textViewThree.setTextColor(getResources().getColor(R.color.chart_title));
                textViewFor.setTextColor(getResources().getColor(R.color.chart_title));
                textViewSve.setTextColor(Color.WHITE);
                textViewSex.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.WHITE);
                textViewNine.setTextColor(Color.WHITE);
                jsModule.emit("TimeName","15");
                break;
            case R.id.textViewFor:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                kLineChartView.refreshStart();
                textViewFor.setTextColor(Color.parseColor("#1e82d2"));
                fenText.setTextColor(getResources().getColor(R.color.chart_title));
                textViewTwo.setTextColor(getResources().getColor(R.color.chart_title));
                textViewThree.setTextColor(getResources().getColor(R.color.chart_title));
                textViewOne.setTextColor(getResources().getColor(R.color.chart_title));
                textViewSve.setTextColor(Color.WHITE);
                textViewSex.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.WHITE);
                textViewNine.setTextColor(Color.WHITE);
                jsModule.emit("TimeName","30");
                break;
            case R.id.textViewSve:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                kLineChartView.refreshStart();
                fenText.setTextColor(getResources().getColor(R.color.chart_title));
                textViewTwo.setTextColor(getResources().getColor(R.color.chart_title));
                textViewThree.setTextColor(getResources().getColor(R.color.chart_title));
                textViewOne.setTextColor(getResources().getColor(R.color.chart_title));
                textViewFor.setTextColor(getResources().getColor(R.color.chart_title));
                textViewSve.setTextColor(Color.parseColor("#1e82d2"));
                textViewSex.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.WHITE);
                textViewNine.setTextColor(Color.WHITE);
                jsModule.emit("TimeName","60");
                break;
            case R.id.textViewSex:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                kLineChartView.refreshStart();
                fenText.setTextColor(getResources().getColor(R.color.chart_title));
                textViewTwo.setTextColor(getResources().getColor(R.color.chart_title));
                textViewThree.setTextColor(getResources().getColor(R.color.chart_title));
                textViewOne.setTextColor(getResources().getColor(R.color.chart_title));
                textViewFor.setTextColor(getResources().getColor(R.color.chart_title));
                textViewSex.setTextColor(Color.parseColor("#1e82d2"));
                textViewSve.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.WHITE);
                textViewNine.setTextColor(Color.WHITE);
                jsModule.emit("TimeName","1D");
                break;
            case R.id.textViewFar:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                kLineChartView.refreshStart();
                fenText.setTextColor(getResources().getColor(R.color.chart_title));
                textViewTwo.setTextColor(getResources().getColor(R.color.chart_title));
                textViewThree.setTextColor(getResources().getColor(R.color.chart_title));
                textViewOne.setTextColor(getResources().getColor(R.color.chart_title));
                textViewFor.setTextColor(getResources().getColor(R.color.chart_title));
                textViewSve.setTextColor(Color.WHITE);
                textViewSex.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.parseColor("#1e82d2"));
                textViewNine.setTextColor(Color.WHITE);
                jsModule.emit("TimeName","1W");
                break;
            case R.id.textViewNine:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                kLineChartView.refreshStart();
                fenText.setTextColor(getResources().getColor(R.color.chart_title));
                textViewTwo.setTextColor(getResources().getColor(R.color.chart_title));
                textViewThree.setTextColor(getResources().getColor(R.color.chart_title));
                textViewOne.setTextColor(getResources().getColor(R.color.chart_title));
                textViewFor.setTextColor(getResources().getColor(R.color.chart_title));
                textViewSve.setTextColor(Color.WHITE);
                textViewSex.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.WHITE);
                textViewNine.setTextColor(Color.parseColor("#1e82d2"));
                jsModule.emit("TimeName","240");
                break;
            // Reports 0 to the JavaScript callback and closes; KSell reports 1.
            // KChartsModule.callback must be set, and a React Native callback may be invoked only
            // once.
            case R.id.KBuy:
                KChartsModule.callback.invoke(0);
                finish();
                break;
            case R.id.KSell:
                KChartsModule.callback.invoke(1);
                finish();
                break;
            default:
                break;
        }

    }
    //异步任务-执行k线历史数据解析
    private class KChartsTask extends AsyncTask<String, Void, List<KLineEntity>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected List<KLineEntity> doInBackground(String... strings) {
            // Parses the message it was started with, so each push keeps its own payload.
            String dataString = analysis(strings[0]);
            // The parsed list is also kept in datas.
            datas = DataRequest.setALL(dataString);
            // Indicators are computed before the list reaches the adapter, so the first draw
            // already has them.
            DataHelper.calculate(datas);
            return datas;
        }
        @Override
        protected void onPostExecute(List<KLineEntity> res) {
            super.onPostExecute(res);
            // A history push replaces the bars the adapter holds, e.g. those of the previous period.
            // refreshEnd here balances the refreshStart called by the period buttons.
            kLineChartAdapter.getMDate().clear();
            kLineChartAdapter.addHeaderData(res);
            kLineChartAdapter.notifyDataSetChanged();
            kLineChartView.refreshEnd();
        }
    }
    //异步任务-执行k线实时数据的添加
    private class SubKChartsTask extends AsyncTask<String, Void, List<KLineEntity>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected List<KLineEntity> doInBackground(String... strings) {
            String dataString = SubKLine(strings[0]);
            // An unparseable update yields [] from SubKLine, which goes to setALL like any other
            // array.
            return DataRequest.setALL(dataString);
        }
        @Override
        protected void onPostExecute(List<KLineEntity> res) {
            super.onPostExecute(res);
            kLineChartAdapter.addFooterData(res);//默认添加到尾部 FooterData
            DataHelper.calculate(kLineChartAdapter.getMDate());//更新所有数据的指标（所有数据）
            kLineChartAdapter.notifyDataSetChanged();
            // refreshEnd runs after every live update as well, not only after a period button's
            // refreshStart.
            kLineChartView.refreshEnd();
        }
    }
    //k线数据的解析
    private String analysis(String res_data) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        Date date = new Date();
        try {
            JSONObject jsonObject = new JSONObject(res_data);
            JSONArray jsonData = jsonObject.getJSONArray("data");
            Long lastSeq = 0L;
            for (int i = 0; i < jsonData.length(); i++) {
                // The loop stops before the last element, so that element is never emitted; with
                // three items only indexes 0 and 1 become bars, and with one item the result is
                // [].
                if(i == jsonData.length() - 1){
                    break;
                }else {
                    JSONObject jsonItem = jsonData.getJSONObject(i);
                    Long seq = jsonItem.getLong("seq");
                    // Only a seq equal to the one emitted just before is skipped, so a duplicate
                    // is dropped only when it sits next to the original. Because lastSeq starts
                    // at 0, a first item whose seq is 0 is skipped too.
                    if(lastSeq.equals(seq)){
                        continue;
                    }
                    // History seq is used as milliseconds unchanged, unlike SubKLine, which
                    // multiplies by 1000. One Date object is reused, since setTime overwrites it
                    // per item.
                    date.setTime(seq);
                    String dateStr = format.format(date);
                    lastSeq = seq;
                    // All values are read before anything is appended, so an exception leaves the
                    // builder ending in [ or a comma, never in a half-written object.
                    Double high = jsonItem.getDouble("high");
                    Double close = jsonItem.getDouble("close");
                    Double low = jsonItem.getDouble("low");
                    Double open = jsonItem.getDouble("open");
                    Double count = jsonItem.getDouble("count");
                    stringBuilder.append("{\"Close\":\"" + close + "\",");
                    stringBuilder.append("\"Date\":\"" + dateStr + "\",");
                    stringBuilder.append("\"High\":\"" + high + "\",");
                    stringBuilder.append("\"Low\":\"" + low + "\",");
                    stringBuilder.append("\"Open\":\"" + open + "\",");
                    stringBuilder.append("\"Volume\":\"" + count + "\"}");
                    stringBuilder.append(",");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the trailing comma; when nothing was added the builder is just [ and stays so,
        // giving [].
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
    /**
     * Splits a long message across several Log.i calls, each piece 2001 minus the tag length. With
     * tag KChartsView (11 characters) pieces are 1990 characters, so a 5000-character message logs
     * 1990, 1990 and 1020.
     */
    public static void i(String tag, String msg) {
        int segmentSize = 2001 - tag.length();
        while (msg.length() > segmentSize) {
            String segment = msg.substring(0, segmentSize);
            msg = msg.substring(segmentSize);
            Log.i(tag, segment);
        }
        Log.i(tag, msg);
    }
    /**
     * Fills the price header from one quote JSON. Every key is read before any view changes, so a
     * missing key or non-numeric value stops at the exception and leaves the header as it was.
     */
    private void currency(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            Double riseAndFall = jsonObject.getDouble("RiseAndFall");
            String currentPrice = jsonObject.getString("currentExchangPrice");
            Double usdtcount = jsonObject.getDouble("usdtcount");
            Double usdttormb = jsonObject.getDouble("usdttormb");
            String maxprice = jsonObject.getString("maxPrice");
            String minprice = jsonObject.getString("minPrice");
            String transactionSum = jsonObject.getString("transactionSum");
            // Only a strictly positive change uses buyColor and the up arrow; zero or negative
            // uses sellColor and the down arrow.
            if(riseAndFall > 0){
                k_Price.setTextColor(getResources().getColor(R.color.buyColor));
                K_line.setTextColor(getResources().getColor(R.color.buyColor));
                K_line.setText("↑");
            }else {
                k_Price.setTextColor(getResources().getColor(R.color.sellColor));
                K_line.setTextColor(getResources().getColor(R.color.sellColor));
                K_line.setText("↓");
            }
            // Example: usdtcount 2, usdttormb 7 and coinRate 1.0 give 14.0, shown through df as
            // 14.000 after coinSymbol.
            Double amount = (usdtcount * usdttormb) / coinRate;
            k_Price.setText(currentPrice);
            // Shown with Double.toString plus a percent sign, e.g. 1.5 becomes 1.5%.
            apprise.setText(riseAndFall.toString()+ "%");
            approx.setText(coinSymbol+ " " + df.format(amount));
            app_zuigao.setText(maxprice);
            app_zuidi.setText(minprice);
            app_liang.setText(transactionSum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //停止计时器和异步任务
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }
    @Override
    protected void onDestroy() {
        // Emits SocketName with an empty string to JavaScript and unregisters, pairing the
        // register call in onCreate so EventBus stops delivering to this destroyed activity.
        super.onDestroy();
        stopTimer();
        jsModule.emit("SocketName","");
        EventBus.getDefault().unregister(this);
    }

}
