/*
 * Runs AndroidUtils and the model classes directly under Robolectric, without the app test base or
 * the stub service. It checks request signing, paging arithmetic for a horizontal grid, reads from
 * the manifest and the device, the browser fallback, and the equality and success rules of pairs
 * and results.
 */
package com.telvebex.jxs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AndroidUtils;
import telvebex.model.system.Action;
import telvebex.model.system.KeyNameValuePair;
import telvebex.model.system.Rslt;
import telvebex.model.system.RsltCs;

/**
 * Helper calls.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperCallsTest {

    /**
     * The expected digest is pinned, so any change to the sort order, to the lowering or to where
     * the key is appended breaks this check.
     */
    @Test
    public void signSortsThePairsCaseSensitivelyThenLowersThemBeforeTheKey() {
        // Sorted "B=Two&a=1&c=", lowered, then the key as given: md5("b=two&a=1&c=Key").
        assertEquals("f7844cef5eb420028330518d574401b6", AndroidUtils.genSign("c&a=1&B=Two", "Key"));
    }

    @Test
    public void gridHelpersPadTheLastPageAndTransposeEachPage() {
        // Pages hold 2 × 3 = 6 cells, so 5 items leave the page one short and need one padding
        // cell, while 6 items fill it and need none.
        assertEquals(1, AndroidUtils.computeRecyclerViewHorizontalGridlayoutPaddingCount(5, 2, 3));
        assertEquals(0, AndroidUtils.computeRecyclerViewHorizontalGridlayoutPaddingCount(6, 2, 3));
        // Each page of six positions is read across its columns: 0,3 then 1,4 then 2,5. The second
        // page repeats that pattern shifted by 6.
        assertArrayEquals(new int[]{0, 3, 1, 4, 2, 5, 6, 9, 7, 10, 8, 11},
                AndroidUtils.computeRecyclerViewHorizontalGridlayoutRealPostion(12, 2, 3));
    }

    @Test
    public void deviceHelpersReadTheManifestAndKeepOneNumber() {
        Context context = RuntimeEnvironment.getApplication();
        // The Robolectric application's manifest gives version code 1 and name 1.0. A null context
        // yields -1 rather than an exception.
        assertEquals(1, AndroidUtils.getVersionCode(context));
        assertEquals("1.0", AndroidUtils.getVersionName(context));
        assertEquals(-1, AndroidUtils.getVersionCode(null));
        // Two calls must return the same value, so the number is kept rather than made afresh on
        // each call.
        assertEquals(AndroidUtils.getUniqueNo(context), AndroidUtils.getUniqueNo(context));
        assertNotEquals(AndroidUtils.genUniqueFlowNo(), "");

        // Robolectric resolves no browser for the intent, so openBrowser runs the fallback action,
        // and it does so before returning, because the flag is read straight after.
        AtomicBoolean noBrowser = new AtomicBoolean();
        AndroidUtils.openBrowser(context, "https://www.service.example/", "", new Action() {
            @Override
            public void doAction() {
                noBrowser.set(true);
            }
        });
        assertTrue(noBrowser.get());
    }

    @Test
    public void pairsAndResultsFollowTheirRules() {
        // Pairs compare by both key and value, and a null value is allowed. toString leaves out
        // the equals sign when the value is null.
        assertEquals(new KeyNameValuePair("a", null), new KeyNameValuePair("a", null));
        assertNotEquals(new KeyNameValuePair("a", "1"), new KeyNameValuePair("a", null));
        assertEquals(new KeyNameValuePair("a", "1").hashCode(), new KeyNameValuePair("a", "1").hashCode());
        assertEquals("a=1", new KeyNameValuePair("a", "1").toString());
        assertEquals("a", new KeyNameValuePair("a", null).toString());

        // bizSuccessRslt sets access code 1, and bizErrorRslt resets it to 0 but keeps the data
        // from the earlier call.
        Rslt<String> rslt = new Rslt<String>().bizSuccessRslt("ok", "x");
        assertTrue(rslt.isDefaultBizSuccess());
        assertEquals(1, rslt.getAccessCode());
        rslt.bizErrorRslt("no");
        assertFalse(rslt.isDefaultBizSuccess());
        assertEquals(0, rslt.getAccessCode());
        assertEquals("x", rslt.getData());

        // For RsltCs, success depends on the code alone: 3 fails and 1 passes.
        RsltCs<String> cs = new RsltCs<>();
        cs.setCode(3);
        assertFalse(cs.isDefaultBizSuccess());
        cs.setCode(1);
        assertTrue(cs.isDefaultBizSuccess());
    }
}
