/*
 * Drives the K-line screen end to end as a JUnit test under Robolectric, and can also run from
 * main. The test opens the screen through the KCharts module the way JS would, using the Intent
 * that kchart starts. It then feeds the screen history candles and a ticker, letting the main
 * looper deliver the results. Finally it prints the title, the price line, the 24h figures, the
 * candle count and every event the native side sent to JS.
 */
package com.valnetix.VCCHAIN;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.JsHost;
import com.facebook.react.bridge.JavaOnlyArray;
import com.valnetix.VCCHAIN.kline.KChartsModule;
import com.valnetix.VCCHAIN.kline.KChartsView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: on the application that Robolectric creates from the manifest, this plays React
 * Native's JS part (com.facebook.react.JsHost, in stubs/) and opens the K-line screen as the JS app
 * does. Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Runs this class through JUnit outside any IDE or build test phase, prints the stack trace of
     * each failure to stderr, and exits with status 0 on success or 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void openKLineScreen() throws InterruptedException {
        // This is the application Robolectric built from the manifest, so the React host and its
        // packages come from the real app class.
        Application app = RuntimeEnvironment.getApplication();
        // The host stands in for the JS side: module(name) looks up a registered native module by
        // its JS name, and events collects what native code emits.
        JsHost js = new JsHost(app);
        KChartsModule kCharts = js.module("KCharts");

        // The screen reads these 33 labels by position, so their order and count must stay. For
        // example, index 2 labels the line-mode button, index 3 is appended to the minute
        // intervals, 6 and 7 label buy and sell, and 32 is used as the four-hour suffix.
        JavaOnlyArray labels = JavaOnlyArray.of("Amount", "Change", "Line", "m", "1D", "1W", "Buy", "Sell",
                "High", "Low", "Depth", "Trades", "Brief", "Index", "More", "Time", "Side", "Price", "Amount",
                "Issued", "Total", "Circulating", "Offer price", "Whitepaper", "Website", "Explorer", "About",
                "Bids", "Asks", "Hide", "Main", "Sub", "h");
        // kchart starts the K-line activity instead of showing it directly. The callback prints
        // what the screen answers when buy or sell is pressed: [0] for buy and [1] for sell, as
        // KChartsTest checks.
        kCharts.kchart("BTC/USDT", labels, "¥", "1",
                result -> System.out.println("callback " + Arrays.toString(result)));
        // Robolectric records started activities instead of launching them, so the screen is built
        // here from that Intent; setup() drives it through create, start and resume.
        Intent opened = shadowOf(app).getNextStartedActivity();
        KChartsView screen = Robolectric.buildActivity(KChartsView.class, opened).setup().get();

        // Three one-minute candles with seq in milliseconds. KChartsTest shows that the newest
        // history entry is dropped, so two candles are expected on the chart.
        kCharts.setkchart("{\"data\":["
                + "{\"seq\":1700000000000,\"open\":36000,\"high\":36500,\"low\":35800,\"close\":36400,\"count\":12.5},"
                + "{\"seq\":1700000060000,\"open\":36400,\"high\":36900,\"low\":36300,\"close\":36800,\"count\":8.1},"
                + "{\"seq\":1700000120000,\"open\":36800,\"high\":36850,\"low\":36600,\"close\":36700,\"count\":3.0}]}");
        // History is parsed off the main thread and delivered through the main looper. The loop
        // therefore sleeps and idles the looper until the chart stops loading, giving up after 200
        // rounds (about two seconds).
        for (int i = 0; i < 200 && screen.<com.klinechart.KLineChartView>findViewById(R.id.kLineChartView).isLoading(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the ticker is passed; empty depth, trades and brief strings leave those tabs
        // untouched.
        kCharts.setkTabChart("{\"RiseAndFall\":2.15,\"currentExchangPrice\":\"36800.00\",\"usdtcount\":36800,"
                + "\"usdttormb\":7.1,\"maxPrice\":\"36900\",\"minPrice\":\"35800\",\"transactionSum\":\"23.6\"}",
                "", "", "");
        // Runs any UI updates the ticker posted before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("title: " + text(screen, R.id.webText));
        System.out.println("latest price: " + text(screen, R.id.k_Price) + " " + text(screen, R.id.K_line)
                + " " + text(screen, R.id.apprise) + "  ≈ " + text(screen, R.id.approx));
        System.out.println("24h: " + text(screen, R.id.text_zuigao) + " " + text(screen, R.id.app_zuigao)
                + ", " + text(screen, R.id.text_zuidi) + " " + text(screen, R.id.app_zuidi)
                + ", " + text(screen, R.id.text_liang) + " " + text(screen, R.id.app_liang));
        System.out.println("candles on the chart: " + screen.<com.klinechart.KLineChartView>findViewById(
                R.id.kLineChartView).getAdapter().getMDate().size());
        // Each entry is an event name with its value, for example TimeName emitted when the screen
        // opened.
        for (Map.Entry<String, Object> event : js.events) {
            System.out.println("event to JS: " + event.getKey() + " = " + event.getValue());
        }
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static CharSequence text(KChartsView screen, int id) {
        return ((TextView) screen.findViewById(id)).getText();
    }
}
