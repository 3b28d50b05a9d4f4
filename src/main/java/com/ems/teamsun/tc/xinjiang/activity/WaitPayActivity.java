package com.ems.teamsun.tc.xinjiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.adapter.Wait_payAdapter;
import com.ems.teamsun.tc.xinjiang.model.AllOrderListModel;
import com.ems.teamsun.tc.xinjiang.model.User;
import com.ems.teamsun.tc.xinjiang.net.OrderListNetTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 待付款：the user's unpaid orders. Each row opens its detail, pays or cancels (Wait_payAdapter).
 */
public class WaitPayActivity extends BaseActivity {

    private Wait_payAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitle(R.string.wait_pay_title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_order_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Wait_payAdapter(this, null);
        rv.setAdapter(adapter);
        // On the bus for the whole life of the list: a payment or a cancel on a screen above it
        // asks for a reload.
        RxBus.get().register(this);
        getWaitPay();
    }

    /** The adapter answers its own detail, pay and cancel replies only while the list is shown. */
    @Override
    protected void onStart() {
        super.onStart();
        RxBus.get().register(adapter);
    }

    @Override
    protected void onStop() {
        RxBus.get().unregister(adapter);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void getWaitPay() {
        OrderListNetTask task = new OrderListNetTask(this, 1);
        task.setUserName(User.getUser().getUserName());
        task.setStatus("unpaid");
        task.execute();
    }

    @Subscribe(tags = {@Tag(OrderListNetTask.BUS_KEY_ORDER_LIST_SUCCESS_ONE)})
    public void getListData(AllOrderListModel model) {
        adapter.setData(model.getResponse().getData());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(tags = {@Tag("KEY_PAY_REFURBISH")})
    public void refurbish(String key) {
        getWaitPay();
    }
}
