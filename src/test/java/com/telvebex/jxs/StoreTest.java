/*
 * Walks the store screens against the stub service: registering a store with an area picked in two
 * levels, adding score to an existing registration, and listing registrations with paging and a
 * filter. It also checks the add screen's validation and modes and the filter's mappings. Home
 * figures are waited for before any home button is pressed, so no home request is still running
 * when the next screen opens. Results arrive in a dialog whose text is also copied to the
 * clipboard, and the filter's choice is kept in the app cache and shown again when the filter
 * reopens.
 */
package com.telvebex.jxs;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.telvebex.core.component.*;
import com.telvebex.jxs.activity.*;
import com.telvebex.jxs.model.event.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Register a store, add score, query registrations, and the rules under them. */
public class StoreTest extends AppTestBase {
    /** A home figure once shown, so no home request is left running. */
    private static int figure(MainActivity main, int id) {
        // Waits on the home fragment until the figure has text, then parses it as an integer, so
        // this helper suits whole-number figures only.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> !text(home, id).isEmpty());
        return Integer.parseInt(text(home, id));
    }

    private static <T extends Activity> T open(MainActivity main, int homeButton, Class<T> cls) {
        // Waiting on the left score first means home has finished loading before the button is
        // pressed.
        figure(main, R.id.left_score);
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(homeButton).performClick();
        return follow(main, cls).get();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling makes the row get laid out, because findViewHolderForAdapterPosition returns
        // null for a position that is not bound.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Waits for the result dialog and checks its title, message and the clipboard. */
    private static void showsCopiedCode(Activity screen, String title, String code) {
        // The message view exists only once the result has arrived, so its presence marks the end
        // of the request. The code is a regular expression matched against the whole message.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(title + "(" + screen.getString(R.string.copied_text) + ")", text(dialog, R.id.alertTitle));
        assertTrue(text(dialog, android.R.id.message).matches(code));
        assertEquals(text(dialog, android.R.id.message), clipboard(screen));
    }

    private static View segment(Activity filter, int segmentsId, int index) {
        // Segments are the children of the group in order, so the index picks an option by its
        // position.
        return ((ViewGroup) filter.findViewById(segmentsId)).getChildAt(index);
    }

    @Test
    public void registeringAStoreCopiesItsCode() {
        MainActivity main = login();
        int left = figure(main, R.id.ycsy_left_score);
        ScoreAddActivity add = open(main, R.id.btnRegisterSvzj, ScoreAddActivity.class);
        click(add, R.id.areaIndicator);
        AreaChooseActivity areas = follow(add, AreaChooseActivity.class).get();
        RecyclerView list = areas.findViewById(R.id.list_area);
        // The stub offers three provinces, and the app caches the same three.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, JxsApplication.getInstance().getAppCache().getProvinceCities().size());
        // Tapping a province turns the list into its cities. Back returns to the provinces without
        // finishing the picker, and tapping a city finishes it and fills the area on the add
        // screen.
        row(list, 1).performClick();
        assertEquals("Guangzhou", text(row(list, 0), R.id.tv_title));
        pressBack(areas);
        assertFalse(areas.isFinishing());
        assertEquals("Zhejiang", text(row(list, 0), R.id.tv_title));
        row(list, 0).performClick();
        assertEquals("Ningbo", text(row(list, 1), R.id.tv_title));
        row(list, 1).performClick();
        assertTrue(areas.isFinishing());
        assertEquals("Zhejiang, Ningbo", ((ImageTextViewIndicator) add.findViewById(R.id.areaIndicator))
                .getContentTextView().getText().toString());

        // Fields and values are paired by index, and the last value, 12, is the initial score.
        int[] fields = {R.id.storeName_edt, R.id.ownerName_edt, R.id.phone_edt, R.id.address_edt, R.id.contactInfo_edt, R.id.initialeScore_edt};
        String[] values = {"Lotus Tea House", "Zhao Lei", "13500004444", "9 River Road", "SN9009", "12"};
        for (int i = 0; i < fields.length; i++)
            type(add, fields[i], values[i]);
        click(add, R.id.reg_btn);
        showsCopiedCode(add, "Registration succeeded", "RG\\d{8}");
        // After a second login the home figure must drop by exactly the 12 given, for example from
        // 300 to 288, and the new registration then leads the query list.
        MainActivity again = login();
        assertEquals(left - 12, figure(again, R.id.ycsy_left_score));
        ScoreFlowActivity flow = open(again, R.id.btnQuerySvzj, ScoreFlowActivity.class);
        RecyclerView rows = flow.findViewById(R.id.score_flow_recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("Zhao Lei", text(row(rows, 0), R.id.tv_contact_val));
        assertEquals("13500004444", text(row(rows, 0), R.id.tv_tel_val));
    }

    @Test
    public void addingScoreTopsUpARegistration() {
        MainActivity main = login();
        int left = figure(main, R.id.left_score);
        ScoreAddActivity add = open(main, R.id.btnRegisterZzzj, ScoreAddActivity.class);
        // Tops up an existing code: the dialog shows that same code, and the left score falls by
        // the 5 that was added.
        type(add, R.id.storeId_edt, "RG26010803");
        type(add, R.id.scoreAmount_edt, "5");
        click(add, R.id.scoreCz_btn);
        showsCopiedCode(add, "Score added", "RG26010803");
        assertEquals(left - 5, figure(login(), R.id.left_score));
    }

    @Test
    public void queryingListsTheModesRegistrationsAndAppliesTheFilter() {
        ScoreFlowActivity flow = open(login(), R.id.btnQueryZzzj, ScoreFlowActivity.class);
        RecyclerView list = flow.findViewById(R.id.score_flow_recyclerView);
        // The first page has two rows. Tapping a row copies its code and shows the copied toast.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("RG26010803", text(row(list, 0), R.id.tv_sncode_val));
        row(list, 1).performClick();
        assertEquals("RG25031501", clipboard(flow));
        assertTrue(ShadowToast.showedToast(flow.getString(R.string.copied_text)));
        // The end showed, so the next page was asked for; it is empty.
        waitFor(() -> ShadowToast.showedToast(flow.getString(R.string.no_data)));

        click(flow, R.id.filterButton);
        ScoreFlowFilterActivity filter = follow(flow, ScoreFlowFilterActivity.class).get();
        // Filters by one serial with the first system segment and the second type segment. Search
        // finishes the filter and reloads the list with a single match.
        type(filter, R.id.sff_input_dogNo, "SN1001");
        segment(filter, R.id.sff_segment_sys, 0).performClick();
        segment(filter, R.id.sff_segment_type, 1).performClick();
        click(filter, R.id.sff_btn_search);
        assertTrue(filter.isFinishing());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Sunrise Grocery(SN1001)", text(row(list, 0), R.id.tv_title));

        // Reopening the filter shows the saved serial and segments, read back from the app cache.
        click(flow, R.id.filterButton);
        filter = follow(flow, ScoreFlowFilterActivity.class).get();
        assertEquals("SN1001", ((TitleEditText) filter.findViewById(R.id.sff_input_dogNo)).getText().toString());
        assertTrue(segment(filter, R.id.sff_segment_sys, 0).isSelected());
        assertTrue(segment(filter, R.id.sff_segment_type, 1).isSelected());
    }

    @Test
    public void eachModeNamesItsButtonsAndScoreType() {
        MainActivity main = login();
        // Each row holds a home button, the expected register and charge labels, and the scoreType
        // the screen should hold as a string.
        int[][] modes = {{R.id.btnRegisterZzzj, R.string.reg_button_text1, R.string.charge_button_text1, 0},
                {R.id.btnRegisterSvzj, R.string.reg_button_text2, R.string.charge_button_text2, 1}};
        for (int[] mode : modes) {
            ScoreAddActivity add = open(main, mode[0], ScoreAddActivity.class);
            View screen = add.getWindow().getDecorView();
            assertEquals(add.getString(mode[1]), text(screen, R.id.reg_btn));
            assertEquals(add.getString(mode[2]), text(screen, R.id.scoreCz_btn));
            // scoreType is read by reflection, so renaming that field breaks this test.
            assertEquals(String.valueOf(mode[3]), ReflectionHelpers.getField(add, "scoreType"));
        }
    }

    @Test
    public void eachEmptyFieldIsRefusedWithItsToast() {
        ScoreAddActivity add = open(login(), R.id.btnRegisterZzzj, ScoreAddActivity.class);
        // The HUD dialog seen now is kept, so the test can check at the end that no later dialog,
        // and so no request, appeared.
        Dialog hud = ShadowDialog.getLatestDialog();
        ProvinceCityEvent area = new ProvinceCityEvent();
        area.setProvince("Zhejiang");
        // The area must be complete. With the province set and the city null the province toast
        // still shows, and only after a city is posted do the field checks run.
        for (String city : new String[]{null, "Hangzhou"}) {
            click(add, R.id.reg_btn);
            assertEquals(add.getString(R.string.msg_data_error_province_null), getTextOfLatestToast());
            area.setCity(city);
            EventBus.getDefault().post(area);
        }
        int[] fields = {R.id.storeName_edt, R.id.ownerName_edt, R.id.phone_edt, R.id.address_edt,
                R.id.contactInfo_edt, R.id.initialeScore_edt, R.id.storeId_edt, R.id.scoreAmount_edt};
        int[] toasts = {R.string.msg_data_error_store_name_null, R.string.msg_data_error_store_owner_null,
                R.string.msg_data_error_phone_null, R.string.msg_data_error_address_null, R.string.msg_data_error_id_null,
                R.string.msg_data_error_initial_score_null, R.string.msg_data_error_id_null, R.string.msg_data_error_score_amount_null};
        // Each field is blanked with a space and its toast checked, then set to 1 so the next
        // check can run. The first six guard registering and the last two guard adding score, and
        // the contact field shares the id toast.
        for (int i = 0; i < fields.length; i++) {
            type(add, fields[i], " ");
            click(add, i < 6 ? R.id.reg_btn : R.id.scoreCz_btn);
            assertEquals(add.getString(toasts[i]), getTextOfLatestToast());
            type(add, fields[i], "1");
        }
        assertSame("nothing was sent", hud, ShadowDialog.getLatestDialog());
    }

    @Test
    public void filterSegmentsMapToTheFilterAndBack() {
        // Segment index i maps to a system type and a score type: 0 to empty and S, 1 to YCCY and
        // A, 2 to YCSY and P.
        String[][] values = {{"", "S"}, {"YCCY", "A"}, {"YCSY", "P"}};
        for (int i = 0; i < 3; i++) {
            ScoreFlowFilterActivity filter = Robolectric.buildActivity(ScoreFlowFilterActivity.class).setup().get();
            segment(filter, R.id.sff_segment_sys, i).performClick();
            segment(filter, R.id.sff_segment_type, i).performClick();
            click(filter, R.id.sff_btn_search);
            ScoreFlowFilterEvent event = JxsApplication.getInstance().getAppCache().getScoreFlowFilterEvent();
            assertEquals(values[i][0], event.getSysType());
            assertEquals(values[i][1], event.getType());
            // A freshly built filter must select exactly the segments just chosen, which come back
            // from the cached event.
            filter = Robolectric.buildActivity(ScoreFlowFilterActivity.class).setup().get();
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j, segment(filter, R.id.sff_segment_sys, j).isSelected());
                assertEquals(i == j, segment(filter, R.id.sff_segment_type, j).isSelected());
            }
        }
    }
}
