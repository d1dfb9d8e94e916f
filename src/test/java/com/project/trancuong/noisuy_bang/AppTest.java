/*
 * The tests seed rows straight into the database, build MainActivity or Bangnoisuy with
 * Robolectric, and drive them through text fields, buttons, dialogs and long-press menus. After
 * each action the main looper is idled so that queued dialogs, toasts and list layout exist before
 * the assertions read the latest toast or dialog. Saved data is checked by flattening the rows
 * into "x:y" text. The helpers expect an order: a dialog must be open before dialog() fills it,
 * and menu() needs the table screen's rows already laid out.
 */
package com.project.trancuong.noisuy_bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.jjoe64.graphview.series.BaseSeries;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, run on its screens as Robolectric starts them, over the real database. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The tests rely on this helper seeing the same rows the screens read and write, as the
     * stored() checks after each dialog show.
     */
    MyDatabase_Helper db = new MyDatabase_Helper(RuntimeEnvironment.getApplication());

    /**
     * Values come in x,y pairs, so rows(1, 10, 2, 20) adds (1,10) then (2,20); the count must be
     * even, or the last x reads xy[i + 1] past the end of the array.
     */
    void rows(double... xy) {
        for (int i = 0; i < xy.length; i += 2) db.add_noisuy1chieu(new capnoisuy1chieu(xy[i], xy[i + 1]));
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Runs the work queued on the main looper, so the effects of the last click are in place
     * before the next step looks at them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins rows in list order, so (1,10),(2,20) gives "1.0:10.0 2.0:20.0"; trim drops the
     * trailing space, and an empty list gives "".
     */
    static String stored(List<capnoisuy1chieu> all_cap) {
        StringBuilder s = new StringBuilder();
        for (capnoisuy1chieu c : all_cap) s.append(c.getX()).append(':').append(c.getY()).append(' ');
        return s.toString().trim();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /** Fills the open point dialog and presses one of its buttons. */
    static void dialog(String x, String y, int button) {
        // Acts on whichever alert dialog was shown last, so the add or update dialog must be the
        // one just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.EditText1)).setText(x);
        ((EditText) dialog.findViewById(R.id.EditText2)).setText(y);
        dialog.getButton(button).performClick();
        idle();
    }

    static Bangnoisuy bang() {
        // The idle after setup lets the list lay out its rows, so getChildAt finds them.
        Bangnoisuy bang = Robolectric.buildActivity(Bangnoisuy.class).setup().get();
        idle();
        return bang;
    }

    /** Long-presses a row of the table and picks an item of the context menu. */
    static void menu(Bangnoisuy bang, int row, int item) {
        // getChildAt counts laid-out row views, so row matches the data position only while the
        // list is scrolled to the top.
        assertTrue(bang.lst.getChildAt(row).performLongClick());
        idle();
        // The context menu appears as an alert dialog listing MenuItems; the loop below walks it
        // to the index whose id matches, and fails with an exception if no item has that id.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        int i = 0;
        while (((MenuItem) menu.getListView().getAdapter().getItem(i)).getItemId() != item) i++;
        shadowOf(menu).clickOnItem(i);
        idle();
    }

    @Test
    public void start() throws Exception {
        // The launcher activity is looked up from the manifest instead of being named, so
        // asSubclass also checks that the launcher starts a MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
        assertTrue(main.findViewById(R.id.av_banner) instanceof AdView);
        assertEquals(text(R.string.bang_noisuy), main.btn.getText().toString());
        assertTrue(main.graphView.getSeries().isEmpty());
        // The database is empty in this test, so a typed value must not produce any result text.
        main.edt_giatri.setText("1");
        assertEquals("", main.txtv.getText().toString());
    }

    /**
     * Under the Vietnamese configuration the expected "25.000000" still uses a dot as the decimal
     * point.
     */
    @Test
    @Config(qualifiers = "vi")
    public void interpolateOnAFallingTableAndPlotInTheirColours() {
        // Rows go in with falling X; 3 lies between 2 and 4, so the line through (2,20) and (4,30)
        // gives 20 + (3-2)*(30-20)/(4-2) = 25.
        rows(4, 30, 2, 20, 1, 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.edt_giatri.setText("3");
        assertEquals("25.000000", main.txtv.getText().toString());
        assertEquals(3, main.graphView.getSeries().size());
        // Index 1 holds the stored points and index 2 the interpolated point; index 0 is not
        // checked here.
        BaseSeries<?> points = (BaseSeries<?>) main.graphView.getSeries().get(1);
        BaseSeries<?> result = (BaseSeries<?>) main.graphView.getSeries().get(2);
        // The points series spans X 1 to 4 even though the rows were stored falling.
        assertEquals(1.0, points.getLowestValueX(), 0);
        assertEquals(4.0, points.getHighestValueX(), 0);
        assertEquals(color(R.color.colorpoint), points.getColor());
        assertEquals(25.0, result.getHighestValueY(), 0);
        assertEquals(color(R.color.colorpoint_noisuy), result.getColor());
        // Clearing the field must warn instead of computing.
        main.edt_giatri.setText("");
        assertTrue(ShadowToast.showedToast(text(R.string.TB_phaicogiatri)));
    }

    @Test
    public void openTheTableAndListIt() {
        rows(1, 10, 2, 20);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button starts the table screen and finishes the main one, so the table is built as a
        // fresh activity below.
        main.btn.performClick();
        assertEquals(Bangnoisuy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        ListView lst = bang().lst;
        assertEquals(2, lst.getAdapter().getCount());
        // Child 1 is the second stored row; values appear as String.valueOf of a double, hence
        // "2.0".
        assertEquals("2.0", ((TextView) lst.getChildAt(1).findViewById(R.id.textView_x)).getText().toString());
        assertEquals("20.0", ((TextView) lst.getChildAt(1).findViewById(R.id.textView_y)).getText().toString());
    }

    @Test
    public void addPointsAndKeepThemForTheMainScreen() {
        // The table starts empty, so both points pass the direction check.
        Bangnoisuy bang = bang();
        bang.btn_them.performClick();
        dialog("1", "10", AlertDialog.BUTTON_POSITIVE);
        bang.btn_them.performClick();
        dialog("2", "20", AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.TB_themmoi), ShadowToast.getTextOfLatestToast());
        assertEquals(2, bang.lst.getAdapter().getCount());
        // A new MainActivity plots both saved points, which shows they reached the database and
        // not only the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2.0, ((BaseSeries<?>) main.graphView.getSeries().get(1)).getHighestValueX(), 0);
    }

    @Test
    public void addDialogRefusesEmptyRepeatedAndOffDirectionPoints() {
        rows(1, 10, 2, 20);
        Bangnoisuy bang = bang();
        bang.btn_them.performClick();
        // A blank Y is refused with the must-have-a-value toast.
        dialog("3", "", AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.TB_phaicogiatri), ShadowToast.getTextOfLatestToast());
        bang.btn_them.performClick();
        // Y 20 repeats the last row's Y and is refused as duplicate data.
        dialog("3", "20", AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.TB_dulieubitrung), ShadowToast.getTextOfLatestToast());
        bang.btn_them.performClick();
        // A lone minus sign is not a number and gets the same toast as a blank field.
        dialog("-", "30", AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.TB_phaicogiatri), ShadowToast.getTextOfLatestToast());
        bang.btn_them.performClick();
        // X rises from 2 to 3 while Y falls from 20 to 5, against the rising direction of the
        // table.
        dialog("3", "5", AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.TB_dulieukodongnhat), ShadowToast.getTextOfLatestToast());
        bang.btn_them.performClick();
        // (3,30) would fit, but cancelling saves nothing, so none of the five attempts changes the
        // table.
        dialog("3", "30", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("1.0:10.0 2.0:20.0", stored(db.getAll_noisuy_1chieu()));
    }

    @Test
    public void checkCapnoisuyFollowsTheLastStep() {
        // check_capnoisuy reads the database on each call, so rows added between calls change its
        // answer without rebuilding the screen.
        Bangnoisuy bang = bang();
        // An empty table accepts any point.
        assertTrue(bang.check_capnoisuy(new capnoisuy1chieu(5.0, 5.0)));
        rows(2, 20);
        // With a single row, a point sharing its X or its Y is refused.
        assertFalse(bang.check_capnoisuy(new capnoisuy1chieu(2.0, 30.0)));
        assertFalse(bang.check_capnoisuy(new capnoisuy1chieu(3.0, 20.0)));
        rows(3, 30);
        assertTrue(bang.check_capnoisuy(new capnoisuy1chieu(4.0, 40.0)));
        // 2.5 lies between the stored X values, which breaks the last step's direction even though
        // its Y would fit between them.
        assertFalse(bang.check_capnoisuy(new capnoisuy1chieu(2.5, 25.0)));
        db.deleteAll_capnoisuy_motchieu();
        rows(1, 20, 2, 10);
        // X rising with Y falling: (3,5) continues both directions, while (1.5,5) steps X
        // backwards.
        assertTrue(bang.check_capnoisuy(new capnoisuy1chieu(3.0, 5.0)));
        assertFalse(bang.check_capnoisuy(new capnoisuy1chieu(1.5, 5.0)));
        db.deleteAll_capnoisuy_motchieu();
        rows(2, 10, 1, 20);
        // X falling with Y rising, so the next point needs a smaller X and a larger Y.
        assertTrue(bang.check_capnoisuy(new capnoisuy1chieu(0.0, 30.0)));
        assertFalse(bang.check_capnoisuy(new capnoisuy1chieu(1.5, 30.0)));
        db.deleteAll_capnoisuy_motchieu();
        rows(2, 20, 1, 10);
        // Both falling: (0,5) continues, while X 1.5 goes back up.
        assertTrue(bang.check_capnoisuy(new capnoisuy1chieu(0.0, 5.0)));
        assertFalse(bang.check_capnoisuy(new capnoisuy1chieu(1.5, 5.0)));
    }

    @Test
    public void tapARowToastsItsIdAndPoint() {
        rows(1, 10, 2, 20);
        Bangnoisuy bang = bang();
        // Position 1 is the second stored row; the row view is passed so the click handler can
        // read it.
        bang.lst.performItemClick(bang.lst.getChildAt(1), 1, 1);
        // The toast is the row's stt, a newline, then x:y; the expected stt is read from the
        // database instead of being written into the test.
        assertEquals(db.getinfo_capnoisuy(1).get(0).getStt() + "\n2.0:20.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateRewritesTheLongPressedRow() {
        rows(1, 10, 2, 20, 3, 30);
        Bangnoisuy bang = bang();
        menu(bang, 1, R.id.update);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Opening update fills the dialog with the pressed row's values.
        assertEquals("2.0", ((EditText) dialog.findViewById(R.id.EditText1)).getText().toString());
        // (2.5,25) fits between its neighbours (1,10) and (3,30), and the row keeps its place in
        // the stored order.
        dialog("2.5", "25", AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.TB_capnhat), ShadowToast.getTextOfLatestToast());
        assertEquals("1.0:10.0 2.5:25.0 3.0:30.0", stored(db.getAll_noisuy_1chieu()));
    }

    @Test
    public void deleteOneRowThenAll() {
        rows(1, 10, 2, 20, 3, 30);
        Bangnoisuy bang = bang();
        menu(bang, 0, R.id.textView_delete);
        assertEquals(text(R.string.TB_xoa), ShadowToast.getTextOfLatestToast());
        assertEquals("2.0:20.0 3.0:30.0", stored(db.getAll_noisuy_1chieu()));
        // Delete-all comes from the same per-row menu and removes every row, not only the pressed
        // one.
        menu(bang, 0, R.id.textView_deleteall);
        assertEquals(text(R.string.TB_xoatatca), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAll_noisuy_1chieu().size());
    }
}
