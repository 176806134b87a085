/*
 * Exercises the K-line screen through the KCharts module as JS would. Each test opens KChartsView
 * from the Intent that kchart starts, passing 33 labels L0 to L32 so each test can tell which
 * label index lands on which view, and with AsyncTask work run inline. Tests then push history,
 * live candles, the ticker and the tab data (depth, trades, brief), and check the chart, texts,
 * colours and tabs. Other tests check the events sent back to JS, the callback answers for buy and
 * sell, and the pager's height. closeScreen destroys the activity unless the test already did,
 * then destroys the host.
 */
package com.valnetix.VCCHAIN.kline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.react.JsHost;
import com.facebook.react.bridge.JavaOnlyArray;
import com.google.android.material.tabs.TabLayout;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.core.HIChartView;
import com.klinechart.KLineChartView;
import com.klinechart.KLineEntity;
import com.klinechart.draw.Status;
import com.valnetix.VCCHAIN.R;
import com.valnetix.tab.CustomViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class KChartsTest {
    /**
     * Five candles. The second repeats seq 60000 with close 99 and is dropped, keeping the first;
     * the last, at seq 240000, is dropped too. That leaves closes 11, 12 and 14.
     */
    private static final String HISTORY = "{\"data\":["
            + "{\"seq\":60000,\"open\":10,\"high\":12,\"low\":9,\"close\":11,\"count\":5},"
            + "{\"seq\":60000,\"open\":10,\"high\":12,\"low\":9,\"close\":99,\"count\":5},"
            + "{\"seq\":120000,\"open\":11,\"high\":13,\"low\":10,\"close\":12,\"count\":6},"
            + "{\"seq\":180000,\"open\":12,\"high\":15,\"low\":11,\"close\":14,\"count\":7},"
            + "{\"seq\":240000,\"open\":14,\"high\":16,\"low\":13,\"close\":15,\"count\":8}]}";
    /**
     * %s is filled with the change percentage, so the same ticker can test rising and non-rising
     * cases.
     */
    private static final String TICKER = "{\"RiseAndFall\":%s,\"currentExchangPrice\":\"15.5\",\"usdtcount\":2,"
            + "\"usdttormb\":7,\"maxPrice\":\"16\",\"minPrice\":\"9\",\"transactionSum\":\"420\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object[]> answers = new ArrayList<>();
    private JsHost js;
    private KChartsModule kCharts;
    private ActivityController<KChartsView> controller;
    private KChartsView screen;
    private KLineChartView chart;

    @Before
    public void openScreen() {
        // AsyncTask's background work runs inline; its result still reaches the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        js = new JsHost(app);
        kCharts = js.module("KCharts");
        JavaOnlyArray labels = new JavaOnlyArray();
        // Distinct labels L0 to L32 show which position each view reads.
        for (int i = 0; i < 33; i++) {
            labels.pushString("L" + i);
        }
        // answers records what the screen returns when buy or sell is pressed.
        kCharts.kchart("BTC/USDT", labels, "¥", "2", answers::add);
        controller = Robolectric.buildActivity(KChartsView.class, shadowOf(app).getNextStartedActivity()).setup();
        screen = controller.get();
        chart = screen.findViewById(R.id.kLineChartView);
    }

    @After
    public void closeScreen() {
        // Some tests destroy the screen themselves; destroying it again would fail.
        if (!screen.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        js.destroy();
    }

    @Test
    public void kchartOpensTheScreenWithEveryLabel() {
        assertEquals("BTC/USDT", text(R.id.webText));
        assertEquals("L2", text(R.id.fenText));
        // Interval buttons join their number with label 3, so the one-minute button reads 1L3.
        assertEquals("1L3", text(R.id.textViewTwo));
        assertEquals("5L3", text(R.id.textViewThree));
        assertEquals("15L3", text(R.id.textViewOne));
        assertEquals("30L3", text(R.id.textViewFor));
        assertEquals("L6", text(R.id.KBuy));
        assertEquals("L7", text(R.id.KSell));
        // The 24h high, low and volume labels are prefixed with "24 ".
        assertEquals("24 L8", text(R.id.text_zuigao));
        assertEquals("24 L9", text(R.id.text_zuidi));
        assertEquals("24 L1", text(R.id.text_liang));
        assertEquals("L13", text(R.id.k_index));
        assertEquals("L14", text(R.id.time_all));
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("L10", tabs.getTabAt(0).getText());
        assertEquals("L11", tabs.getTabAt(1).getText());
        assertEquals("L12", tabs.getTabAt(2).getText());

        // The popup helper clicks the opener and returns the content of the popup it showed.
        View times = popup(R.id.time_all);
        assertEquals("60L3", text(times, R.id.textViewSve));
        assertEquals("4 L32", text(times, R.id.textViewNine));
        assertEquals("L4", text(times, R.id.textViewSex));
        assertEquals("L5", text(times, R.id.textViewFar));
        View indicators = popup(R.id.k_index);
        assertEquals("L30", text(indicators, R.id.text_mian));
        assertEquals("L31", text(indicators, R.id.text_sub));
        // Both hide buttons use label 29.
        assertEquals("L29", text(indicators, R.id.mainHide));
        assertEquals("L29", text(indicators, R.id.subHide));

        // The chart shows loading until history arrives.
        assertTrue(chart.isLoading());
        // Opening the screen emits exactly one event, TimeName with a null value.
        assertEquals(1, js.events.size());
        assertEquals("TimeName", js.events.get(0).getKey());
        assertNull(js.events.get(0).getValue());
    }

    @Test
    public void historyFillsTheChartWithIndicators() {
        kCharts.setkchart(HISTORY);
        // The history work has run inline; idling delivers its result on the main looper.
        idle();

        List<KLineEntity> candles = chart.getAdapter().getMDate();
        // The repeated neighbouring seq and the last candle are dropped.
        assertEquals(3, candles.size());
        assertEquals(11, candles.get(0).close, 0);
        assertEquals(12, candles.get(1).close, 0);
        assertEquals(14, candles.get(2).close, 0);
        // With only three candles, ma5 averages all three: 37 / 3 ≈ 12.333.
        assertEquals((11 + 12 + 14) / 3f, candles.get(2).ma5, 1e-4);
        assertFalse(chart.isLoading());
        assertFalse(chart.isRefreshing());

        // Another period's history replaces the bars on the chart.
        screen.findViewById(R.id.textViewThree).performClick();
        kCharts.setkchart(HISTORY.replace("99", "98"));
        idle();
        // Still three candles rather than six, so new history replaces the old candles instead of
        // being appended.
        assertEquals(3, chart.getAdapter().getMDate().size());
    }

    @Test
    public void liveCandleIsAppendedAndIndicatorsRecomputed() {
        kCharts.setkchart(HISTORY);
        idle();
        // A live candle with a new seq is appended after the history.
        kCharts.setSubKChart("{\"data\":{\"seq\":300,\"open\":15,\"high\":20,\"low\":14,\"close\":19,\"count\":9}}");
        idle();

        List<KLineEntity> candles = chart.getAdapter().getMDate();
        assertEquals(4, candles.size());
        assertEquals(19, candles.get(3).close, 0);
        // ma5 over the four candles: 56 / 4 = 14.
        assertEquals((11 + 12 + 14 + 19) / 4f, candles.get(3).ma5, 1e-4);

        // Two updates that arrive before either task runs each add their own candle.
        List<Runnable> queued = new ArrayList<>();
        // Queues tasks instead of running them, so both updates are pending before either runs.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        kCharts.setSubKChart("{\"data\":{\"seq\":360,\"open\":19,\"high\":22,\"low\":18,\"close\":21,\"count\":4}}");
        kCharts.setSubKChart("{\"data\":{\"seq\":420,\"open\":21,\"high\":24,\"low\":20,\"close\":23,\"count\":2}}");
        queued.forEach(Runnable::run);
        idle();
        // Both queued updates landed in the list fetched earlier, so neither overwrote the other.
        assertEquals(6, candles.size());
        assertEquals(21, candles.get(4).close, 0);
        assertEquals(23, candles.get(5).close, 0);
    }

    @Test
    public void tickerShowsPriceArrowColoursAndConvertedAmount() {
        // Empty depth, trades and brief strings update only the ticker. No idling is needed
        // because the ticker texts change at once.
        kCharts.setkTabChart(String.format(TICKER, "1.5"), "", "", "");

        assertEquals("15.5", text(R.id.k_Price));
        // A positive RiseAndFall gives the up arrow and the buy colour.
        assertEquals("↑", text(R.id.K_line));
        assertEquals(color(R.color.buyColor), ((TextView) screen.findViewById(R.id.k_Price)).getCurrentTextColor());
        assertEquals("1.5%", text(R.id.apprise));
        // The converted amount is prefixed with the currency symbol given to kchart and shown with
        // three decimals.
        assertEquals("¥ 7.000", text(R.id.approx));
        assertEquals("16", text(R.id.app_zuigao));
        assertEquals("9", text(R.id.app_zuidi));
        assertEquals("420", text(R.id.app_liang));

        // No change counts as a fall.
        kCharts.setkTabChart(String.format(TICKER, "0"), "", "", "");
        assertEquals("↓", text(R.id.K_line));
        // The arrow takes the sell colour too.
        assertEquals(color(R.color.sellColor), ((TextView) screen.findViewById(R.id.K_line)).getCurrentTextColor());
    }

    @Test
    public void tabsShowDepthTradesAndBrief() {
        // Bids arrive unsorted as [price, amount] pairs. The trades object holds parallel arrays,
        // where direction 2 marks a sell.
        kCharts.setkTabChart("",
                "{\"bids\":[[3,1],[1,5],[2,4]],\"asks\":[[4,2]]}",
                "{\"amount\":[0.5,2],\"price\":[10.5,11],\"time\":[0,60],\"direction\":[1,2]}",
                "{\"name\":\"Bitcoin\",\"coinCode\":\"BTC\",\"issueTime\":\"2009\",\"totalNum\":\"21000000\","
                        + "\"stock\":\"19000000\",\"crowdfundingPrice\":\"0\",\"writeBook\":null,"
                        + "\"officialWebsite\":\"https://bitcoin.org\",\"blockBrowser\":null,\"productReferral\":\"P2P\"}");
        // Advances the main looper two seconds so the tabs' posted updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<HISeries> series = ((HIChartView) screen.findViewById(R.id.depth_view)).getOptions().getSeries();
        // The bids series is named with label 27.
        assertEquals("L27", series.get(0).getName());
        List<?> bids = series.get(0).getData();
        // Bids are sorted by price in ascending order: 1, 2, 3.
        assertArrayEquals(new Double[]{1.0, 5.0}, (Double[]) bids.get(0));
        assertArrayEquals(new Double[]{2.0, 4.0}, (Double[]) bids.get(1));
        assertArrayEquals(new Double[]{3.0, 1.0}, (Double[]) bids.get(2));
        assertArrayEquals(new Double[]{4.0, 2.0}, (Double[]) series.get(1).getData().get(0));
        // The depth tab's progress bar is hidden once data has arrived.
        assertEquals(View.GONE, screen.findViewById(R.id.mProgressBar).getVisibility());

        ListView trades = screen.findViewById(R.id.list_view);
        assertEquals(2, trades.getAdapter().getCount());
        // Passing null as the convertView makes the adapter build a fresh row.
        View buy = trades.getAdapter().getView(0, null, trades);
        assertEquals("10.5", text(buy, R.id.pirce_list));
        assertEquals("0.5", text(buy, R.id.num_list));
        assertEquals("L6", text(buy, R.id.direction_list));
        assertEquals(color(R.color.buyColor), ((TextView) buy.findViewById(R.id.direction_list)).getCurrentTextColor());
        View sell = trades.getAdapter().getView(1, null, trades);
        assertEquals("L7", text(sell, R.id.direction_list));
        assertEquals(color(R.color.sellColor), ((TextView) sell.findViewById(R.id.pirce_list)).getCurrentTextColor());
        // Only the length of the time text is checked, eight characters.
        assertEquals(8, text(sell, R.id.time_list).length());

        assertEquals("Bitcoin(BTC)", text(R.id.text_one));
        assertEquals("L19", text(R.id.app_two));
        // The two null fields in the brief show as empty text.
        assertEquals("", text(R.id.text_sve));
        assertEquals("https://bitcoin.org", text(R.id.text_fiv));
        assertEquals("", text(R.id.text_night));
        assertEquals("P2P", text(R.id.text_nie));
    }

    @Test
    public void pagerTakesTheSelectedPagesHeight() {
        CustomViewPager pager = screen.findViewById(R.id.tab_View);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        int[] pages = {R.id.depth_view, R.id.list_view, R.id.text_one};
        // Goes from the last tab to the first so each selection changes the page; idleFor lets the
        // switch settle.
        for (int page = 2; page >= 0; page--) {
            tabs.getTabAt(page).select();
            idleFor(1000);
            // The parent of each page's view is the content whose measured height the pager should
            // take.
            View content = (View) screen.findViewById(pages[page]).getParent();
            content.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The content is measured the same way CustomViewPager.onMeasure measures the page, so
            // the heights must match.
            assertEquals(content.getMeasuredHeight(), pager.getHeight());
        }
        assertEquals(300, screen.findViewById(R.id.depth_view).getHeight());
    }

    @Test
    public void malformedTickerAndTradesLeaveTheScreenWorking() {
        // A valid ticker first, then a non-JSON ticker, trades holding only a price array, and a
        // ticker missing most fields.
        kCharts.setkTabChart(String.format(TICKER, "1"), "", "", "");
        kCharts.setkTabChart("not json", "", "{\"price\":[1]}", "");
        kCharts.setkTabChart("{\"RiseAndFall\":-3,\"currentExchangPrice\":\"1\"}", "", "", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Neither bad ticker changed the texts, not even the one whose RiseAndFall of -3 would
        // have turned the arrow down.
        assertEquals("15.5", text(R.id.k_Price));
        assertEquals("↑", text(R.id.K_line));
        assertEquals(0, ((ListView) screen.findViewById(R.id.list_view)).getAdapter().getCount());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.textViewThree).performClick();
        // The interval buttons still emit TimeName after the failures.
        assertEquals("5", js.events.get(js.events.size() - 1).getValue());

        // Short price, time or direction arrays keep the rows read so far; a missing one clears the list.
        ListView trades = screen.findViewById(R.id.list_view);
        // amount has two entries but the other arrays have one, so only one row is read.
        kCharts.setkTabChart("", "", "{\"amount\":[1,2],\"price\":[3],\"time\":[0],\"direction\":[1]}", "");
        idleFor(2000);
        assertEquals(1, trades.getCount());
        // With price, time and direction missing, no rows remain.
        kCharts.setkTabChart("", "", "{\"amount\":[1,2]}", "");
        idleFor(2000);
        assertEquals(0, trades.getCount());
    }

    @Test
    public void tabsStopRefreshingWhenTheScreenCloses() {
        // Captures the tabs' state before the screen closes.
        HIChartView depth = screen.findViewById(R.id.depth_view);
        ListView trades = screen.findViewById(R.id.list_view);
        TextView name = screen.findViewById(R.id.text_one);
        Object series = depth.getOptions().getSeries();
        int rows = trades.getAdapter().getCount();
        // The screen is destroyed before any tab data arrives.
        controller.pause().stop().destroy();

        kCharts.setkTabChart("", "{\"bids\":[[7,1]]}", "{\"amount\":[1,2,3],\"price\":[1,2,3],\"time\":[0,1,2],"
                + "\"direction\":[1,1,1]}", "{\"name\":\"Closed\",\"coinCode\":\"C\",\"issueTime\":\"\",\"totalNum\":\"\","
                + "\"stock\":\"\",\"crowdfundingPrice\":\"\",\"writeBook\":\"\",\"officialWebsite\":\"\",\"blockBrowser\":\"\","
                + "\"productReferral\":\"\"}");
        // Five seconds is longer than any delay the tab updates waited for in the other tests.
        idleFor(5000);
        // The same series object means the depth chart was not updated after destruction.
        assertEquals(series, depth.getOptions().getSeries());
        assertEquals(rows, trades.getAdapter().getCount());
        assertNotEquals("Closed(C)", name.getText().toString());
    }

    @Test
    public void intervalButtonsEmitTimeNameAndSwitchLineMode() {
        View times = popup(R.id.time_all);
        // Each row holds the button, the TimeName value it must emit and the line mode it must
        // leave on the chart. Only the line button turns line mode on.
        Object[][] buttons = {
                {screen.findViewById(R.id.fenText), "1", true},
                {screen.findViewById(R.id.textViewTwo), "1", false},
                {screen.findViewById(R.id.textViewThree), "5", false},
                {screen.findViewById(R.id.textViewOne), "15", false},
                {screen.findViewById(R.id.textViewFor), "30", false},
                {times.findViewById(R.id.textViewSve), "60", false},
                {times.findViewById(R.id.textViewNine), "240", false},
                {times.findViewById(R.id.textViewSex), "1D", false},
                {times.findViewById(R.id.textViewFar), "1W", false},
        };
        for (Object[] button : buttons) {
            // Sets the opposite mode first, so each click must actively switch the chart to the
            // expected mode.
            chart.setMainDrawLine(!(Boolean) button[2]);
            ((View) button[0]).performClick();
            Map.Entry<String, Object> event = js.events.get(js.events.size() - 1);
            assertEquals("TimeName", event.getKey());
            assertEquals(button[1], event.getValue());
            assertEquals(button[2], chart.isMainDrawLine());
            // Each interval change leaves the chart refreshing while it waits for new history.
            assertTrue(chart.isRefreshing());
        }
    }

    @Test
    public void indicatorPopupSetsMainAndSubCharts() {
        View popup = popup(R.id.k_index);
        // Main indicator buttons with the draw type each one must set.
        Object[][] main = {{R.id.bollText, Status.BOLL}, {R.id.mainHide, Status.NONE}, {R.id.maText, Status.MA}};
        for (Object[] button : main) {
            popup.findViewById((Integer) button[0]).performClick();
            assertEquals(button[1], chart.getMainDrawType());
        }
        // Sub-chart buttons with the child-draw index each one must set; hide gives -1.
        int[][] sub = {{R.id.macdText, 0}, {R.id.kdjText, 1}, {R.id.rsiText, 2}, {R.id.wrText, 3}, {R.id.subHide, -1}};
        for (int[] button : sub) {
            popup.findViewById(button[0]).performClick();
            assertEquals(button[1], chart.getChildDraw());
        }
    }

    @Test
    public void buySellAndBackCloseTheScreen() {
        // Buy closes the screen.
        screen.findViewById(R.id.KBuy).performClick();
        assertTrue(screen.isFinishing());
        // Destroying the screen emits SocketName with an empty value as the last event.
        controller.pause().stop().destroy();
        Map.Entry<String, Object> closed = js.events.get(js.events.size() - 1);
        assertEquals("SocketName", closed.getKey());
        assertEquals("", closed.getValue());

        closeScreen();
        // answers is not cleared between reopenings, so buy's answer stays in it.
        openScreen();
        screen.findViewById(R.id.KSell).performClick();
        assertTrue(screen.isFinishing());
        // Buy answered [0] and sell answered [1].
        assertEquals(2, answers.size());
        assertArrayEquals(new Object[]{0}, answers.get(0));
        assertArrayEquals(new Object[]{1}, answers.get(1));

        closeScreen();
        openScreen();
        // The back image closes the screen without answering, so the count stays at 2.
        screen.findViewById(R.id.webImage).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(2, answers.size());
    }

    @Test
    public void longLogLinesAreSplitIntoPieces() {
        ShadowLog.clear();
        // 4000 characters are logged in pieces of at most 1990: 1990 + 1990 + 20.
        KChartsView.i("KChartsView", "x".repeat(4000));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KChartsView");
        assertEquals(3, logs.size());
        assertEquals(1990, logs.get(0).msg.length());
        assertEquals(1990, logs.get(1).msg.length());
        assertEquals(20, logs.get(2).msg.length());
    }

    private View popup(int opener) {
        screen.findViewById(opener).performClick();
        // The popup opened by the click is the latest one Robolectric recorded.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int color(int id) {
        return app.getResources().getColor(id);
    }

    private String text(int id) {
        // Searches the screen's whole window, so any view on the screen can be read by id.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
