/*
 * Tests PayActivity against the test gateway. Setup adds an order to the gateway, and each test
 * opens the pay screen for it with type "7", checks the order-number and amount labels, and taps
 * pay. BillingSwitch decides whether that payment counts as paid. SignFlow.close sets it back to
 * unpaid after every test, so only the test that sets it sees a paid result.
 */
package com.ems.teamsun.tc.xinjiang;

import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import billing.BillingSwitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying an order through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * A new instance for each test. Its gateway holds the orders, and its refreshes list collects
     * the RxBus refresh posts.
     */
    private SignFlow flow;
    private String orderNo;
    private PayActivity pay;

    @Before
    public void start() throws Exception {
        flow = new SignFlow();
        Map<String, Object> order = new HashMap<>();
        order.put("family", "driver.damage");
        order.put("userName", "xjuser");
        // addOrder returns the number the gateway gave the order. The screen is opened with it,
        // and the tests read the order back by it.
        orderNo = flow.gateway.addOrder(order);
    }

    @After
    public void stop() {
        flow.close();
    }

    private void openAndPay() {
        // SignFlow.start also puts SignFlow.QIAN under "qian", which is why the amount label must
        // show that value.
        pay = flow.start(PayActivity.class, "7", "orderNo", orderNo);
        assertEquals("订单号：" + orderNo, ((TextView) pay.findViewById(R.id.pay_order_no)).getText().toString());
        assertEquals("支付金额：￥" + SignFlow.QIAN, ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        pay.findViewById(R.id.pay_btn).performClick();
    }

    @Test
    public void unpaidLeavesTheOrderUnpaid() {
        openAndPay();
        // An always-true condition only lets pending work run once before the toast and the
        // gateway order are checked.
        TestGateway.idleUntil(() -> true);
        assertEquals("支付未完成，订单仍待支付", ShadowToast.getTextOfLatestToast());
        assertEquals(false, flow.gateway.order(orderNo).get("paid"));
        assertFalse(pay.isFinishing());
        // An unpaid result must post none of the refresh tags that SignFlow subscribes to.
        assertTrue(flow.refreshes.isEmpty());
    }

    @Test
    public void paidRunsThePayTaskAndRefreshesTheLists() {
        // Set before the screen opens so the tap on pay sees a paid result. close resets it.
        BillingSwitch.setPaid(true);
        openAndPay();
        // Waits for the screen to finish before the order is read back from the gateway.
        TestGateway.idleUntil(pay::isFinishing);
        assertEquals(true, flow.gateway.order(orderNo).get("paid"));
        // 25.0 is the amount the screen was given through SignFlow.QIAN.
        assertEquals(25.0, ((Number) flow.gateway.order(orderNo).get("payFee")).doubleValue(), 0);
        // The first refresh post carries this order's number.
        assertEquals(orderNo, flow.refreshes.get(0));
    }
}
