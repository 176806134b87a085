/*
 * Shows a candlestick chart for one trading pair, with indicator and period pickers, a ticker
 * header and three tabbed pages, and exchanges data with a React Native side. onCreate builds the
 * chart and then runs the init steps in an order that matters: initText reads the intent extras
 * that initPopup, initListener and initTab then use. Data arrives only as EventBus events on the
 * main thread. A full history goes through KChartsTask and analysis and replaces the adapter's
 * bars, a single live bar goes through SubKChartsTask and SubKLine and is appended, and a ticker
 * payload goes to currency. Requests go the other way as "TimeName" events on the React device
 * event emitter, sent at start and on each period tap, with a "SocketName" event sent on destroy.
 */
package com.valnetix.kline;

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
 * All click listeners set in this class point to this activity, and onClick switches on the view
 * id; the indicator radio group and the tab pager have their own listeners.
 */
public class KChartsView extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "KChartsView";
    private KLineChartView kLineChartView;
    private KLineChartAdapter kLineChartAdapter;
    private PopupWindow popupWindow,timePopup;
    /**
     * Main-chart overlay now drawn: 0 for MA, 1 for BOLL, -1 for none. onClick compares against
     * it, so tapping the current choice does nothing.
     */
    private int mainIndex = 0;//主图指标
    /**
     * Sub-chart index set by the popup's radio group: 0 MACD, 1 KDJ, 2 RSI, 3 WR, -1 hidden. The
     * same number is passed to setChildDraw.
     */
    private int subIndex = -1;//副图指标
    private RadioButton macdText;//MACD
    private RadioButton kdjText;//KDJ
    private RadioButton rsiText;//RSI
    private RadioButton wrText;//WR
    private TextView maText;//mA
    private TextView bollText;//BOLL
    private TextView mainHide;//隐藏主图指标
    private RadioButton subHide;//隐藏副图指标
    private RadioGroup k_Group,k_time;//指标按钮
    private TextView k_index;//主指标按钮
    private TextView text_mian;//主指标
    private TextView text_sub;//副指标
    private ImageView webImage;//返回按钮
    private Button KSell,KBuy;//买卖按钮
    /**
     * These are static, so the last payload belongs to the class rather than the instance and
     * outlives a closed screen. Each is overwritten by its matching EventBus handler.
     */
    private static String linkData;//socket返回数据
    private static String subLinkData;//订阅socket返回数据
    private static String codeData;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private TextView fenText,textViewOne,textViewTwo,textViewThree,
                webText,textViewSve,textViewFor,textViewFar,textViewSex,textViewNine;//时间刻度
    private TextView text_zuigao,text_zuidi,text_liang;//最高最低涨跌
    private TextView approx,apprise,K_line,k_Price,time_all,app_zuigao,app_zuidi,app_liang;//资产相关
    /**
     * The list last built by KChartsTask.doInBackground, which also hands it to onPostExecute.
     */
    private List<KLineEntity> datas;
    /**
     * Only the most recently started full-history task; stopTimer cancels this one.
     */
    private KChartsTask asyncTask;//异步加载
    private String coinSymbol,zhibiao,gengduo;
    /**
     * Divisor that currency applies to the converted amount; it stays 1.0 when the intent has no
     * coinRate extra.
     */
    private Double coinRate = 1.0;
    /**
     * Three fixed decimals for the approx amount, e.g. 700 is shown as 700.000 and 12.34567 as
     * 12.346.
     */
    private DecimalFormat df = new DecimalFormat("0.000");
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private DeviceEventManagerModule.RCTDeviceEventEmitter jsModule;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Placeholder tab titles. initText replaces them with intent strings before initTab reads
     * them.
     */
    private String[] titles = {"深度", "成交", "简介"};
    private FmPagerAdapter pagerAdapter;
    private Thread thread;
    /**
     * Shared by analysis and SubKLine to turn each bar's seq into the Date string: month-day, then
     * 24-hour time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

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
        kLineChartView.setGridRows(5);//重置网格
        kLineChartView.setGridColumns(4);
        // Starts with sub-chart index 0, the index the popup maps to MACD.
        kLineChartView.setChildDraw(0);
        // Order matters here. initData needs kLineChartView set above, and initText must run
        // before initPopup (time_all uses gengduo), initListener (zhibiao) and initTab (titles).
        initData();
        initText();
        initListener();
        initPopup();
        initTab();


    }

    private void initTab() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.tab_View);

        //添加各个页面
        fragments.add(new DepthFragment());
        // Each page is added together with a tab, so both lists hold three entries in the same
        // order.
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(new RecordFragment());
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(new BriefFragment());
        tabLayout.addTab(tabLayout.newTab());
        //viewpager加载adapter
        pagerAdapter = new FmPagerAdapter(fragments,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // With three pages, a limit of 3 keeps all of them alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        //TabLayout加载viewpager
        tabLayout.setupWithViewPager(viewPager,false);
        for(int i = 0;i < titles.length;i++){
            // Index i follows titles, which initText filled from the shendu, chengjiao and jianjie
            // extras.
            tabLayout.getTabAt(i).setText(titles[i]);
        }

        //切换页面时重新计算高度
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initPopup() {
        // Inflated with no parent, so the popup's WRAP_CONTENT size decides the layout. The
        // indicator controls live in this popup, while webImage and time_all below come from the
        // activity layout.
        View contentView = LayoutInflater.from(KChartsView.this).inflate(R.layout.popup, null);
        maText = contentView.findViewById(R.id.maText);
        bollText = contentView.findViewById(R.id.bollText);
        mainHide = contentView.findViewById(R.id.mainHide);
        k_Group = contentView.findViewById(R.id.k_Group);
        subHide = contentView.findViewById(R.id.subHide);
        webImage = findViewById(R.id.webImage);
        time_all = findViewById(R.id.time_all);
        text_mian = contentView.findViewById(R.id.text_mian);
        text_sub = contentView.findViewById(R.id.text_sub);
        // Labels come from KChartsModule.manyArray by position: 30 and 31 for the two section
        // titles and 29 for both hide controls, so that array must reach index 31.
        text_mian.setText(KChartsModule.manyArray.getString(30));
        text_sub.setText(KChartsModule.manyArray.getString(31));
        mainHide.setText(KChartsModule.manyArray.getString(29));
        subHide.setText(KChartsModule.manyArray.getString(29));
        // gengduo was read from the intent in initText, which onCreate calls before this method.
        time_all.setText(gengduo);
        // A focusable popup. With the background drawable below and outside touch enabled, a tap
        // outside dismisses it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        k_Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Looked up from the popup view by the checked id, then checked again at the end
                // of the handler.
                RadioButton radioButton = contentView.findViewById(k_Group.getCheckedRadioButtonId());
                kLineChartView.hideSelectData();
                // The chain maps the checked button to the sub-chart index. Only subHide hides the
                // sub-chart instead of drawing one.
                if(k_Group.getCheckedRadioButtonId() == R.id.macdText){
                    subIndex = 0;
                    kLineChartView.setChildDraw(subIndex);
                } else if (k_Group.getCheckedRadioButtonId() == R.id.kdjText){
                    subIndex = 1;
                    kLineChartView.setChildDraw(subIndex);
                } else if(k_Group.getCheckedRadioButtonId() == R.id.rsiText){
                    subIndex = 2;
                    kLineChartView.setChildDraw(subIndex);
                } else if(k_Group.getCheckedRadioButtonId() == R.id.wrText){
                    subIndex = 3;
                    kLineChartView.setChildDraw(subIndex);
                } else if(k_Group.getCheckedRadioButtonId() == R.id.subHide){
                    subIndex = -1;
                    kLineChartView.hideChildDraw();
                }
                radioButton.setChecked(true);
            }
        });
        // All of these route to onClick. webImage and time_all are views of the activity, not of
        // the popup.
        maText.setOnClickListener(this);
        bollText.setOnClickListener(this);
        mainHide.setOnClickListener(this);
        webImage.setOnClickListener(this);
        time_all.setOnClickListener(this);
    }

    private void initText() {
        // This inflated view holds only the 60-minute, day, week and 4-hour buttons. The
        // time-sharing and 1/5/15/30-minute buttons are found in the activity layout.
        View contentView = LayoutInflater.from(KChartsView.this).inflate(R.layout.timepopup, null);
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        timePopup.setOutsideTouchable(true);
        timePopup.setTouchable(true);
        Intent intent = getIntent();
        String textTitle = intent.getStringExtra("textTitle");
        String timeSharing = intent.getStringExtra("timeSharing");//分时
        String minuteUnit = intent.getStringExtra("minutess");//分钟
        String highPrice = intent.getStringExtra("zuigao");//24最高
        String lowPrice = intent.getStringExtra("zuidi");//24最低
        String amplitude = intent.getStringExtra("amplitude");//24涨跌幅
        String dateLine = intent.getStringExtra("dateLine");//日线
        String circumference = intent.getStringExtra("circumference");//周线
        String buy = intent.getStringExtra("buy");//买入
        String sell = intent.getStringExtra("sell");//卖出
        coinSymbol = intent.getStringExtra("coinSymbol");
        coinRate = intent.getDoubleExtra("coinRate",1.0);
        String xiaoshi = intent.getStringExtra("xiaoshi");//小时
        String shendu = intent.getStringExtra("shendu");//深度
        String chengjiao = intent.getStringExtra("chengjiao");//成交
        String jianjie = intent.getStringExtra("jianjie");//简介
        zhibiao = intent.getStringExtra("zhibiao");//指标
        gengduo = intent.getStringExtra("gengduo");

        // Replaces the placeholder titles; initTab runs later and reads this array.
        titles = new String[]{shendu, chengjiao, jianjie};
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
        textViewSve = contentView.findViewById(R.id.textViewSve);
        textViewSex = contentView.findViewById(R.id.textViewSex);
        textViewFar = contentView.findViewById(R.id.textViewFar);
        textViewNine = contentView.findViewById(R.id.textViewNine);
        text_zuigao = findViewById(R.id.text_zuigao);//最高
        text_zuidi = findViewById(R.id.text_zuidi);//最低
        text_liang = findViewById(R.id.text_liang);//涨跌幅
        KBuy = findViewById(R.id.KBuy);
        KSell = findViewById(R.id.KSell);
        webText.setText(textTitle);
        fenText.setText(timeSharing);//分时
        // Labels are built by putting a number in front of the minutess extra. With "min", for
        // example, textViewTwo reads 1min and textViewOne reads 15min, so the view names do not
        // follow the numeric order.
        textViewTwo.setText("1" + minuteUnit);
        textViewThree.setText("5" + minuteUnit);
        textViewOne.setText("15" + minuteUnit);
        textViewFor.setText("30" + minuteUnit);
        textViewSve.setText("60"+ minuteUnit);
        textViewSex.setText(dateLine);//日线
        textViewFar.setText(circumference);//周线
        KBuy.setText(buy);//买入
        KSell.setText(sell);//卖出
        // Each 24-hour header label is its extra with a "24 " prefix.
        text_zuigao.setText("24 " + highPrice);//最高
        text_zuidi.setText("24 " + lowPrice);//最低
        text_liang.setText("24 " + amplitude);//涨跌幅
        // The 4-hour label is the xiaoshi extra with a "4 " prefix; its click emits 240.
        textViewNine.setText("4 " + xiaoshi);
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

    private void initData() {
        // The chart shows its loading state until the first KChartsTask finishes and calls
        // refreshEnd.
        kLineChartView.justShowLoading();
        // Needs KChartsModule.mReactContext set before this screen opens. The emitter is kept for
        // the period taps and for onDestroy.
        jsModule = KChartsModule.mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        // First request, sent with a null value before any period has been chosen.
        jsModule.emit("TimeName", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKLineMessage(MessageWrap event) {
        // Each event starts its own task, so two quick pushes can run two tasks, and whichever
        // finishes last decides what the adapter holds.
        linkData = event.message;
        asyncTask = new KChartsTask();
        asyncTask.execute(linkData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubKLine(SubMessage event){
        subLinkData = event.message;
        // Null or empty payloads are dropped here, which lets SubKChartsTask pass its argument
        // straight to SubKLine.
        if (subLinkData != null && !subLinkData.isEmpty()) {
            new SubKChartsTask().execute(subLinkData);
        }

    }

    /**
     * 订阅返回
     */
    private String SubKLine(String res_data){
        // Reads one bar from the "data" object and wraps it as a one-element JSON array with the
        // same field layout analysis writes. Every field is read before anything is appended, so
        // on a JSONException the result is exactly "[]".
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        JSONObject data;
        String date;
        Double open, high, low, close, vol;
        Long seq;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(res_data);
            data = jsonObject.getJSONObject("data");
            high = data.getDouble("high");
            close = data.getDouble("close");
            low = data.getDouble("low");
            open = data.getDouble("open");
            vol = data.getDouble("count");
            seq = data.getLong("seq");
            Date d = new Date();
            // seq is taken as seconds here and multiplied by 1000 because Date expects
            // milliseconds, e.g. seq 60 becomes 60000 ms.
            d.setTime(seq * 1000);
            date = format.format(d);
            // All values are written as quoted strings, e.g. close 1.5 becomes "Close":"1.5".
            // Volume comes from the count field.
            sb.append("{\"Close\":\"" + close + "\",");
            sb.append("\"Date\":\"" + date + "\",");
            sb.append("\"High\":\"" + high + "\",");
            sb.append("\"Low\":\"" + low + "\",");
            sb.append("\"Open\":\"" + open + "\",");//开盘
            sb.append("\"Volume\":\"" + vol + "\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("]");
        return sb.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeData(CodeMessage message){
        codeData = message.message;
        // A null payload is ignored; a malformed one is caught inside currency.
        if(codeData != null){
            currency(codeData);
        }
    }


    private void initListener() {
        // Main indicator button, labelled from the zhibiao extra read in initText. Tapping it
        // opens the indicator popup.
        k_index = findViewById(R.id.k_index);
        k_index.setText(zhibiao);
        k_index.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.k_index:
                popupWindow.showAsDropDown(k_index);

                break;
            case R.id.time_all:
                timePopup.showAsDropDown(time_all);
                break;
            case R.id.maText://点击ma时
                // The mainIndex guard skips the redraw when MA is already chosen. Each overlay
                // case highlights its own label and whitens the other two.
                if(mainIndex!= 0){
                    kLineChartView.hideSelectData();
                    mainIndex = 0;
                    maText.setTextColor(Color.parseColor("#eeb350"));//点击ma时为黄色，boll为白色；

                    bollText.setTextColor(Color.WHITE);
                    mainHide.setTextColor(Color.WHITE);

                    kLineChartView.changeMainDrawType(Status.MA);
                }
                break;
            case R.id.bollText://点击boll时
                if(mainIndex!= 1){
                    kLineChartView.hideSelectData();
                    mainIndex = 1;
                    bollText.setTextColor(Color.parseColor("#eeb350"));
                    maText.setTextColor(Color.WHITE);
                    mainHide.setTextColor(Color.WHITE);

                    kLineChartView.changeMainDrawType(Status.BOLL);
                }
                break;
            case R.id.mainHide://点击隐藏主图指标是
                if(mainIndex != -1){
                    kLineChartView.hideSelectData();
                    mainIndex = -1;
                    bollText.setTextColor(Color.WHITE);
                    maText.setTextColor(Color.WHITE);
                    // Hide is highlighted in blue rather than the yellow used for MA and BOLL.
                    mainHide.setTextColor(Color.parseColor("#1e82d2"));
                    kLineChartView.changeMainDrawType(Status.NONE);
                }
                break;
            case R.id.webImage://返回上级
                finish();
                break;
            case R.id.KBuy://买入
                // Buy answers the React side with 0 and sell with 1, and each then closes the
                // screen. KChartsModule.callback must be set before either tap.
                KChartsModule.callback.invoke(0);
                finish();
                break;
            case R.id.KSell://卖出
                KChartsModule.callback.invoke(1);
                finish();
                break;
            case R.id.fenText://分时
                // Every period case has the same shape: clear the selection, pick line or candle
                // drawing, put the chart into its refresh state, highlight the tapped label, reset
                // the others and emit the period code. refreshEnd comes later, from the task that
                // receives the new data.
                kLineChartView.hideSelectData();
                // Only time-sharing draws the main chart as a line; every other period passes
                // false.
                kLineChartView.setMainDrawLine(true);
                kLineChartView.refreshStart();
                fenText.setTextColor(Color.parseColor("#1e82d2"));
                // Labels in the activity layout are reset to chart_title, and those in the time
                // popup to white.
                textViewTwo.setTextColor(getResources().getColor(R.color.chart_title));
                textViewThree.setTextColor(getResources().getColor(R.color.chart_title));
                textViewOne.setTextColor(getResources().getColor(R.color.chart_title));
                textViewFor.setTextColor(getResources().getColor(R.color.chart_title));
                textViewSve.setTextColor(Color.WHITE);
                textViewSex.setTextColor(Color.WHITE);
                textViewFar.setTextColor(Color.WHITE);
                textViewNine.setTextColor(Color.WHITE);
                // Emits the same code "1" as the 1-minute button, so the two differ only in line
                // versus candle drawing.
                jsModule.emit("TimeName", "1");
                break;
            case R.id.textViewTwo://1分钟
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
                jsModule.emit("TimeName", "1");
                break;
            case R.id.textViewThree://5分钟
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
                jsModule.emit("TimeName", "5");
                break;
            case R.id.textViewOne://15分钟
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
                jsModule.emit("TimeName", "15");
                break;
            case R.id.textViewFor://30分钟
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
                jsModule.emit("TimeName", "30");
                break;
            case R.id.textViewSve://60分钟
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
                jsModule.emit("TimeName", "60");
                break;
            case R.id.textViewFar://周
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
                // Codes are minutes for intraday periods (1, 5, 15, 30, 60, 240) and 1D or 1W for
                // day and week.
                jsModule.emit("TimeName", "1W");
                break;
            case R.id.textViewSex://日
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
            case R.id.textViewNine://4小时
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
                jsModule.emit("TimeName", "240");
                break;
        }
    }

    /**
     * Full-history path: parse off the main thread, compute indicators, then swap the adapter's
     * bars on the main thread.
     */
    private class KChartsTask extends AsyncTask<String, Void, List<KLineEntity>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * 异步解析推送的K线数据
         */
        @Override
        protected List<KLineEntity> doInBackground(String... strings) {
            // Parses the message the task was started with, so each push keeps its own payload.
            String json = analysis(strings[0]);
            datas = DataRequest.setALL(json);
            // Indicators are computed over the whole parsed list before it reaches the adapter.
            DataHelper.calculate(datas);
            return datas;
        }

        @Override
        protected void onPostExecute(List<KLineEntity> data) {
            super.onPostExecute(data);
            // A full history push replaces the bars the adapter holds, e.g. those of the previous
            // period.
            kLineChartAdapter.getMDate().clear();
            kLineChartAdapter.addHeaderData(data);
            kLineChartAdapter.notifyDataSetChanged();
            // Ends the refresh state started by a period tap, or the loading state started by
            // initData.
            kLineChartView.refreshEnd();
        }

    }

    /**
     * Live-bar path: each push becomes at most one bar, appended after the existing ones.
     */
    private class SubKChartsTask extends AsyncTask<String, Void, List<KLineEntity>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * 异步解析订阅推送的K线数据
         */
        @Override
        protected List<KLineEntity> doInBackground(String... strings) {
            // Parses the message the task was started with. onSubKLine only starts the task when
            // that value is non-null and non-empty.
            String json = SubKLine(strings[0]);
            // Returns the parsed list without indicators; they are computed in onPostExecute once
            // the bar is part of the adapter's list.
            return DataRequest.setALL(json);
        }

        @Override
        protected void onPostExecute(List<KLineEntity> data) {
            super.onPostExecute(data);
            kLineChartAdapter.addFooterData(data);
                // Recomputed over the adapter's full list, not only over the new bar.
                DataHelper.calculate(kLineChartAdapter.getMDate());
            kLineChartAdapter.notifyDataSetChanged();
            kLineChartView.refreshEnd();
        }

    }





    /**
     * Builds a JSON array string from a full history push. The last element of "data" is always
     * skipped, so an array of N entries yields at most N-1 candles. A run of consecutive entries
     * with the same seq emits only the first of them; lastSeq starts at 0, so an entry whose seq is
     * 0 is dropped when it comes first.
     */
    private String analysis(String res_data) {
        // Fields follow the same quoted-string layout as SubKLine. Each object is followed by a
        // comma, and the last one is trimmed below.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        JSONArray jsonData;
        JSONObject jsonObject;
        JSONObject data;
        String date;
        Double open, high, low, close, vol;
        Long seq;
        Long lastSeq = Long.valueOf(0);
        Date d = new Date();
        try {
            jsonObject = new JSONObject(res_data);
            jsonData = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                if(i == jsonData.length()-1){
                    break;
                }
                data = jsonData.getJSONObject(i);
                seq = data.getLong("seq");
                if (!lastSeq.equals(seq)) {
                    // seq goes to Date unchanged and is taken as milliseconds.
                    d.setTime(seq);
                    date = format.format(d);
                    high = data.getDouble("high");
                    close = data.getDouble("close");
                    low = data.getDouble("low");
                    open = data.getDouble("open");
                    vol = data.getDouble("count");
                    sb.append("{\"Close\":\"" + close + "\",");
                    sb.append("\"Date\":\"" + date + "\",");
                    sb.append("\"High\":\"" + high + "\",");
                    sb.append("\"Low\":\"" + low + "\",");
                    sb.append("\"Open\":\"" + open + "\",");//开盘
                    sb.append("\"Volume\":\"" + vol + "\"}");
                    sb.append(",");
                    lastSeq = seq;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Removes the trailing comma when at least one bar was written, e.g. "[{...},{...},"
        // becomes "[{...},{...}"; with none written the result is "[]". If a JSONException stops
        // the loop midway, bars already written are kept.
        if(sb.length() > 1){
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Splits a long message across several Log.i calls so that each chunk plus the tag stays
     * within 2001 characters.
     */
    public static void i(String tag, String msg) {
        int MAX_LEN = 2001;
        // 大于2000时
        while (msg.length() > MAX_LEN - tag.length()) {
            Log.i(tag, msg.substring(0, MAX_LEN - tag.length()));
            msg = msg.substring(MAX_LEN - tag.length());
        }
        // 等于或小于2000
        Log.i(tag, msg);
    }

    /**
     * Updates the ticker header from a flat JSON object. All fields are read before any view
     * changes, so a missing or mistyped key leaves the header as it was.
     */
    private void currency(String codeData) {
        try {
            JSONObject jsonObject = new JSONObject(codeData);
            Double riseAndFall = jsonObject.getDouble("RiseAndFall");
            String currentPrice = jsonObject.getString("currentExchangPrice");
            Double usdtcount = jsonObject.getDouble("usdtcount");
            Double currentRate = jsonObject.getDouble("usdttormb");
            String maxPrice = jsonObject.getString("maxPrice");
            String minPrice = jsonObject.getString("minPrice");
            String transactionSum = jsonObject.getString("transactionSum");
            //比较大小
            if (riseAndFall > 0) {
                k_Price.setTextColor(getResources().getColor(R.color.buyColor));
                K_line.setTextColor(getResources().getColor(R.color.buyColor));
                K_line.setText("↑");
            } else {
                k_Price.setTextColor(getResources().getColor(R.color.sellColor));
                K_line.setTextColor(getResources().getColor(R.color.sellColor));
                K_line.setText("↓");
            }
            // Converted amount, e.g. usdtcount 100, usdttormb 7 and coinRate 1 give 700, shown as
            // the coinSymbol followed by 700.000.
            Double amount = usdtcount * currentRate / coinRate;
            k_Price.setText(currentPrice);
            // riseAndFall is shown through Double.toString with a percent sign, e.g. 2.5 becomes
            // 2.5%.
            apprise.setText(riseAndFall.toString() + "%");
            approx.setText(coinSymbol + " " + df.format(amount));
            app_zuigao.setText(maxPrice);
            app_zuidi.setText(minPrice);
            app_liang.setText(transactionSum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels whatever the fields still hold and sets them to null, so a second call does nothing.
     */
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
            // Passing true allows doInBackground to be interrupted, and a cancelled task skips
            // onPostExecute. Only the latest KChartsTask is referenced, so earlier ones and any
            // SubKChartsTask keep running.
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        // Tells the React side, with an empty string, that the screen is closing. jsModule was set
        // in initData.
        jsModule.emit("SocketName", "");
        // Pairs with the register call in onCreate. EventBus holds a reference to each registered
        // subscriber and would keep delivering events here otherwise.
        EventBus.getDefault().unregister(this);
    }
}
