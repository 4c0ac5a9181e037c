/*
 * Drives the amount-flow, account-flow and registration-query screens and presenters against the
 * stub service. Screen tests log in, tap a home button, follow the started activity, and then
 * check row counts, row dates and the latest toast while scrolling to the end triggers load-more.
 * Presenter tests hand a Recorder straight to each presenter, use stub.hold and release to make
 * calls while a request is pending, and use offline to make a load fail, then check which results
 * and tips arrived. The stub holds three rows for this month, two each for one and three months
 * back, and none for the other months.
 */
package com.telvebex.jxs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvebex.core.net.OkHttpHelper;
import com.telvebex.jxs.activity.*;
import com.telvebex.jxs.model.entity.*;

import java.net.ServerSocket;
import java.time.YearMonth;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.presenter.*;
import contract.*;

/** Amount flow and account flow, and the month stepping and request guard under them. */
public class FlowTest extends AppTestBase {
    /**
     * Fixed when the class loads; every expected month is derived from it.
     */
    private static final YearMonth NOW = YearMonth.now();

    /** What a flow presenter hands its view: each result as {rows, refresh}, and the tips. */
    private static class Recorder implements AmtFlowView, AcFlowView, ScoreFlowView {
        /**
         * Copy-on-write lists, because waitFor reads them while callbacks may be added from
         * another thread.
         */
        final List<Object[]> results = new CopyOnWriteArrayList<>();
        final List<String> tips = new CopyOnWriteArrayList<>();
        public void showTip(String tip) { tips.add(tip); }
        /**
         * The three result callbacks store the same {rows, refresh} pair, so rows(i) and
         * refresh(i) work whichever presenter is recorded.
         */
        public void fetchFlowListSuccess(List<AmtFlow> rows, boolean refresh) { results.add(new Object[]{rows, refresh}); }
        public void fetchAcFlowListSuccess(List<JxsAcFlow> rows, boolean refresh) { results.add(new Object[]{rows, refresh}); }
        public void fetchScoreFlowListSuccess(List<JxsRegFlow> rows, boolean refresh) { results.add(new Object[]{rows, refresh}); }
        List<?> rows(int i) { return (List<?>) results.get(i)[0]; }
        boolean refresh(int i) { return (Boolean) results.get(i)[1]; }
    }

    /**
     * Clicks the given button on the main screen's first fragment and builds the activity that
     * click started. follow fails if the click started a different class.
     */
    private static <T extends Activity> T open(int homeButton, Class<T> cls) {
        MainActivity main = login();
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(homeButton).performClick();
        T screen = follow(main, cls).get();
        return screen;
    }

    private static void showsRows(RecyclerView list, int n) {
        // Polls for up to ten seconds for exactly n rows; a count that passes n and stays there
        // also times out.
        waitFor(() -> list.getAdapter().getItemCount() == n);
    }

    /** Scrolls the row into view (at the end this asks for more) and returns its date text. */
    private static String date(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The holder exists only once the looper has laid out the scrolled list, so it is polled
        // for.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.tv_date);
    }

    /** Lets an answered request finish, and shows that nothing else arrives. */
    private static void settle() throws InterruptedException {
        // The sleep covers the network thread, and the idle then runs whatever that thread posted
        // to the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String key(YearMonth month) {
        // Gives yyyyMM with the month padded by %02d, so month 7 gives the year followed by 07;
        // amount-flow date text and Acmonth use this form.
        return String.format("%d%02d", month.getYear(), month.getMonthValue());
    }

    private static String tip(int id) {
        return JxsApplication.getInstance().getString(id);
    }

    private static String loadingTip(YearMonth month) {
        // The two resource strings around the month key, joined by single spaces.
        return tip(R.string.flow_loading_month) + " " + key(month) + " " + tip(R.string.flow_loading_month_end);
    }

    @Test
    public void amountFlowOpensOnThisMonthAndLoadsOlderMonthsAtTheEnd() {
        AmtFlowActivity screen = open(R.id.flow, AmtFlowActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        // This month's three rows.
        showsRows(list, 3);
        assertEquals(key(NOW), date(list, 0));
        // Reaching row 2, the last one, asks for the month before.
        assertEquals(key(NOW), date(list, 2));
        // That month's two rows are appended after the first three.
        showsRows(list, 5);
        assertEquals(loadingTip(NOW.minusMonths(1)), getTextOfLatestToast());
        assertEquals(key(NOW.minusMonths(1)), date(list, 4));
        // Reaching row 4 asks for two months back, which is empty and answers with the no_data
        // toast.
        waitFor(() -> tip(R.string.no_data).equals(getTextOfLatestToast()));
        // The empty month did not grow the list, so reaching the end again asks for nothing.
        int toasts = ShadowToast.shownToastCount();
        // Scrolls away and back so the end is reached once more.
        date(list, 0);
        date(list, 4);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void amountFlowShowsAPickedMonth() {
        // A second home button opens the same screen.
        AmtFlowActivity screen = open(R.id.account_flow_label, AmtFlowActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        showsRows(list, 3);
        YearMonth picked = NOW.minusMonths(3);
        // onDateSet takes a DatePicker's 0-based month, so 1 is subtracted.
        screen.onDateSet(null, picked.getYear(), picked.getMonthValue() - 1, 15);
        // The picked month's two rows replace the three.
        showsRows(list, 2);
        assertEquals(key(picked), date(list, 0));
        assertEquals(key(picked), date(list, 1));
        YearMonth empty = NOW.minusMonths(2);
        screen.onDateSet(null, empty.getYear(), empty.getMonthValue() - 1, 1);
        // An empty month clears the list rather than keeping the earlier rows.
        showsRows(list, 0);
    }

    @Test
    public void accountFlowOpensOnThisMonthAndPagesAPickedMonth() {
        AcFlowActivity screen = open(R.id.accountFlowLayout, AcFlowActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        showsRows(list, 3);
        // Account-flow dates are ISO text, so the first row begins with day 1 of this month as
        // yyyy-MM-dd.
        assertTrue(date(list, 0).startsWith(NOW.atDay(1).toString()));
        // All three show, so page 2 is asked for at once; it is empty.
        waitFor(() -> tip(R.string.no_data).equals(getTextOfLatestToast()));
        YearMonth last = NOW.minusMonths(1);
        screen.onDateSet(null, last.getYear(), last.getMonthValue() - 1, 20);
        // Last month's first page is full at 30 rows.
        showsRows(list, 30);
        // YearMonth.toString gives yyyy-MM, which matches any day of that month.
        assertTrue(date(list, 0).startsWith(last.toString()));
        // Reaching row 29, the last one, asks for page 2.
        date(list, 29);
        showsRows(list, 35);
        assertEquals(tip(R.string.flow_loading_page) + 2 + tip(R.string.flow_loading_page_end), getTextOfLatestToast());
        // Page 2 adds five rows, and the last of them is dated day 2 of last month.
        assertTrue(date(list, 34).startsWith(last.atDay(2).toString()));
        // Row 34 is again the end, so page 3 is asked for and comes back empty.
        waitFor(() -> tip(R.string.no_data).equals(getTextOfLatestToast()));
        assertEquals(35, list.getAdapter().getItemCount());
    }

    @Test
    public void loadingOlderFromJanuaryStepsToDecemberOfTheYearBefore() throws Exception {
        login();
        // In December the stepped-to month is this one, otherwise December of last year; the
        // January asked for first is the month right after it.
        YearMonth december = NOW.getMonthValue() == 12 ? NOW : YearMonth.of(NOW.getYear() - 1, 12);
        // Months from that December to now, 0 to 11, which decide how many rows the stub holds for
        // it.
        long ago = december.until(NOW, java.time.temporal.ChronoUnit.MONTHS);
        Recorder view = new Recorder();
        AmtFlowPresenterImpl presenter = new AmtFlowPresenterImpl(view);
        presenter.fetchFlowList(december.getYear() + 1, 1); // what onDateSet sends for January
        waitFor(() -> view.results.size() == 1);
        // The January load must be finished, because a load started while one is pending is
        // dropped.
        settle();
        presenter.fetchFlowList(false);
        waitFor(() -> view.results.size() == 2);
        assertEquals(loadingTip(december), view.tips.get(0));
        // For example, in February that December is two months back and has no rows; in January it
        // is one month back and has two.
        assertEquals(ago == 0 ? 3 : ago == 1 || ago == 3 ? 2 : 0, view.rows(1).size());
        for (Object row : view.rows(1))
            assertEquals(key(december), ((AmtFlow) row).Acmonth);
    }

    @Test
    public void aRequestWhileOneIsPendingIsDropped() throws Exception {
        login();
        // Amount flow: the dropped pick and load-older neither load nor move the month.
        Recorder amt = new Recorder();
        AmtFlowPresenterImpl amtPresenter = new AmtFlowPresenterImpl(amt);
        YearMonth older = NOW.minusMonths(3);
        // hold keeps the stub from answering, so the first request stays pending while the next
        // calls are made.
        stub.hold();
        amtPresenter.fetchFlowList(older.getYear(), older.getMonthValue());
        // Both this pick and the load-older below come while the first request is pending.
        amtPresenter.fetchFlowList(NOW.getYear(), NOW.getMonthValue());
        amtPresenter.fetchFlowList(false);
        stub.release();
        waitFor(() -> amt.results.size() == 1);
        settle();
        assertEquals(1, amt.results.size());
        // Row 1 still belongs to the pick three months back, so the dropped pick of this month
        // replaced nothing.
        assertEquals(key(older), ((AmtFlow) amt.rows(0).get(1)).Acmonth);
        amtPresenter.fetchFlowList(false);
        waitFor(() -> amt.results.size() == 2);
        // Load-older steps from the held month to four months back, which is empty, so no_data
        // follows. The dropped calls left no tips of their own.
        assertEquals(List.of(loadingTip(older.minusMonths(1)), tip(R.string.no_data)), amt.tips);

        // Account flow: the dropped next page neither turns the pending first page into an
        // appended one nor skips a page.
        Recorder ac = new Recorder();
        AcFlowPresenterImpl acPresenter = new AcFlowPresenterImpl(ac);
        YearMonth last = NOW.minusMonths(1);
        String begin = last.atDay(1).toString(), end = last.atEndOfMonth().toString();
        stub.hold();
        acPresenter.fetchAcFlow(begin, end);
        acPresenter.fetchMoreAcFlow(begin, end);
        stub.release();
        waitFor(() -> ac.results.size() == 1);
        settle();
        assertEquals(1, ac.results.size());
        // The pending first page stays a refresh, so the dropped next-page call did not turn it
        // into an appended one.
        assertTrue("first page delivered as a refresh", ac.refresh(0));
        assertEquals(30, ac.rows(0).size());
        acPresenter.fetchMoreAcFlow(begin, end);
        waitFor(() -> ac.results.size() == 2);
        // Five rows is page 2, so the dropped call did not advance the page count.
        assertEquals(5, ac.rows(1).size());

        // Registration query: the same for its pages.
        Recorder score = new Recorder();
        ScoreFlowPresenterImpl scorePresenter = new ScoreFlowPresenterImpl(score);
        stub.hold();
        scorePresenter.fetchScoreFlow("", "", "", "", "");
        scorePresenter.fetchMoreScoreFlow("", "", "", "", "");
        stub.release();
        waitFor(() -> score.results.size() == 1);
        settle();
        assertEquals(1, score.results.size());
        assertTrue("first page delivered as a refresh", score.refresh(0));
        scorePresenter.fetchMoreScoreFlow("", "", "", "", "");
        waitFor(() -> score.results.size() == 2);
        // The first tip names page 2, so the first page and the dropped call left no tip and did
        // not move the page.
        assertEquals(pageTip(2), score.tips.get(0));
    }

    /** Sends the app's requests to a port where nothing listens, or back to the stub. */
    private static void offline(boolean off) throws Exception {
        String origin = stub.origin();
        if (off)
            try (ServerSocket closed = new ServerSocket(0)) {
                origin = "http://127.0.0.1:" + closed.getLocalPort();
            }
        // Later requests use this origin, set the same way as the stub's origin before each test.
        System.setProperty(OkHttpHelper.ORIGIN_PROPERTY, origin);
    }

    private static String pageTip(int page) {
        // The page number sits between the two resource strings with no spaces added; page 2 gives
        // the first string, then 2, then the second.
        return tip(R.string.flow_loading_page) + page + tip(R.string.flow_loading_page_end);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageOrMonthAgain() throws Exception {
        login();
        Recorder amt = new Recorder();
        AmtFlowPresenterImpl amtPresenter = new AmtFlowPresenterImpl(amt);
        // true loads from this month.
        amtPresenter.fetchFlowList(true);
        waitFor(() -> amt.results.size() == 1);
        offline(true);
        amtPresenter.fetchFlowList(false);
        // Two tips: the loading tip for last month and the failure message.
        waitFor(() -> amt.tips.size() == 2);
        offline(false);
        amtPresenter.fetchFlowList(false);
        waitFor(() -> amt.results.size() == 2);
        // The retry names last month again, so the failure did not move the month.
        assertEquals(loadingTip(NOW.minusMonths(1)), amt.tips.get(2));
        assertEquals(key(NOW.minusMonths(1)), ((AmtFlow) amt.rows(1).get(0)).Acmonth);

        Recorder ac = new Recorder();
        AcFlowPresenterImpl acPresenter = new AcFlowPresenterImpl(ac);
        YearMonth last = NOW.minusMonths(1);
        String begin = last.atDay(1).toString(), end = last.atEndOfMonth().toString();
        acPresenter.fetchAcFlow(begin, end);
        waitFor(() -> ac.results.size() == 1);
        offline(true);
        acPresenter.fetchMoreAcFlow(begin, end);
        waitFor(() -> ac.tips.size() == 2);
        offline(false);
        acPresenter.fetchMoreAcFlow(begin, end);
        waitFor(() -> ac.results.size() == 2);
        // The failure text is not fixed here, so the expected list reuses whichever tip arrived
        // second; page 2 is asked for on both attempts.
        assertEquals(List.of(pageTip(2), ac.tips.get(1), pageTip(2)), ac.tips);
        assertEquals(5, ac.rows(1).size());

        Recorder score = new Recorder();
        ScoreFlowPresenterImpl scorePresenter = new ScoreFlowPresenterImpl(score);
        scorePresenter.fetchScoreFlow("", "", "", "", "");
        waitFor(() -> score.results.size() == 1);
        offline(true);
        scorePresenter.fetchMoreScoreFlow("", "", "", "", "");
        waitFor(() -> score.tips.size() == 2);
        offline(false);
        scorePresenter.fetchMoreScoreFlow("", "", "", "", "");
        waitFor(() -> score.results.size() == 2);
        // After the failed attempt, the third tip asks for page 2 again.
        assertEquals(pageTip(2), score.tips.get(2));
    }
}
