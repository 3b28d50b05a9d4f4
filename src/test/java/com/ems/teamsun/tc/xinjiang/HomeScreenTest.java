/*
 * Checks MainActivity's home screen under Robolectric: the tile grid, which tiles start the verify
 * screen and with what sid, and what the bottom tabs put in the grid or show instead. A fresh
 * activity is built before each test. Tab taps swap the grid's adapter, so later grid taps act on
 * the selected tab's tiles.
 */
package com.ems.teamsun.tc.xinjiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.activity.CarManagerVetifyActivity;
import com.ems.teamsun.tc.xinjiang.activity.MainActivity;
import com.ems.teamsun.tc.xinjiang.business.BusinessEasyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private MainActivity activity;
    private GridView grid;

    @Before
    public void start() {
        // setup runs create, start and resume, so the grid already has its adapter.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.car_manager_gv);
    }

    private void tap(int position) {
        // No row view is passed, and the position also serves as the id.
        grid.performItemClick(null, position, position);
    }

    private void tab(int id) {
        ((RadioButton) activity.findViewById(id)).performClick();
    }

    @Test
    public void homeGridShowsTwentyTitledTiles() {
        ListAdapter adapter = grid.getAdapter();
        // The default tab shows 20 tiles, and each adapter item is a map with a "title" entry.
        assertEquals(20, adapter.getCount());
        assertEquals("补领机动车号牌", ((Map<?, ?>) adapter.getItem(3)).get("title"));
        assertEquals(activity.getString(R.string.car_manager_title), activity.getTitle().toString());
    }

    @Test
    public void openTileStartsVerifyWithItsPositionAndClosedTileToasts() {
        tap(9);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarManagerVetifyActivity.class.getName(), next.getComponent().getClassName());
        // The sid extra equals the tapped position.
        assertEquals(9, next.getIntExtra("bundle_key_sid", -1));

        tap(13);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // A closed tile toasts and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void businessTabOpensMortgageChoice() {
        tab(R.id.rb_fun);
        // The business tab shows two tiles; the first opens a choice dialog whose second item
        // leads to BusinessEasyActivity with the mortgage array.
        assertEquals(2, grid.getAdapter().getCount());
        tap(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessEasyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.array.enterprise_mortgage_apple, next.getIntExtra("bus_id", 0));
    }

    @Test
    public void otherTabSendsSidTwenty() {
        tab(R.id.rb_other);
        tap(0);
        // Here position 0 sends sid 20, so this tab does not pass the position on.
        assertEquals(20, shadowOf(activity).getNextStartedActivity().getIntExtra("bundle_key_sid", -1));
    }

    @Test
    public void noticeTabShowsNumberInCrimson() {
        tab(R.id.rb_meg);
        // The notice tab hides the grid and shows text views instead.
        assertEquals(View.GONE, grid.getVisibility());
        TextView notice = activity.findViewById(R.id.tv_meg3);
        Spanned text = (Spanned) notice.getText();
        int start = text.toString().indexOf("01000000000");
        // Exactly one colour span must cover the 11-digit number, starting at its first character,
        // in crimson #DC143C.
        ForegroundColorSpan[] spans = text.getSpans(start, start + 11, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.parseColor("#DC143C"), spans[0].getForegroundColor());
        assertTrue(text.getSpanStart(spans[0]) == start);
    }
}
