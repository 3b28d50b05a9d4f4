/*
 * Binds a list of unpaid orders into RecyclerView rows showing type name, order number and
 * creation date, and gives each row three actions: view details, pay and cancel. Each click
 * matches the order's type name exactly, stores the order number (and, when paying, a payType
 * code) in adapter fields, and starts that type's network task. Results arrive on the RxBus
 * handlers in this class, which read those fields to open OrderSearchWaitPayActivity or
 * PayActivity, or to show a cancel dialog. Because the fields are shared, every handler uses the
 * values from the most recent click, so the click must come before its callback. Six-year orders
 * use one search task for both details and payment, and the isPay flag decides which route the
 * result takes. The handlers only run while the adapter is registered with RxBus.
 */
package com.ems.teamsun.tc.xinjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.OrderSearchWaitPayActivity;
import com.ems.teamsun.tc.xinjiang.activity.PayActivity;
import com.ems.teamsun.tc.xinjiang.model.AllOrderListModel;
import com.ems.teamsun.tc.xinjiang.model.MyOrder_cancel;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.ems.teamsun.tc.xinjiang.model.QueryMoneyModel;
import com.ems.teamsun.tc.xinjiang.model.SixYearSearchModel;
import com.ems.teamsun.tc.xinjiang.net.ChangecarlicenseDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangecarlicenseSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangelicenseplateDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangelicenseplateSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverBodyDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverBodySearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCancellationDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCancellationSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCheckDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCheckSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDelayDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDelaySearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverInfoDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverInfoSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverLossDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverLossSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverOverageDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverOverageSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverRollinDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverRollinSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverSafeDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverSafeSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.OrderDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.OrderSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryMoneyNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacecarlicenseDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacecarlicenseSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacelicenseplateDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacelicenseplateSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacequalifymarkDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacequalifymarkSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.TempLicenseDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.TempLicenseSearchNetTask;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.ems.teamsun.tc.xinjiang.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.List;

/**
 * Description：待付款适配器
 */
public class Wait_payAdapter extends RecyclerView.Adapter{
    /**
     * Sent with the KEY_PAY_REFURBISH event after a successful cancel.
     */
    private String payload="text";
    /**
     * Used to inflate rows, build every network task, start activities and create the cancel
     * dialog. AlertDialog.Builder needs a themed Activity context, so an application context will
     * not work here.
     */
    private Context context;
    /**
     * Backing list, read by position both when a row is bound and when it is clicked. It may be
     * null, and getItemCount then reports 0 rows.
     */
    private List<AllOrderListModel.ResponseBean.DataBean> data;
    /**
     * Order number of the row last clicked for details or pay. The RxBus handlers read it only
     * when their result arrives, so if a second click comes before the first result, both results
     * use the second number. The cancel path reads the row directly and never writes this field.
     */
    private String orderNo;
    /**
     * Holds a code from "1" to "17", set by the non-six-year pay branches in declaration order. It
     * is forwarded unchanged as the "type" extra to PayActivity.
     */
    private String payType;
    /**
     * Shared by the detail and pay clicks because both start the same OrderSearchNetTask with 2.
     * getSixData resets it to false after a payment, so any later result defaults to the detail
     * screen.
     */
    private boolean isPay;  //六年免检点击付款时为true；为false时跳转到免检查询页面
    /**
     * Written only by the detail click. gotoPaySearchActivity and the detail branch of getSixData
     * pass it on to the next screen; the pay and cancel clicks leave it untouched.
     */
    private String orderTypeName;  //订单名字
    /**
     * Swaps the list reference only. The caller must call notifyDataSetChanged, or a finer notify
     * method, for RecyclerView to redraw. Listeners already installed will read the new list at
     * the position they captured.
     */
    public void setData(List<AllOrderListModel.ResponseBean.DataBean> data) {
        this.data = data;
    }
    /**
     * Keeps the context and the list. A null list is allowed and shows no rows until setData
     * supplies one.
     */
    public Wait_payAdapter(Context context, List<AllOrderListModel.ResponseBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }


    /**
     * Inflates item_order_wait_pay with attachToRoot false, because RecyclerView attaches the row
     * itself. All rows share the same single view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_wait_pay,parent,false));
    }

    /**
     * Fills the three text fields and installs new listeners on every bind. The listeners capture
     * position, so each click looks up data.get(position) in whatever list is held at click time.
     * A row that moves without being rebound would act on the order now sitting at its old index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only MyViewHolder instances.
        MyViewHolder myViewHolder= (MyViewHolder) holder;
        // Only these three values are shown. The user name, which most tasks need, is read from
        // the row when a button is clicked.
        myViewHolder.tv_title.setText(data.get(position).getOrderTypeName());
        myViewHolder.tv_num.setText(data.get(position).getOrderNo());
        myViewHolder.tv_time.setText(data.get(position).getCreateDate());
        //查询详情
        myViewHolder.ll_pay.setOnClickListener(new View.OnClickListener() {
            // Detail flow: the search result comes back on a SuccessOne handler, or on getSixData
            // for six-year orders, and either one opens OrderSearchWaitPayActivity.
            @Override
            public void onClick(View v) {
                // Both fields are written before any task starts, so the handler that receives the
                // result can send them to the detail screen.
                orderTypeName = data.get(position).getOrderTypeName();
                orderNo = data.get(position).getOrderNo();
                // Exact, case-sensitive comparison against fixed type names. A type name that
                // matches no branch, including null, does nothing, because equals on the literal
                // returns false for null.
                if ("6年免检业务".equals(orderTypeName)) {
                    //六年免检：查询订单详情
                    isPay=false;
                    // isPay was just cleared, so getSixData sends this result to
                    // OrderSearchWaitPayActivity instead of the fee query. The pay click uses the
                    // same task and constructor argument, which is why the flag is needed to tell
                    // the two apart.
                    OrderSearchNetTask orderSearchNetTask=new OrderSearchNetTask(context,2);
                    orderSearchNetTask.setOrderNo(orderNo);
                    orderSearchNetTask.execute();
                }else if ("补领机动车号牌业务".equals(orderTypeName)){
                    // Each other type uses its own search task built with 1. The handlers below
                    // whose tags carry that task's name plus SuccessOne forward the result to
                    // gotoPaySearchActivity.
                    ReplacelicenseplateSearchNetTask replacelicenseplateSearchNetTask=new ReplacelicenseplateSearchNetTask(context,1);
                    replacelicenseplateSearchNetTask.setOrderNo(orderNo);
                    replacelicenseplateSearchNetTask.execute();
                }else if ("换领机动车号牌业务".equals(orderTypeName)){
                    ChangelicenseplateSearchNetTask changelicenseplateSearchNetTask=new ChangelicenseplateSearchNetTask(context,1);
                    changelicenseplateSearchNetTask.setOrderNo(orderNo);
                    changelicenseplateSearchNetTask.execute();
                }else if ("补领检验合格标志业务".equals(orderTypeName)){
                    ReplacequalifymarkSearchNetTask replacequalifymarkSearchNetTask=new ReplacequalifymarkSearchNetTask(context,1);
                    replacequalifymarkSearchNetTask.setOrderNo(orderNo);
                    replacequalifymarkSearchNetTask.execute();
                }else if ("补领机动车行驶证业务".equals(orderTypeName)){
                    ReplacecarlicenseSearchNetTask replacecarlicenseSearchNetTask=new ReplacecarlicenseSearchNetTask(context,1);
                    replacecarlicenseSearchNetTask.setOrderNo(orderNo);
                    replacecarlicenseSearchNetTask.execute();
                }else if ("换领机动车行驶证业务".equals(orderTypeName)){
                    ChangecarlicenseSearchNetTask changecarlicenseSearchNetTask=new ChangecarlicenseSearchNetTask(context,1);
                    changecarlicenseSearchNetTask.setOrderNo(orderNo);
                    changecarlicenseSearchNetTask.execute();
                }else if ("驾驶证业务-遗失补证".equals(orderTypeName)){
                    // From this branch on, the search tasks also receive the row's user name. The
                    // five non-six-year tasks above receive only the order number.
                    DriverLossSearchNetTask driverLossSearchNetTask=new DriverLossSearchNetTask(context,1);
                    driverLossSearchNetTask.setOrderNo(orderNo);
                    driverLossSearchNetTask.setUserName(data.get(position).getUserName());
                    driverLossSearchNetTask.execute();
                }else if ("驾驶证业务-损毁换证".equals(orderTypeName)){
                    DriverDamageSearchNetTask driverDamageSearchNetTask=new DriverDamageSearchNetTask(context,1);
                    driverDamageSearchNetTask.setOrderNo(orderNo);
                    driverDamageSearchNetTask.setUserName(data.get(position).getUserName());
                    driverDamageSearchNetTask.execute();
                }else if ("驾驶证业务-期满换证".equals(orderTypeName)){
                    DriverExpirationSearchNetTask driverExpirationSearchNetTask=new DriverExpirationSearchNetTask(context,1);
                    driverExpirationSearchNetTask.setOrderNo(orderNo);
                    driverExpirationSearchNetTask.setUserName(data.get(position).getUserName());
                    driverExpirationSearchNetTask.execute();
                }else if ("驾驶证业务-超龄换证".equals(orderTypeName)){
                    DriverOverageSearchNetTask driverOverageSearchNetTask=new DriverOverageSearchNetTask(context,1);
                    driverOverageSearchNetTask.setOrderNo(orderNo);
                    driverOverageSearchNetTask.setUserName(data.get(position).getUserName());
                    driverOverageSearchNetTask.execute();
                }else if ("车管所业务-核发新车临时牌照".equals(orderTypeName)){
                    TempLicenseSearchNetTask tempLicenseSearchNetTask=new TempLicenseSearchNetTask(context,1);
                    tempLicenseSearchNetTask.setOrderNo(orderNo);
                    tempLicenseSearchNetTask.setUserName(data.get(position).getUserName());
                    tempLicenseSearchNetTask.execute();
                }else if ("驾驶证业务-转入换证".equals(orderTypeName)){
                    DriverRollinSearchNetTask driverRollinSearchNetTask=new DriverRollinSearchNetTask(context,1);
                    driverRollinSearchNetTask.setOrderNo(orderNo);
                    driverRollinSearchNetTask.setUserName(data.get(position).getUserName());
                    driverRollinSearchNetTask.execute();
                }else if ("驾驶证业务-延期换证".equals(orderTypeName)){
                    DriverDelaySearchNetTask driverDelaySearchNetTask=new DriverDelaySearchNetTask(context,1);
                    driverDelaySearchNetTask.setOrderNo(orderNo);
                    driverDelaySearchNetTask.setUserName(data.get(position).getUserName());
                    driverDelaySearchNetTask.execute();
                }else if ("驾驶证业务-延期审验".equals(orderTypeName)){
                    DriverCheckSearchNetTask driverCheckSearchNetTask=new DriverCheckSearchNetTask(context,1);
                    driverCheckSearchNetTask.setOrderNo(orderNo);
                    driverCheckSearchNetTask.setUserName(data.get(position).getUserName());
                    driverCheckSearchNetTask.execute();
                }else if ("驾驶证业务-延期提交身体条件".equals(orderTypeName)){
                    DriverBodySearchNetTask driverBodySearchNetTask=new DriverBodySearchNetTask(context,1);
                    driverBodySearchNetTask.setOrderNo(orderNo);
                    driverBodySearchNetTask.setUserName(data.get(position).getUserName());
                    driverBodySearchNetTask.execute();
                }else if ("驾驶证业务-开具驾驶人个人信息".equals(orderTypeName)){
                    DriverInfoSearchNetTask driverInfoSearchNetTask=new DriverInfoSearchNetTask(context,1);
                    driverInfoSearchNetTask.setOrderNo(orderNo);
                    driverInfoSearchNetTask.setUserName(data.get(position).getUserName());
                    driverInfoSearchNetTask.execute();
                }else if ("驾驶证业务-开具驾驶人安全信用".equals(orderTypeName)){
                    DriverSafeSearchNetTask driverSafeSearchNetTask=new DriverSafeSearchNetTask(context,1);
                    driverSafeSearchNetTask.setOrderNo(orderNo);
                    driverSafeSearchNetTask.setUserName(data.get(position).getUserName());
                    driverSafeSearchNetTask.execute();
                }else if ("驾驶证业务-注销".equals(orderTypeName)){
                    DriverCancellationSearchNetTask driverCancellationSearchNetTask=new DriverCancellationSearchNetTask(context,1);
                    driverCancellationSearchNetTask.setOrderNo(orderNo);
                    driverCancellationSearchNetTask.setUserName(data.get(position).getUserName());
                    driverCancellationSearchNetTask.execute();
                }
            }
        });
        //付款
        myViewHolder.tv_pay.setOnClickListener(new View.OnClickListener() {
            // Pay flow: each non-six-year branch stores orderNo and a payType code, then starts
            // the type's search task with 4. The SuccessFour handlers then total the fees from the
            // returned order. Six-year orders go instead through getSixData and a separate fee
            // query.
            @Override
            public void onClick(View v) {
                // Unlike the detail click, this reads the type name straight from the row and does
                // not update orderTypeName.
                if ("6年免检业务".equals(data.get(position).getOrderTypeName())){
                    //六年免检：先查询订单，再根据订单查询费用
                    orderNo = data.get(position).getOrderNo();
                    // Setting isPay before execute marks the next getSixData call as a payment,
                    // which sends it to a fee query instead of the detail screen. The order number
                    // is stored first because getPayFree puts it into the PayActivity intent.
                    isPay=true;
                    OrderSearchNetTask orderSearchNetTask=new OrderSearchNetTask(context,2);
                    orderSearchNetTask.setOrderNo(data.get(position).getOrderNo());
                    orderSearchNetTask.execute();
                }else if ("补领机动车号牌业务".equals(data.get(position).getOrderTypeName())){
                    // orderNo and payType are stored before the search starts, so queryMoney can
                    // add them to the PayActivity intent once the SuccessFour result arrives.
                    orderNo = data.get(position).getOrderNo();
                    // Codes follow branch order, from 1 here to 17 in the last branch. The
                    // matching getSearchDataN handler passes the same number to queryMoney.
                    payType = "1";
                    //补领机动车号牌业务
                    ReplacelicenseplateSearchNetTask replacelicenseplateSearchNetTask=new ReplacelicenseplateSearchNetTask(context,4);
                    replacelicenseplateSearchNetTask.setOrderNo(orderNo);
                    replacelicenseplateSearchNetTask.execute();

                    // The toast appears when the search request starts, not when payment is made.
                    ToastUtils.showShort(context,"补领机动车号牌业务付款");
                }else if ("换领机动车号牌业务".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "2";
                    //换领机动车号牌业务
                    ChangelicenseplateSearchNetTask changelicenseplateSearchNetTask=new ChangelicenseplateSearchNetTask(context,4);
                    changelicenseplateSearchNetTask.setOrderNo(orderNo);
                    changelicenseplateSearchNetTask.execute();

                    ToastUtils.showShort(context,"换领机动车号牌业务付款");
                }else if ("补领检验合格标志业务".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "3";
                    //补领检验合格标志业务
                    ReplacequalifymarkSearchNetTask replacequalifymarkSearchNetTask=new ReplacequalifymarkSearchNetTask(context,4);
                    replacequalifymarkSearchNetTask.setOrderNo(orderNo);
                    replacequalifymarkSearchNetTask.execute();

                    ToastUtils.showShort(context,"补领检验合格标志业务付款");
                }else if ("补领机动车行驶证业务".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "4";
                    //补领机动车行驶证业务
                    ReplacecarlicenseSearchNetTask replacecarlicenseSearchNetTask=new ReplacecarlicenseSearchNetTask(context,4);
                    replacecarlicenseSearchNetTask.setOrderNo(orderNo);
                    replacecarlicenseSearchNetTask.execute();

                    ToastUtils.showShort(context,"补领机动车行驶证业务付款");
                }else if ("换领机动车行驶证业务".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "5";
                    //换领机动车行驶证业务
                    ChangecarlicenseSearchNetTask changecarlicenseSearchNetTask=new ChangecarlicenseSearchNetTask(context,4);
                    changecarlicenseSearchNetTask.setOrderNo(orderNo);
                    changecarlicenseSearchNetTask.execute();

                    ToastUtils.showShort(context,"换领机动车行驶证业务付款");
                }else if ("驾驶证业务-遗失补证".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "6";
                    //驾驶证业务-遗失补证
                    DriverLossSearchNetTask driverLossSearchNetTask=new DriverLossSearchNetTask(context,4);
                    driverLossSearchNetTask.setOrderNo(orderNo);
                    driverLossSearchNetTask.setUserName(data.get(position).getUserName());
                    driverLossSearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-遗失补证付款");
                }else if ("驾驶证业务-损毁换证".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "7";

                    //驾驶证业务-损毁换证
                    DriverDamageSearchNetTask driverDamageSearchNetTask=new DriverDamageSearchNetTask(context,4);
                    driverDamageSearchNetTask.setOrderNo(orderNo);
                    driverDamageSearchNetTask.setUserName(data.get(position).getUserName());
                    driverDamageSearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-损毁换证付款");
                }else if ("驾驶证业务-期满换证".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "8";

                    //驾驶证业务-期满换证
                    DriverExpirationSearchNetTask driverExpirationSearchNetTask=new DriverExpirationSearchNetTask(context,4);
                    driverExpirationSearchNetTask.setOrderNo(orderNo);
                    driverExpirationSearchNetTask.setUserName(data.get(position).getUserName());
                    driverExpirationSearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-期满换证付款");
                }else if ("驾驶证业务-超龄换证".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "9";

                    //驾驶证业务-超龄换证
                    DriverOverageSearchNetTask driverOverageSearchNetTask=new DriverOverageSearchNetTask(context,4);
                    driverOverageSearchNetTask.setOrderNo(orderNo);
                    driverOverageSearchNetTask.setUserName(data.get(position).getUserName());
                    driverOverageSearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-超龄换证付款");
                }else if ("车管所业务-核发新车临时牌照".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "10";

                    //车管所业务-核发新车临时牌照
                    TempLicenseSearchNetTask tempLicenseSearchNetTask=new TempLicenseSearchNetTask(context,4);
                    tempLicenseSearchNetTask.setOrderNo(orderNo);
                    tempLicenseSearchNetTask.setUserName(data.get(position).getUserName());
                    tempLicenseSearchNetTask.execute();

                    ToastUtils.showShort(context,"车管所业务-核发新车临时牌照付款");
                }else if ("驾驶证业务-转入换证".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "11";

                    //驾驶证业务-转入换证
                    DriverRollinSearchNetTask driverRollinSearchNetTask=new DriverRollinSearchNetTask(context,4);
                    driverRollinSearchNetTask.setOrderNo(orderNo);
                    driverRollinSearchNetTask.setUserName(data.get(position).getUserName());
                    driverRollinSearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-转入换证付款");
                }else if ("驾驶证业务-延期换证".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "12";

                    //驾驶证业务-延期换证
                    DriverDelaySearchNetTask driverDelaySearchNetTask=new DriverDelaySearchNetTask(context,4);
                    driverDelaySearchNetTask.setOrderNo(orderNo);
                    driverDelaySearchNetTask.setUserName(data.get(position).getUserName());
                    driverDelaySearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-延期换证付款");
                }else if ("驾驶证业务-延期审验".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "13";

                    //驾驶证业务-延期审验
                    DriverCheckSearchNetTask driverCheckSearchNetTask=new DriverCheckSearchNetTask(context,4);
                    driverCheckSearchNetTask.setOrderNo(orderNo);
                    driverCheckSearchNetTask.setUserName(data.get(position).getUserName());
                    driverCheckSearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-延期审验付款");
                }else if ("驾驶证业务-延期提交身体条件".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "14";

                    //驾驶证业务-延期提交身体条件
                    DriverBodySearchNetTask driverBodySearchNetTask=new DriverBodySearchNetTask(context,4);
                    driverBodySearchNetTask.setOrderNo(orderNo);
                    driverBodySearchNetTask.setUserName(data.get(position).getUserName());
                    driverBodySearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-延期提交身体条件付款");
                }else if ("驾驶证业务-开具驾驶人个人信息".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "15";

                    //驾驶证业务-开具驾驶人个人信息
                    DriverInfoSearchNetTask driverInfoSearchNetTask=new DriverInfoSearchNetTask(context,4);
                    driverInfoSearchNetTask.setOrderNo(orderNo);
                    driverInfoSearchNetTask.setUserName(data.get(position).getUserName());
                    driverInfoSearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-开具驾驶人个人信息付款");
                }else if ("驾驶证业务-开具驾驶人安全信用".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    payType = "16";

                    //驾驶证业务-开具驾驶人安全信用
                    DriverSafeSearchNetTask driverSafeSearchNetTask=new DriverSafeSearchNetTask(context,4);
                    driverSafeSearchNetTask.setOrderNo(orderNo);
                    driverSafeSearchNetTask.setUserName(data.get(position).getUserName());
                    driverSafeSearchNetTask.execute();

                    ToastUtils.showShort(context,"驾驶证业务-开具驾驶人安全信用付款");
                }else if ("驾驶证业务-注销".equals(data.get(position).getOrderTypeName())){
                    orderNo = data.get(position).getOrderNo();
                    // This last branch, code 17, starts its search without showing a toast.
                    payType = "17";

                    //驾驶证业务-注销
                    DriverCancellationSearchNetTask driverCancellationSearchNetTask=new DriverCancellationSearchNetTask(context,4);
                    driverCancellationSearchNetTask.setOrderNo(orderNo);
                    driverCancellationSearchNetTask.setUserName(data.get(position).getUserName());
                    driverCancellationSearchNetTask.execute();
                }
            }
        });
        //取消
        myViewHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            // Cancel flow: each type deletes the order through its own delete task. A
            // delete-success handler below then shows the dialog and posts the refresh event.
            @Override
            public void onClick(View v) {
                // Every branch sends both the order number and the user name, read from the row.
                // None of them writes the shared fields, so a pending detail or pay result is not
                // affected.
                if ("6年免检业务".equals(data.get(position).getOrderTypeName())){
                    //六年免检：删除订单
                    OrderDeleteNetTask orderDeleteNetTask=new OrderDeleteNetTask(context,2);
                    orderDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    orderDeleteNetTask.setUserName(data.get(position).getUserName());
                    orderDeleteNetTask.execute();
                }else if ("补领机动车号牌业务".equals(data.get(position).getOrderTypeName())){
                    //补领机动车号牌业务
                    ReplacelicenseplateDeleteNetTask replacelicenseplateDeleteNetTask=new ReplacelicenseplateDeleteNetTask(context,1);
                    replacelicenseplateDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    replacelicenseplateDeleteNetTask.setUserName(data.get(position).getUserName());
                    replacelicenseplateDeleteNetTask.execute();
                    // The toast shows as soon as the request starts. The confirmation dialog and
                    // list refresh come later, from deleteDialog.
                    ToastUtils.showShort(context,"补领机动车号牌业务取消");
                }else if ("换领机动车号牌业务".equals(data.get(position).getOrderTypeName())){
                    //换领机动车号牌业务
                    ChangelicenseplateDeleteNetTask changelicenseplateDeleteNetTask=new ChangelicenseplateDeleteNetTask(context,1);
                    changelicenseplateDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    changelicenseplateDeleteNetTask.setUserName(data.get(position).getUserName());
                    changelicenseplateDeleteNetTask.execute();
                    ToastUtils.showShort(context,"换领机动车号牌业务取消");
                }else if ("补领检验合格标志业务".equals(data.get(position).getOrderTypeName())){
                    //补领检验合格标志业务
                    ReplacequalifymarkDeleteNetTask replacequalifymarkDeleteNetTask=new ReplacequalifymarkDeleteNetTask(context,1);
                    replacequalifymarkDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    replacequalifymarkDeleteNetTask.setUserName(data.get(position).getUserName());
                    replacequalifymarkDeleteNetTask.execute();
                    ToastUtils.showShort(context,"补领检验合格标志业务取消");
                }else if ("补领机动车行驶证业务".equals(data.get(position).getOrderTypeName())){
                    //补领机动车行驶证业务
                    ReplacecarlicenseDeleteNetTask replacecarlicenseDeleteNetTask=new ReplacecarlicenseDeleteNetTask(context,1);
                    replacecarlicenseDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    replacecarlicenseDeleteNetTask.setUserName(data.get(position).getUserName());
                    replacecarlicenseDeleteNetTask.execute();
                    ToastUtils.showShort(context,"补领机动车行驶证业务取消");
                }else if ("换领机动车行驶证业务".equals(data.get(position).getOrderTypeName())){
                    //换领机动车行驶证业务
                    ChangecarlicenseDeleteNetTask changecarlicenseDeleteNetTask=new ChangecarlicenseDeleteNetTask(context,1);
                    changecarlicenseDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    changecarlicenseDeleteNetTask.setUserName(data.get(position).getUserName());
                    changecarlicenseDeleteNetTask.execute();
                    ToastUtils.showShort(context,"换领机动车行驶证业务取消");
                }else if ("驾驶证业务-遗失补证".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-遗失补证
                    DriverLossDeleteNetTask driverLossDeleteNetTask=new DriverLossDeleteNetTask(context,1);
                    driverLossDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverLossDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverLossDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-遗失补证取消");
                }else if ("驾驶证业务-损毁换证".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-损毁换证
                    DriverDamageDeleteNetTask driverDamageDeleteNetTask=new DriverDamageDeleteNetTask(context,1);
                    driverDamageDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverDamageDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverDamageDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-损毁换证取消");
                }else if ("驾驶证业务-期满换证".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-期满换证
                    DriverExpirationDeleteNetTask driverExpirationDeleteNetTask=new DriverExpirationDeleteNetTask(context,1);
                    driverExpirationDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverExpirationDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverExpirationDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-期满换证取消");
                }else if ("驾驶证业务-超龄换证".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-超龄换证
                    DriverOverageDeleteNetTask driverOverageDeleteNetTask=new DriverOverageDeleteNetTask(context,1);
                    driverOverageDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverOverageDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverOverageDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-超龄换证取消");
                }else if ("车管所业务-核发新车临时牌照".equals(data.get(position).getOrderTypeName())){
                    //车管所业务-核发新车临时牌照
                    TempLicenseDeleteNetTask tempLicenseDeleteNetTask=new TempLicenseDeleteNetTask(context,1);
                    tempLicenseDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    tempLicenseDeleteNetTask.setUserName(data.get(position).getUserName());
                    tempLicenseDeleteNetTask.execute();
                    ToastUtils.showShort(context,"车管所业务-核发新车临时牌照取消");
                }else if ("驾驶证业务-转入换证".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-转入换证
                    DriverRollinDeleteNetTask driverRollinDeleteNetTask=new DriverRollinDeleteNetTask(context,1);
                    driverRollinDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverRollinDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverRollinDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-转入换证取消");
                }else if ("驾驶证业务-延期换证".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-延期换证
                    DriverDelayDeleteNetTask driverDelayDeleteNetTask=new DriverDelayDeleteNetTask(context,1);
                    driverDelayDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverDelayDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverDelayDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-延期换证取消");
                }else if ("驾驶证业务-延期审验".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-延期审验
                    DriverCheckDeleteNetTask driverCheckDeleteNetTask=new DriverCheckDeleteNetTask(context,1);
                    driverCheckDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverCheckDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverCheckDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-延期审验取消");
                }else if ("驾驶证业务-延期提交身体条件".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-延期提交身体条件
                    DriverBodyDeleteNetTask driverBodyDeleteNetTask=new DriverBodyDeleteNetTask(context,1);
                    driverBodyDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverBodyDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverBodyDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-延期提交身体条件取消");
                }else if ("驾驶证业务-开具驾驶人个人信息".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-开具驾驶人个人信息
                    DriverInfoDeleteNetTask driverInfoDeleteNetTask=new DriverInfoDeleteNetTask(context,1);
                    driverInfoDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverInfoDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverInfoDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-开具驾驶人个人信息取消");
                }else if ("驾驶证业务-开具驾驶人安全信用".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-开具驾驶人安全信用
                    DriverSafeDeleteNetTask driverSafeDeleteNetTask=new DriverSafeDeleteNetTask(context,1);
                    driverSafeDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverSafeDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverSafeDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-开具驾驶人安全信用取消");
                }else if ("驾驶证业务-注销".equals(data.get(position).getOrderTypeName())){
                    //驾驶证业务-注销
                    DriverCancellationDeleteNetTask driverCancellationDeleteNetTask=new DriverCancellationDeleteNetTask(context,1);
                    driverCancellationDeleteNetTask.setOrderNo(data.get(position).getOrderNo());
                    driverCancellationDeleteNetTask.setUserName(data.get(position).getUserName());
                    driverCancellationDeleteNetTask.execute();
                    ToastUtils.showShort(context,"驾驶证业务-注销业务取消");
                }
            }
        });
    }
    /**
     * Receives the six-year search result. In pay mode it clears isPay first, derives a car type
     * and a regional flag from the order, and starts QueryMoneyNetTask with 2; getPayFree turns
     * that result into a PayActivity launch. In detail mode it opens OrderSearchWaitPayActivity
     * with the order under the key "six".
     */
    @Subscribe(tags = {@Tag("OrderNumberNetTask_paySuccess")})
    public void getSixData(SixYearSearchModel order) {
        // A null result in pay mode still clears the flag, but no query is started.
        if (isPay){
            isPay = false;
            // 支付
            if (order!=null){
                // getResponse and getData are called without null checks, so a response that lacks
                // either one throws NullPointerException here.
                String  licensePlateType = order.getResponse().getData().getLicensePlateType();
                String receiveDistCode = order.getResponse().getData().getReceiveDistCode();
                // The first two characters of the receive district code set the regional flag. A
                // code shorter than two characters throws StringIndexOutOfBoundsException, and a
                // null code throws NullPointerException.
                String districtcode = receiveDistCode.substring(0, 2);
                // The same fixed type code is sent for every six-year fee query, whatever the
                // order contains.
                String orderTypeCode="XJCGS-QM";
                String shangHai = "0";
                // Example: receiveDistCode "3100" gives districtcode "31" and sets shangHai to
                // "1", while "1200" gives "12" and keeps "0". equals is called on the substring,
                // which is never null.
                if (districtcode.equals("31")) {
                    shangHai = "1";
                }
                // Any plate type outside the four CAR values listed, including null, falls back to
                // MOTORBIKE. For example, "CAR_YELLOW" gives CAR.
                String carType = "MOTORBIKE";
                if ("CAR_BLUE".equals(licensePlateType) || "CAR_YELLOW".equals(licensePlateType) || "CAR_GREEN".equals(licensePlateType) || "CAR_YELLOW_GREEN".equals(licensePlateType)) {
                    carType = "CAR";
                }

                // Only the type code, car type and regional flag are sent. orderNo is not sent;
                // getPayFree reads it from the field when the fee result comes back.
                QueryMoneyNetTask queryMoneyNetTask=new QueryMoneyNetTask(context,2);
                queryMoneyNetTask.setOrderTypeCode(orderTypeCode);
                queryMoneyNetTask.setCarType(carType);
                queryMoneyNetTask.setIsShanghai(shangHai);
                queryMoneyNetTask.execute();
            }
        }else {
            // Detail mode: SixYearSearchModel must be Serializable or Parcelable for this putExtra
            // overload to compile. The receiving screen gets the order under "six", while the
            // other types use "other".
            Intent intent=new Intent(context, OrderSearchWaitPayActivity.class);
            intent.putExtra("six",order);
            intent.putExtra("orderNo",orderNo);
            // order is passed on even when null; only the pay branch checks it.
            intent.putExtra("orderTypeName",this.orderTypeName);
            context.startActivity(intent);
        }


    }
    /**
     * Each SuccessOne handler forwards its result unchanged to gotoPaySearchActivity; they differ
     * only in their tag. Adding an order type needs both a detail branch above and a handler here
     * with the matching tag.
     */
    @Subscribe(tags = {@Tag("ReplacelicenseplateSearch_SuccessOne")})
    public void getReplacelicenseplateData(OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("ChangelicenseplateSearch_SuccessOne")})
    public void getChangelicenseplateData(OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("ReplacequalifymarkSearch_SuccessOne")})
    public void getReplacequalifymarkData(OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("ChangecarlicenseSearchNetTask_SuccessOne")})
    public void getChangecarlicense (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("ReplacecarlicenseSearchNetTask_SuccessOne")})
    public void getReplacecarlicense(OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverLossSearchNetTask_SuccessOne")})
    public void getDriverLoss(OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverDamageSearchNetTask_SuccessOne")})
    public void getDriverDamage(OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverExpirationSearchNetTask_SuccessOne")})
    public void getDriverExpiration (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverOverageSearchNetTask_SuccessOne")})
    public void getDriverOverage (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("TempLicenseSearch_SuccessOne")})
    public void getTempLicense (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverRollinSearchNetTask_SuccessOne")})
    public void getDriverRollin (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverDelaySearchNetTask_SuccessOne")})
    public void getDriverDelay (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverCheckSearchNetTask_SuccessOne")})
    public void getDriverCheck (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverBodySearchNetTask_SuccessOne")})
    public void getDriverBody (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverInfoSearchNetTask_SuccessOne")})
    public void getDriverInfo (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverSafeSearchNetTask_SuccessOne")})
    public void getDriverSafe (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    @Subscribe(tags = {@Tag("DriverCancellationSearchNetTask_SuccessOne")})
    public void getDriverCancel (OrderSearchModel order) {
        gotoPaySearchActivity(order);
    }
    /**
     * Opens the detail screen for non-six-year orders. It pairs the result with the orderNo and
     * orderTypeName stored by the most recent detail click.
     */
    private void gotoPaySearchActivity(OrderSearchModel order){
        Intent intent=new Intent(context, OrderSearchWaitPayActivity.class);
        intent.putExtra("other",order);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("orderTypeName",this.orderTypeName);
        context.startActivity(intent);
    }
    /**其他支付*/
    @Subscribe(tags = {@Tag("ReplacelicenseplateSearch_Success_Four")})
    public void getSearchData1(OrderSearchModel modle) {
        // Each SuccessFour handler passes its result to queryMoney with the same number as the
        // payType set in the matching pay branch. PayActivity receives payType from the field.
        queryMoney(modle,1);
    }
    @Subscribe(tags = {@Tag("ChangelicenseplateSearch_SuccessFour")})
    public void getSearchData2(OrderSearchModel modle) {
        queryMoney(modle,2);
    }
    @Subscribe(tags = {@Tag("ReplacequalifymarkSearch_SuccessFour")})
    public void getSearchData3(OrderSearchModel modle) {
        queryMoney(modle,3);
    }
    @Subscribe(tags = {@Tag("ReplacecarlicenseSearchNetTask_SuccessFour")})
    public void getSearchData4(OrderSearchModel modle) {
        queryMoney(modle,4);
    }
    @Subscribe(tags = {@Tag("ChangecarlicenseSearchNetTask_SuccessFour")})
    public void getSearchData5(OrderSearchModel modle) {
        queryMoney(modle,5);
    }
    @Subscribe(tags = {@Tag("DriverLossSearchNetTask_SuccessFour")})
    public void getSearchData6(OrderSearchModel modle) {
        queryMoney(modle,6);
    }
    @Subscribe(tags = {@Tag("DriverDamageSearchNetTask_SuccessFour")})
    public void getSearchData7(OrderSearchModel modle) {
        queryMoney(modle,7);
    }
    @Subscribe(tags = {@Tag("DriverExpirationSearchNetTask_SuccessFour")})
    public void getSearchData8(OrderSearchModel modle) {
        queryMoney(modle,8);
    }
    @Subscribe(tags = {@Tag("DriverOverageSearchNetTask_SuccessFour")})
    public void getSearchData9(OrderSearchModel modle) {
        queryMoney(modle,9);
    }
    @Subscribe(tags = {@Tag("TempLicenseSearch_SuccessFour")})
    public void getSearchData10(OrderSearchModel modle) {
        queryMoney(modle,10);
    }
    @Subscribe(tags = {@Tag("DriverRollinSearchNetTask_SuccessFour")})
    public void getSearchData11(OrderSearchModel modle) {
        queryMoney(modle,11);
    }
    @Subscribe(tags = {@Tag("DriverDelaySearchNetTask_SuccessFour")})
    public void getSearchData12(OrderSearchModel modle) {
        queryMoney(modle,12);
    }
    @Subscribe(tags = {@Tag("DriverCheckSearchNetTask_SuccessFour")})
    public void getSearchData13(OrderSearchModel modle) {
        queryMoney(modle,13);
    }
    @Subscribe(tags = {@Tag("DriverBodySearchNetTask_SuccessFour")})
    public void getSearchData14(OrderSearchModel modle) {
        queryMoney(modle,14);
    }
    @Subscribe(tags = {@Tag("DriverInfoSearchNetTask_SuccessFour")})
    public void getSearchData15(OrderSearchModel modle) {
        queryMoney(modle,15);
    }
    @Subscribe(tags = {@Tag("DriverSafeSearchNetTask_SuccessFour")})
    public void getSearchData16(OrderSearchModel modle) {
        queryMoney(modle,16);
    }
    @Subscribe(tags = {@Tag("DriverCancellationSearchNetTask_SuccessFour")})
    public void getSearchData17(OrderSearchModel modle) {
        queryMoney(modle,17);
    }
    /**
     * Adds the order's costFee and postFee, counting a null fee as 0, and opens PayActivity with
     * the total as text plus orderNo and payType from the last pay click. Example: costFee "30"
     * and postFee "12.5" give 42.5; two null fees give 0.0. A fee that is not numeric text makes
     * Double.parseDouble throw NumberFormatException.
     */
    private void queryMoney(OrderSearchModel modle,int no){
        double costFee;
        if (modle.getResponse().getData().getCostFee() == null) {
            costFee = 0;
        } else {
            costFee = Double.parseDouble( modle.getResponse().getData().getCostFee());
        }
        double postFee;
        if (modle.getResponse().getData().getPostFee() == null) {
            postFee = 0;
        } else {
            postFee = Double.parseDouble( modle.getResponse().getData().getPostFee());
        }
        // money+"" uses Double.toString, so whole amounts keep a trailing ".0"; for example, 30 is
        // sent as "30.0".
        double money = costFee + postFee;
        Intent intent=new Intent(context, PayActivity.class);	                //去到支付页面
        intent.putExtra("qian",money+"");
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("type",payType);
        // The come extra tells PayActivity which path opened it: this path sends "全部", and the
        // six-year fee path sends "pay".
        intent.putExtra("come","全部");
        context.startActivity(intent);
    }
    /**费用查询接口的数据*/
    @Subscribe(tags = {@Tag("QueryMoneyNetTask_QuerySuccessTwo")})
    public void getPayFree(QueryMoneyModel modle) {
        // Unlike queryMoney there is no null check here: Double.parseDouble throws
        // NullPointerException for a null fee and NumberFormatException for non-numeric text.
        // Example: postFee "10" and costFee "20" give 30.0, sent as "30.0".
        double money = Double.parseDouble(modle.getResponse().getPostFee()) + Double.parseDouble(modle.getResponse().getCostFee());
        LogUtils.i("money",money);
        Intent intent=new Intent(context, PayActivity.class);
        intent.putExtra("qian",money+"");
        // orderNo and payType come from the fields set by the pay click, because QueryMoneyNetTask
        // was given neither.
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("type",payType);
        intent.putExtra("come","pay");
        context.startActivity(intent);
    }
    /**
     * None of the delete handlers looks at its argument: receiving the event is enough to show the
     * dialog. Only this six-year handler takes a MyOrder_cancel; the rest take OnlySuccessModle.
     */
    @Subscribe(tags = {@Tag("OrderDeleteNetTask_DeleteSuccessTwo")})
    public void deleteSuccess1 (MyOrder_cancel modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("ReplacelicenseplateDelete_SuccessOne")})
    public void deleteSuccess2 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("ChangelicenseplateDelete_SuccessOne")})
    public void deleteSuccess3 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("ReplacequalifymarkDelete_SuccessOne")})
    public void deleteSuccess4 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("ReplacecarlicenseDeleteNetTask_SuccessOne")})
    public void deleteSuccess5 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("ChangecarlicenseDeleteNetTask_SuccessOne")})
    public void deleteSuccess6 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverLossDeleteNetTask_SuccessOne")})
    public void deleteSuccess7 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverDamageDeleteNetTask_SuccessOne")})
    public void deleteSuccess8 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverExpirationDeleteNetTask_SuccessOne")})
    public void deleteSuccess9 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverOverageDeleteNetTask_SuccessOne")})
    public void deleteSuccess10 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("TempLicenseDelete_SuccessOne")})
    public void deleteSuccess11 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverRollinDeleteNetTask_SuccessOne")})
    public void deleteSuccess12 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverDelayDeleteNetTask_SuccessOne")})
    public void deleteSuccess13 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverCheckDeleteNetTask_SuccessOne")})
    public void deleteSuccess14 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverBodyDeleteNetTask_SuccessOne")})
    public void deleteSuccess15 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverInfoDeleteNetTask_SuccessOne")})
    public void deleteSuccess16 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverSafeDeleteNetTask_SuccessOne")})
    public void deleteSuccess17 (OnlySuccessModle modle) {
        deleteDialog();
    }
    @Subscribe(tags = {@Tag("DriverCancellationDeleteNetTask_SuccessOne")})
    public void deleteSuccess18 (OnlySuccessModle modle) {
        deleteDialog();
    }

    /**
     * Shown after every successful cancel, for all order types. It then posts KEY_PAY_REFURBISH
     * with payload so that subscribers to that tag can reload the list; this adapter
     * does not remove the row itself.
     */
    private void deleteDialog() {
        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // when first shown, which would replace any view set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // Gravity is applied to the dialog's window, so the dialog_cancel layout sits in the
        // middle of the screen.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_cancel);
        RxBus.get().post("KEY_PAY_REFURBISH",payload);
    }
    /**
     * Returns 0 for a null list, so the adapter can be attached before any data has loaded.
     */
    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    /**
     * Looks up the six views once per inflated row, so binding does not search the view tree
     * again. It is an inner class but reads no adapter state.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_title,tv_num,tv_time,tv_pay,tv_cancel;
        LinearLayout ll_pay;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Pay and cancel are TextViews acting as buttons, and ll_pay is the row area that
            // opens the details.
            tv_pay= itemView.findViewById(R.id.fk_tv_fk);
            tv_cancel= itemView.findViewById(R.id.fk_tv_qx);
            tv_title= itemView.findViewById(R.id.tv_wai_pay_title);
            tv_num= itemView.findViewById(R.id.tv__pay_num);
            ll_pay= itemView.findViewById(R.id.ll_wait_pay);
            tv_time= itemView.findViewById(R.id.tv_pay_time);
        }
    }
}
