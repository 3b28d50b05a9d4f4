/*
 * Shows an order's number and amount from the starting intent and pays them through Billing when
 * the button is tapped. For the businesses with a server-side pay step, it then runs that
 * business's pay task and waits on RxBus for the task's success reply. Both that reply and the
 * direct branch end in paid(), which posts the order number under KEY_PAY_REFURBISH so the order
 * lists reload, and then closes the screen. The activity stays registered on the bus from onCreate
 * to onDestroy, because the success replies arrive after the task has been started.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.model.CancellationPayModle;
import com.ems.teamsun.tc.xinjiang.model.DriverDamagePay;
import com.ems.teamsun.tc.xinjiang.model.DriverOveragePay;
import com.ems.teamsun.tc.xinjiang.model.DriverRollinPayModle;
import com.ems.teamsun.tc.xinjiang.model.User;
import com.ems.teamsun.tc.xinjiang.net.CancellationPayNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverBodyPayNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamagePayNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverInfoPayNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverRollinPayNetTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import billing.Billing;

/**
 * Pays an order: shows the order number and the amount it is given (extras "orderNo", "qian",
 * "type" the business code "1".."17" or null, optional "come") and pays through the billing
 * service. Once paid, the business's pay task tells the server where one exists; then the order
 * lists are told to reload (KEY_PAY_REFURBISH) and the screen closes.
 */
public class PayActivity extends BaseActivity {

    /**
     * The business code from the "type" extra. Only "7", "11", "14", "15" and "17" pick a pay
     * task; any other value, or null, pays directly.
     */
    private String type;
    private String orderNo;
    /**
     * The amount as a decimal string. It is shown as is and parsed to a double for the pay tasks,
     * so "25.5" becomes 25.5.
     */
    private String qian;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setTitle(R.string.pay_title);
        type = getIntent().getStringExtra("type");
        orderNo = getIntent().getStringExtra("orderNo");
        qian = getIntent().getStringExtra("qian");
        ((TextView) findViewById(R.id.pay_order_no)).setText("订单号：" + orderNo);
        ((TextView) findViewById(R.id.pay_amount)).setText("支付金额：￥" + qian);
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // Registered for the whole life of the screen, so the subscribers below receive the pay
        // tasks' success events; onDestroy undoes it.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void pay() {
        // A false result from Billing leaves the order unpaid and the screen open, so the user can
        // tap again.
        if (!Billing.pay(orderNo, qian)) {
            Toast.makeText(this, "支付未完成，订单仍待支付", Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = User.getUser().getUserName();
        // Parsed only after billing succeeded; every pay task takes the fee as a double.
        double payFee = Double.parseDouble(qian);
        // The chosen task only sends the request, and the screen closes later in the subscriber
        // that matches the task's success tag. For example, type "14" runs DriverBodyPayNetTask,
        // whose success tag leads to driverPaid and then paid().
        if ("7".equals(type)) {
            DriverDamagePayNetTask task = new DriverDamagePayNetTask(this);
            task.setOrderNo(orderNo);
            task.setUserName(userName);
            task.setPayFee(payFee);
            task.execute();
        } else if ("11".equals(type)) {
            DriverRollinPayNetTask task = new DriverRollinPayNetTask(this);
            task.setOrderNo(orderNo);
            task.setUserName(userName);
            task.setPayFee(payFee);
            task.execute();
        } else if ("14".equals(type)) {
            DriverBodyPayNetTask task = new DriverBodyPayNetTask(this);
            task.setOrderNo(orderNo);
            task.setUserName(userName);
            task.setPayFee(payFee);
            task.execute();
        } else if ("15".equals(type)) {
            DriverInfoPayNetTask task = new DriverInfoPayNetTask(this);
            task.setOrderNo(orderNo);
            task.setUserName(userName);
            task.setPayFee(payFee);
            task.execute();
        } else if ("17".equals(type)) {
            CancellationPayNetTask task = new CancellationPayNetTask(this);
            task.setOrderNo(orderNo);
            task.setUserName(userName);
            task.setPayFee(payFee);
            task.execute();
        } else {
            // Businesses without a pay task, including a null type, finish at once.
            paid();
        }
    }

    private void paid() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        // The order number is posted as the event, but WaitPayActivity reloads its whole list on
        // it.
        RxBus.get().post("KEY_PAY_REFURBISH", orderNo);
        finish();
    }

    @Subscribe(tags = {@Tag(DriverDamagePayNetTask.BUS_KEY_DAMAGE_SUCSESS)})
    public void damagePaid(DriverDamagePay result) {
        paid();
    }

    @Subscribe(tags = {@Tag(DriverRollinPayNetTask.BUS_KEY_PAYSHIFTIN_SUCSESS)})
    public void shiftInPaid(DriverRollinPayModle result) {
        paid();
    }

    /**
     * One subscriber serves both the body-condition and the personal-info pay tasks, since both
     * reply with DriverOveragePay.
     */
    @Subscribe(tags = {@Tag(DriverBodyPayNetTask.BUS_KEY_DRIVER_BODY_PAY_SUCSESS),
            @Tag(DriverInfoPayNetTask.BUS_KEY_DRIVER_INFO_PAY_SUCSESS)})
    public void driverPaid(DriverOveragePay result) {
        paid();
    }

    @Subscribe(tags = {@Tag(CancellationPayNetTask.BUS_KEY_PAY_SECSEE)})
    public void cancellationPaid(CancellationPayModle result) {
        paid();
    }
}
