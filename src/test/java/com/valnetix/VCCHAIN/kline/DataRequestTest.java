/*
 * Checks the static K-line data cache. getALL loads a bundled six-entry sample once and computes
 * indicators on it. getData slices it relative to the newest entry, and setALL replaces it from a
 * JSON array. Each test first clears the cache with setALL(null), so the tests do not depend on
 * their order.
 */
package com.valnetix.VCCHAIN.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.klinechart.KLineEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyCache() {
        // A null json leaves the cache empty, so getALL loads the bundled sample again.
        DataRequest.setALL(null);
    }

    @Test
    public void getAllLoadsTheBundledSampleWithIndicators() {
        // The first call after clearing loads the bundled sample.
        List<KLineEntity> all = DataRequest.getALL(context);

        assertEquals(6, all.size());
        assertEquals("01-02 09:00", all.get(0).date);
        assertEquals(146.3f, all.get(5).close, 0);
        // ma5 of the sixth entry is the mean of the closes of entries two to six: 722.5 / 5 =
        // 144.5.
        assertEquals((143.9f + 143.2f + 145.0f + 144.1f + 146.3f) / 5, all.get(5).ma5, 1e-3);
        // A second call returns the cached list itself, not a reload.
        assertSame(all, DataRequest.getALL(context));
    }

    @Test
    public void getDataReturnsSizeEntriesEndingOffsetBeforeTheNewest() {
        List<KLineEntity> all = DataRequest.getALL(context);

        // Offset 1 skips the newest entry, index 5, so the slice ends at index 4. Size 3 then
        // starts it at index 2, giving indices 2 to 4.
        List<KLineEntity> slice = DataRequest.getData(context, 1, 3);
        assertEquals(3, slice.size());
        assertSame(all.get(2), slice.get(0));
        assertSame(all.get(4), slice.get(2));

        // The start is clamped at the oldest entry; an offset past the end gives nothing.
        assertEquals(all, DataRequest.getData(context, 0, 10));
        // Offset 7 reaches past all six entries.
        assertEquals(0, DataRequest.getData(context, 7, 2).size());
    }

    @Test
    public void setAllReplacesTheCache() {
        DataRequest.getALL(context);
        // The JSON uses capitalised keys with numbers as strings; setALL parses them and returns
        // the new cache list.
        List<KLineEntity> set = DataRequest.setALL(
                "[{\"Close\":\"5.0\",\"Date\":\"01-03 10:00\",\"High\":\"6.0\",\"Low\":\"4.0\",\"Open\":\"4.5\",\"Volume\":\"1.0\"}]");

        assertSame(set, DataRequest.getALL(context));
        assertEquals(1, set.size());
        // With only one entry, ma5 averages that single close, giving 5.
        assertEquals(5f, set.get(0).ma5, 0);
    }
}
