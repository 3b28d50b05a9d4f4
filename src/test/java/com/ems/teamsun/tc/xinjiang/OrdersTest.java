/*
 * Drives the order screens through Robolectric against a gateway that each test starts from a JSON
 * stub file and stops afterwards. The home screen's menu opens a list; rows lays out its
 * RecyclerView so row views exist, the tests click row buttons, and next follows each started
 * intent into detail, pay, modify-and-sign or mail-track screens, built with that intent. start
 * seeds a loss order and a paid damage order for xjuser and a loss order for another user. The
 * pending list is expected to show two rows, the loss order and the one sixNo finds by type name,
 * and the all-orders list three. Checks read both screen text and the gateway's stored orders.
 */
package com.ems.teamsun.tc.xinjiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.activity.AllOrderActivity;
import com.ems.teamsun.tc.xinjiang.activity.MailTrackActivity;
import com.ems.teamsun.tc.xinjiang.activity.MainActivity;
import com.ems.teamsun.tc.xinjiang.activity.OrderResidenceActivity;
import com.ems.teamsun.tc.xinjiang.activity.OrderSearchWaitPayActivity;
import com.ems.teamsun.tc.xinjiang.activity.PayActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignLossActivity;
import com.ems.teamsun.tc.xinjiang.activity.WaitPayActivity;
import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.ems.teamsun.tc.xinjiang.net.ImgFIleUploadNetTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private Gateway gateway;
    /**
     * Order numbers returned by addOrder, used to find rows and to check stored orders after
     * actions.
     */
    private String lossNo, damageNo;

    @Before
    public void start() throws Exception {
        gateway = TestGateway.start("stubs/gateway/orders.json");
        Map<String, Object> loss = order("driver.loss", "20", "15");
        loss.put("idCardName", "张三");
        loss.put("idCardNo", "650102199001011234");
        loss.put("clientSignature", "F-SIGN");
        lossNo = gateway.addOrder(loss);
        Map<String, Object> damage = order("driver.damage", "10", "15");
        // Marked paid; the pending-list checks look only for lossNo and the six-year order, while
        // this order is opened from the all-orders list.
        damage.put("paid", Boolean.TRUE);
        damageNo = gateway.addOrder(damage);
        Map<String, Object> other = order("driver.loss", "20", "15");
        // Another user's order, which must not add a row to either list.
        other.put("userName", "someone");
        gateway.addOrder(other);
    }

    @After
    public void stop() {
        gateway.stop();
    }

    /**
     * Fees are strings; the loss order's 20 and 15 add up to the 35.0 total expected when pay is
     * opened.
     */
    private static Map<String, Object> order(String family, String costFee, String postFee) {
        Map<String, Object> order = new HashMap<>();
        order.put("family", family);
        order.put("userName", "xjuser");
        order.put("receiveLinker", "王五");
        order.put("receiveMobilePhone", "13700000000");
        order.put("receiveDistCode", "650104");
        order.put("receiveAdrs", "新华路3号");
        order.put("costFee", costFee);
        order.put("postFee", postFee);
        return order;
    }

    /** Opens a list from the home screen's action bar. */
    private static <T extends Activity> T fromMenu(int item, Class<T> list) {
        // setup() carries the activity through creation and resume, so its menu is ready to be
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The list is built from the captured intent, so any extras the home screen set reach it.
        assertEquals(list.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(list, next).setup().get();
    }

    /** The rows the list shows once the reply has arrived, laid out. */
    private static List<View> rows(final Activity activity, final int count) {
        final RecyclerView rv = activity.findViewById(R.id.rv_order_list);
        // The adapter fills after the reply arrives, so the wait is on the expected count;
        // measuring and laying out at a fixed 1080 by 4000 then makes the RecyclerView create
        // child views, without which getChildCount would be 0.
        TestGateway.idleUntil(() -> rv.getAdapter().getItemCount() == count);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static View row(List<View> rows, String orderNo) {
        for (View row : rows) {
            // The pending and all-orders lists show the number in different views, so both ids are
            // tried; if no row matches, the test fails with the missing number.
            if (orderNo.equals(text(row, R.id.tv__pay_num)) || orderNo.equals(text(row, R.id.tv_all_order_num))) {
                return row;
            }
        }
        throw new AssertionError("no row " + orderNo);
    }

    private static String text(View view, int id) {
        TextView text = view.findViewById(id);
        // A null for a missing view lets row try an id the row layout lacks without throwing.
        return text == null ? null : text.getText().toString();
    }

    private static Intent next(final Activity activity) {
        // peek waits without consuming; get then removes the intent, so the next call sees only a
        // later start.
        TestGateway.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String sixNo() {
        // The six-year order's number is found by its stored type name.
        for (String no : gateway.orderNos()) {
            if ("6年免检业务".equals(gateway.order(no).get("orderTypeName"))) {
                return no;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void pendingListShowsTheUsersUnpaidOrders() {
        List<View> rows = rows(fromMenu(R.id.menu_wait_pay, WaitPayActivity.class), 2);
        assertEquals("驾驶证业务-遗失补证", text(row(rows, lossNo), R.id.tv_wai_pay_title));
        assertEquals("6年免检业务", text(row(rows, sixNo()), R.id.tv_wai_pay_title));
    }

    @Test
    public void rowDetailOpensTheOrderWithRecipientAndFees() {
        WaitPayActivity list = fromMenu(R.id.menu_wait_pay, WaitPayActivity.class);
        // Clicking the row body sends the order model as the "other" extra, whose fees are checked
        // before the detail screen is built from it.
        row(rows(list, 2), lossNo).findViewById(R.id.ll_wait_pay).performClick();
        Intent detail = next(list);
        OrderSearchModel.ResponseBean.DataBean data = ((OrderSearchModel) detail.getSerializableExtra("other")).getResponse().getData();
        assertEquals("20", data.getCostFee());
        assertEquals("15", data.getPostFee());
        Activity screen = Robolectric.buildActivity(OrderSearchWaitPayActivity.class, detail).setup().get();
        assertEquals("王五", text(screen.getWindow().getDecorView(), R.id.search_pay_receiveLinker));
        assertEquals("新华路3号", text(screen.getWindow().getDecorView(), R.id.search_pay_receivetAddr));
        assertEquals(lossNo, text(screen.getWindow().getDecorView(), R.id.search_pay_orderno));
    }

    @Test
    public void rowPayOpensPayWithTypeNumberAndTotal() {
        WaitPayActivity list = fromMenu(R.id.menu_wait_pay, WaitPayActivity.class);
        row(rows(list, 2), lossNo).findViewById(R.id.fk_tv_fk).performClick();
        Intent pay = next(list);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent carries the type code, order number and total as strings; 20 plus 15
        // gives "35.0".
        assertEquals("6", pay.getStringExtra("type"));
        assertEquals(lossNo, pay.getStringExtra("orderNo"));
        assertEquals("35.0", pay.getStringExtra("qian"));
    }

    @Test
    public void sixYearPayAsksTheFeeAndOpensPay() {
        WaitPayActivity list = fromMenu(R.id.menu_wait_pay, WaitPayActivity.class);
        String sixNo = sixNo();
        row(rows(list, 2), sixNo).findViewById(R.id.fk_tv_fk).performClick();
        Intent pay = next(list);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(sixNo, pay.getStringExtra("orderNo"));
        assertEquals("25.0", pay.getStringExtra("qian"));
    }

    @Test
    public void cancelOnRowAndOnDetailRemovesTheOrderAndReloads() {
        WaitPayActivity list = fromMenu(R.id.menu_wait_pay, WaitPayActivity.class);
        String sixNo = sixNo();
        // Cancel on the row deletes the order and reloads the list, which rows waits for by
        // expecting one row.
        row(rows(list, 2), sixNo).findViewById(R.id.fk_tv_qx).performClick();
        List<View> left = rows(list, 1);
        assertNull(gateway.order(sixNo));
        assertEquals(lossNo, text(left.get(0), R.id.tv__pay_num));

        left.get(0).findViewById(R.id.ll_wait_pay).performClick();
        Activity detail = Robolectric.buildActivity(OrderSearchWaitPayActivity.class, next(list)).setup().get();
        detail.findViewById(R.id.search_pay_cancel).performClick();
        // Waiting for zero rows shows the detail's cancel also made the list reload.
        rows(list, 0);
        assertNull(gateway.order(lossNo));
    }

    @Test
    public void modifyOnAllOrdersRowOpensTheLetterFlowAndTheSignedResubmissionChangesTheOrder() {
        // The signature file is uploaded under F-SIGN, the clientSignature seeded on the loss
        // order, before the flow opens, and the test waits for it to land.
        ImgFIleUploadNetTask signature = new ImgFIleUploadNetTask(RuntimeEnvironment.getApplication());
        signature.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        signature.setFileNo("F-SIGN");
        signature.execute();
        TestGateway.idleUntil(() -> gateway.file("F-SIGN") != null);

        AllOrderActivity list = fromMenu(R.id.menu_all_order, AllOrderActivity.class);
        row(rows(list, 3), lossNo).findViewById(R.id.tv_all_order_modify).performClick();
        Intent flow = next(list);
        assertEquals(OrderResidenceActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("f", flow.getStringExtra("type"));
        final Activity residence = Robolectric.buildActivity(OrderResidenceActivity.class, flow).setup().get();
        // The screen fills itself after a reply, so the test waits for the recipient name before
        // reading the address and changing the name.
        TestGateway.idleUntil(() -> "王五".equals(text(residence.getWindow().getDecorView(), R.id.labar_name22)));
        assertEquals("新疆维吾尔自治区乌鲁木齐市新市区", text(residence.getWindow().getDecorView(), R.id.tv_address));
        ((TextView) residence.findViewById(R.id.labar_name22)).setText("赵六");
        residence.findViewById(R.id.btn_nextStep).performClick();
        Intent signing = next(residence);
        assertEquals("f", signing.getStringExtra("type"));

        final Activity sign = Robolectric.buildActivity(SignLossActivity.class, signing).setup().get();
        // The signing screen is only ticked once its message view is gone.
        TestGateway.idleUntil(() -> sign.findViewById(R.id.tv_msg).getVisibility() == View.GONE);
        SignFlow.tickAll(sign);
        // The current dialog is kept so that the wait below can detect the new dialog submit
        // opens.
        final Dialog before = ShadowDialog.getLatestDialog();
        SignFlow.submit(sign);
        TestGateway.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("APP_UPDATE", gateway.order(lossNo).get("auditStatus"));
        assertEquals("赵六", gateway.order(lossNo).get("receiveLinker"));
        // Adding a fourth order before confirming makes the positive button's reload visible as
        // four rows.
        gateway.addOrder(order("driver.safe", "5", "15"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rows(list, 4);
    }

    @Test
    public void mailTrackListsTheOrdersEvents() {
        AllOrderActivity list = fromMenu(R.id.menu_all_order, AllOrderActivity.class);
        // Clicking the damage row opens a detail whose "all" extra marks it as opened from the
        // all-orders list.
        row(rows(list, 3), damageNo).performClick();
        Intent detail = next(list);
        assertEquals("all", detail.getStringExtra("all"));
        Activity screen = Robolectric.buildActivity(OrderSearchWaitPayActivity.class, detail).setup().get();
        shadowOf(screen).clickMenuItem(R.id.menu_mail_track);
        final Activity track = Robolectric.buildActivity(MailTrackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The mail-track screen is waited on until its list view is present, then laid out like
        // rows to create its children.
        TestGateway.idleUntil(() -> track.findViewById(R.id.rv_return) != null);
        RecyclerView rv = track.findViewById(R.id.rv_return);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // The track list must hold exactly one event with the submitted-order text.
        assertEquals(1, rv.getChildCount());
        assertEquals("订单已提交", text(rv.getChildAt(0), R.id.tv_track_text));
    }
}
