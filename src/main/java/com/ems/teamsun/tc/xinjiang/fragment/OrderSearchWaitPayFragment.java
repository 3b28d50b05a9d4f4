/*
 * Shows one order that is awaiting payment and lets the user pay for it or cancel it. init reads
 * the host activity's intent, fills the views through initData or initSixData, and wires two
 * buttons that branch on the order type name. Paying either totals the fees locally in payFee and
 * opens PayActivity, or, for the six-year type, starts a fee query whose RxBus reply in getPayFree
 * opens PayActivity. Cancelling starts a per-type delete task, and each matching @Subscribe
 * handler calls showDeleteDialog, which posts a list refresh and finishes the activity when
 * dismissed. The fields orderNo, payType, data, orderSearchModel and isAllCome are set in init or
 * the click handlers and read later by the callbacks.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.PayActivity;
import com.ems.teamsun.tc.xinjiang.model.MyOrder_cancel;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.ems.teamsun.tc.xinjiang.model.QueryMoneyModel;
import com.ems.teamsun.tc.xinjiang.model.SixYearSearchModel;
import com.ems.teamsun.tc.xinjiang.model.User;
import com.ems.teamsun.tc.xinjiang.net.ChangecarlicenseDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangelicenseplateDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverBodyDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCancellationDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCheckDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDelayDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverInfoDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverLossDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverOverageDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverRollinDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverSafeDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.OrderDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryMoneyNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacecarlicenseDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacelicenseplateDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacequalifymarkDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.TempLicenseDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class OrderSearchWaitPayFragment extends BaseFragment {
    private TextView search_state, search_receiveLinker, search_receiveLinkMobile, search_receivetAddr;
    private TextView search_orderno, search_sendLinker, search_sendLinkerMobile, tv_time;
    private TextView search_pay, search_cancel;
    /**
     * Order number taken from the intent's "orderNo" extra rather than from either model; it is
     * shown on screen and sent with every pay and delete request.
     */
    private String orderNo;
    private String orderTypeName;
    /**
     * Set from the intent's "other" extra; payFee reads its cost and post fees, so it must be
     * non-null whenever a non-six-year pay branch runs.
     */
    private OrderSearchModel orderSearchModel;
    /**
     * Code from "1" to "17" chosen by the pay click handler; payFee and getPayFree forward it to
     * PayActivity as the "type" extra, and the six-year path does not assign it.
     */
    private String payType;
    /**
     * Filled only by initData, and every non-six-year cancel branch reads the user name from it.
     */
    private OrderSearchModel.ResponseBean.DataBean data;
    /**
     * Only tested for null in showDeleteDialog, where it picks which refresh tag is posted; its
     * text is never read.
     */
    private String isAllCome;
    /**
     * Sender block, made visible only by initSixData; initData leaves it as the layout defines it.
     */
    private LinearLayout ll_send;
    @Override
    public int settingViewById() {
        return R.layout.fragment_order_search_wait_pay;
    }

    @Override
    public int settingTitleTextById() {
        // String resource used as this screen's title.
        return R.string.my_order_title;
    }

    @Override
    public void init() {
        search_state = getMainView().findViewById(R.id.tv_pay_state);//状态
        search_receiveLinker = getMainView().findViewById(R.id.search_pay_receiveLinker);//收件人
        search_receiveLinkMobile = getMainView().findViewById(R.id.search_pay_receiveLinkMobile);//收件人电话
        search_receivetAddr = getMainView().findViewById(R.id.search_pay_receivetAddr);//收件人地址
        search_orderno = getMainView().findViewById(R.id.search_pay_orderno);//订单号
        search_sendLinker = getMainView().findViewById(R.id.search_pay_sendLinker);//寄件人
        search_sendLinkerMobile = getMainView().findViewById(R.id.search_pay_sendLinkMobile);//寄件人电话
        tv_time = getMainView().findViewById(R.id.search_pay_new_time);//时间
        search_pay = getMainView().findViewById(R.id.search_pay);//付款
        search_cancel = getMainView().findViewById(R.id.search_pay_cancel);//取消
        ll_send = getMainView().findViewById(R.id.wait_pay_search_send);
        // Every extra comes from the activity that hosts this fragment, so this fragment only
        // works in an activity started with these keys.
        Intent intent = getActivity().getIntent();
        orderSearchModel = (OrderSearchModel) intent.getSerializableExtra("other");
        // Kept as a local, not a field, so only the pay click listener, which captures it, can
        // reach the six-year data after init returns.
        SixYearSearchModel sixYearSearchModel = (SixYearSearchModel) intent.getSerializableExtra("six");
        orderNo = intent.getStringExtra("orderNo");
        orderTypeName = intent.getStringExtra("orderTypeName");
        // A null here means the caller sent no "all" extra; any non-null value, even an empty
        // string, selects the other refresh tag later.
        isAllCome = intent.getStringExtra("all");

        // Exactly one of the two models is expected. If both or neither arrive, no fields are
        // filled, and data and orderSearchModel stay unset for the click handlers.
        if (sixYearSearchModel == null && orderSearchModel != null) {
            initData(orderSearchModel);
        } else if (orderSearchModel == null && sixYearSearchModel != null) {
            initSixData(sixYearSearchModel);
        }


        search_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order type names are compared exactly against fixed strings; a name that matches
                // no branch makes the click do nothing.
                if ("6年免检业务".equals(orderTypeName)) {
                    // If the screen was opened with the "other" model instead, this branch does
                    // nothing on click, since payFee is not a fallback for this type.
                    if (sixYearSearchModel != null) {
                        String licensePlateType = sixYearSearchModel.getResponse().getData().getLicensePlateType();
                        String distCode = sixYearSearchModel.getResponse().getData().getReceiveDistCode();
                        // The first two characters of the receiving district code decide
                        // isShangHai; for example "310115" gives "31" and so "1", while "650102"
                        // gives "65" and so "0". A code shorter than two characters throws
                        // StringIndexOutOfBoundsException, and a null code throws
                        // NullPointerException.
                        String provinceCode = distCode.substring(0, 2);
                        String isShangHai;
                        String carType;
                        String orderTypeCode = "XJCGS-QM";
                        if (provinceCode.equals("31")) {
                            isShangHai = "1";
                        } else {
                            isShangHai = "0";
                        }
                        // The constant is placed on the left of equals, so a null licensePlateType
                        // simply falls through to "MOTORBIKE"; only these four plate types count
                        // as "CAR".
                        if ("CAR_BLUE".equals(licensePlateType) || "CAR_YELLOW".equals(licensePlateType) || "CAR_GREEN".equals(licensePlateType) || "CAR_YELLOW_GREEN".equals(licensePlateType)) {
                            carType = "CAR";
                        } else {
                            carType = "MOTORBIKE";
                        }
                        // The fee is not computed here. The request is built with 4 as its second
                        // argument, and getPayFree, subscribed on a tag ending in "Four", is where
                        // the result is turned into a payment screen.
                        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 4);
                        queryMoneyNetTask.setOrderTypeCode(orderTypeCode);
                        queryMoneyNetTask.setCarType(carType);
                        queryMoneyNetTask.setIsShanghai(isShangHai);
                        queryMoneyNetTask.execute();
                    }

                } else if ("补领机动车号牌业务".equals(orderTypeName)) {
                    payType = "1";
                    payFee(1);
                    ToastUtils.showShort(getContext(), "补领机动车号牌业务付款");
                } else if ("换领机动车号牌业务".equals(orderTypeName)) {
                    payType = "2";
                    payFee(2);
                    ToastUtils.showShort(getContext(), "换领机动车号牌业务付款");
                } else if ("补领检验合格标志业务".equals(orderTypeName)) {
                    payType = "3";
                    payFee(3);
                    ToastUtils.showShort(getContext(), "补领检验合格标志业务付款");
                } else if ("补领机动车行驶证业务".equals(orderTypeName)) {
                    payType = "4";
                    payFee(4);
                    ToastUtils.showShort(getContext(), "补领机动车行驶证业务付款");
                } else if ("换领机动车行驶证业务".equals(orderTypeName)) {
                    payType = "5";
                    payFee(5);
                    ToastUtils.showShort(getContext(), "换领机动车行驶证业务付款");
                } else if ("驾驶证业务-遗失补证".equals(orderTypeName)) {
                    payType = "6";
                    payFee(6);
                    ToastUtils.showShort(getContext(), "驾驶证业务-遗失补证付款");
                } else if ("驾驶证业务-损毁换证".equals(orderTypeName)) {
                    payType = "7";
                    payFee(7);
                    ToastUtils.showShort(getContext(), "驾驶证业务-损毁换证付款");
                } else if ("驾驶证业务-期满换证".equals(orderTypeName)) {
                    payType = "8";
                    payFee(8);
                    ToastUtils.showShort(getContext(), "驾驶证业务-期满换证付款");
                } else if ("驾驶证业务-超龄换证".equals(orderTypeName)) {
                    payType = "9";
                    payFee(9);
                    ToastUtils.showShort(getContext(), "驾驶证业务-超龄换证付款");

                } else if ("车管所业务-核发新车临时牌照".equals(orderTypeName)) {
                    payType = "10";
                    payFee(10);
                    ToastUtils.showShort(getContext(), "车管所业务-核发新车临时牌照付款");

                } else if ("驾驶证业务-转入换证".equals(orderTypeName)) {
                    payType = "11";
                    payFee(11);
                    ToastUtils.showShort(getContext(), "驾驶证业务-转入换证付款");

                } else if ("驾驶证业务-延期换证".equals(orderTypeName)) {
                    payType = "12";
                    payFee(12);
                    ToastUtils.showShort(getContext(), "车驾驶证业务-延期换证付款");
                } else if ("驾驶证业务-延期审验".equals(orderTypeName)) {
                    payType = "13";
                    payFee(13);
                    ToastUtils.showShort(getContext(), "驾驶证业务-延期审验付款");
                } else if ("驾驶证业务-延期提交身体条件".equals(orderTypeName)) {
                    payType = "14";
                    payFee(14);
                    ToastUtils.showShort(getContext(), "驾驶证业务-延期提交身体条件付款");
                } else if ("驾驶证业务-开具驾驶人个人信息".equals(orderTypeName)) {
                    payType = "15";
                    payFee(15);
                    ToastUtils.showShort(getContext(), "驾驶证业务-开具驾驶人个人信息付款");
                } else if ("驾驶证业务-开具驾驶人安全信用".equals(orderTypeName)) {
                    payType = "16";
                    payFee(16);
                    ToastUtils.showShort(getContext(), "驾驶证业务-开具驾驶人安全信用付款");
                } else if ("驾驶证业务-注销".equals(orderTypeName)) {
                    payType = "17";
                    payFee(17);
                    ToastUtils.showShort(getContext(), "驾驶证业务-注销业务付款");
                }
            }
        });



        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toast appears on every cancel click, before the type is checked, even when
                // no branch matches and no request is sent.
                ToastUtils.showShort(getContext(), "取消");
                // Every delete task below is built with 3 as its second argument, and every
                // success handler below listens on a tag ending in "SuccessThree". The six-year
                // branch is the only one that takes the user name from User.getUser(); all other
                // branches read data.getUserName(), and data exists only after initData has run.
                if ("6年免检业务".equals(orderTypeName)) {
                    OrderDeleteNetTask task1 = new OrderDeleteNetTask(getContext(), 3);
                    User user = User.getUser();
                    task1.setOrderNo(orderNo);
                    task1.setUserName(user.getUserName());
                    task1.execute();

                } else if ("补领机动车号牌业务".equals(orderTypeName)) {
                    // The network call runs asynchronously, so this toast shows right away and
                    // does not mean the deletion succeeded; success is reported only through the
                    // matching deleteSuccess handler.
                    ReplacelicenseplateDeleteNetTask task2 = new ReplacelicenseplateDeleteNetTask(getContext(), 3);
                    task2.setOrderNo(orderNo);
                    task2.setUserName(data.getUserName());
                    task2.execute();
                    ToastUtils.showShort(getContext(), "补领机动车号牌业务取消");
                } else if ("换领机动车号牌业务".equals(orderTypeName)) {
                    ChangelicenseplateDeleteNetTask task3 = new ChangelicenseplateDeleteNetTask(getContext(), 3);
                    task3.setOrderNo(orderNo);
                    task3.setUserName(data.getUserName());
                    task3.execute();
                    ToastUtils.showShort(getContext(), "换领机动车号牌业务取消");
                } else if ("补领检验合格标志业务".equals(orderTypeName)) {
                    ReplacequalifymarkDeleteNetTask task4 = new ReplacequalifymarkDeleteNetTask(getContext(), 3);
                    task4.setOrderNo(orderNo);
                    task4.setUserName(data.getUserName());
                    task4.execute();
                    ToastUtils.showShort(getContext(), "补领检验合格标志业务取消");
                } else if ("补领机动车行驶证业务".equals(orderTypeName)) {
                    ReplacecarlicenseDeleteNetTask task5 = new ReplacecarlicenseDeleteNetTask(getContext(), 3);
                    task5.setOrderNo(orderNo);
                    task5.setUserName(data.getUserName());
                    task5.execute();
                    ToastUtils.showShort(getContext(), "补领机动车行驶证业务取消");
                } else if ("换领机动车行驶证业务".equals(orderTypeName)) {
                    ChangecarlicenseDeleteNetTask task6 = new ChangecarlicenseDeleteNetTask(getContext(), 3);
                    task6.setOrderNo(orderNo);
                    task6.setUserName(data.getUserName());
                    task6.execute();
                    ToastUtils.showShort(getContext(), "换领机动车行驶证业务取消");
                } else if ("驾驶证业务-遗失补证".equals(orderTypeName)) {
                    DriverLossDeleteNetTask task7 = new DriverLossDeleteNetTask(getContext(), 3);
                    task7.setOrderNo(orderNo);
                    task7.setUserName(data.getUserName());
                    task7.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-遗失补证取消");
                } else if ("驾驶证业务-损毁换证".equals(orderTypeName)) {
                    DriverDamageDeleteNetTask task8 = new DriverDamageDeleteNetTask(getContext(), 3);
                    task8.setOrderNo(orderNo);
                    task8.setUserName(data.getUserName());
                    task8.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-损毁换证取消");
                } else if ("驾驶证业务-期满换证".equals(orderTypeName)) {
                    DriverExpirationDeleteNetTask task9 = new DriverExpirationDeleteNetTask(getContext(), 3);
                    task9.setOrderNo(orderNo);
                    task9.setUserName(data.getUserName());
                    task9.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-期满换证取消");
                } else if ("驾驶证业务-超龄换证".equals(orderTypeName)) {
                    DriverOverageDeleteNetTask task10 = new DriverOverageDeleteNetTask(getContext(), 3);
                    task10.setOrderNo(orderNo);
                    task10.setUserName(data.getUserName());
                    task10.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-超龄换证取消");
                } else if ("车管所业务-核发新车临时牌照".equals(orderTypeName)) {
                    TempLicenseDeleteNetTask task11 = new TempLicenseDeleteNetTask(getContext(), 3);
                    task11.setOrderNo(orderNo);
                    task11.setUserName(data.getUserName());
                    task11.execute();
                    ToastUtils.showShort(getContext(), "车管所业务-核发新车临时牌照取消");
                } else if ("驾驶证业务-转入换证".equals(orderTypeName)) {
                    DriverRollinDeleteNetTask task12 = new DriverRollinDeleteNetTask(getContext(), 3);
                    task12.setOrderNo(orderNo);
                    task12.setUserName(data.getUserName());
                    task12.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-转入换证取消");
                } else if ("驾驶证业务-延期换证".equals(orderTypeName)) {
                    DriverDelayDeleteNetTask task13 = new DriverDelayDeleteNetTask(getContext(), 3);
                    task13.setOrderNo(orderNo);
                    task13.setUserName(data.getUserName());
                    task13.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-延期换证取消");
                } else if ("驾驶证业务-延期审验".equals(orderTypeName)) {
                    DriverCheckDeleteNetTask task14 = new DriverCheckDeleteNetTask(getContext(), 3);
                    task14.setOrderNo(orderNo);
                    task14.setUserName(data.getUserName());
                    task14.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-延期审验取消");
                } else if ("驾驶证业务-延期提交身体条件".equals(orderTypeName)) {
                    DriverBodyDeleteNetTask task15 = new DriverBodyDeleteNetTask(getContext(), 3);
                    task15.setOrderNo(orderNo);
                    task15.setUserName(data.getUserName());
                    task15.execute();
                    ToastUtils.showShort(getContext(), "驾驾驶证业务-延期提交身体条件取消");
                } else if ("驾驶证业务-开具驾驶人个人信息".equals(orderTypeName)) {
                    DriverInfoDeleteNetTask task16 = new DriverInfoDeleteNetTask(getContext(), 3);
                    task16.setOrderNo(orderNo);
                    task16.setUserName(data.getUserName());
                    task16.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-开具驾驶人个人信息取消");
                } else if ("驾驶证业务-开具驾驶人安全信用".equals(orderTypeName)) {
                    DriverSafeDeleteNetTask task17 = new DriverSafeDeleteNetTask(getContext(), 3);
                    task17.setOrderNo(orderNo);
                    task17.setUserName(data.getUserName());
                    task17.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-开具驾驶人安全信用取消");
                } else if ("驾驶证业务-注销".equals(orderTypeName)) {
                    DriverCancellationDeleteNetTask task18 = new DriverCancellationDeleteNetTask(getContext(), 3);
                    task18.setOrderNo(orderNo);
                    task18.setUserName(data.getUserName());
                    task18.execute();
                    ToastUtils.showShort(getContext(), "驾驶证业务-注销业务取消");
                }
            }
        });
    }

    /**
     * Called only when the intent carried the "six" model and not the "other" one; it fills both
     * the receiver and sender fields and makes the sender block visible.
     */
    private void initSixData(SixYearSearchModel sixYearSearchModel) {
        ll_send.setVisibility(View.VISIBLE);//6年免检时显示寄件信息
        // getResponse() and getData() are dereferenced without checks, so a model with no response
        // or data throws here during init.
        SixYearSearchModel.ResponseBean.DataBean recieverData = sixYearSearchModel.getResponse().getData();
        String status1 = recieverData.getAuditStatus();
        String message = null;
        // Audit status codes are mapped to display text; this mapping knows two statuses more than
        // initData's, namely the two REPLENISH codes.
        if ("APP_CREATE".equals(status1)) {
            message = "订单创建";
        } else if ("AUDIT_SUCCESS".equals(status1)) {
            message = "初审通过";
        } else if ("AUDIT_RETREAT".equals(status1)) {
            message = "初审打回修改";
        } else if ("CONFIRM_SUCCESS".equals(status1)) {
            message = "客服通过";
        } else if ("CONFIRM_FAIL".equals(status1)) {
            message = "客服不通过";
        } else if ("CONFIRM_RETREAT".equals(status1)) {
            message = "客服打回修改";
        } else if ("APP_UPDATE".equals(status1)) {
            message = "APP提交修改";
        } else if ("APP_REPLENISH".equals(status1)) {
            message = "APP提交补录";
        } else if ("CONFIRM_REPLENISH".equals(status1)) {
            message = "客服要求补录";
        } else {
            // Any other value, including null or an unknown code, shows the last message, so a new
            // server status will appear under that text.
            message = "用户已付款";
        }
        search_state.setText(message);
        search_receiveLinker.setText(recieverData.getReceiveLinker());
        search_receiveLinkMobile.setText(recieverData.getReceiveLinkMobile());
        // The shown order number is the intent extra, so the screen displays it even if the model
        // carries a different value.
        search_orderno.setText(orderNo);
        search_receivetAddr.setText(recieverData.getReceiveAddr());

        tv_time.setText(recieverData.getCreateDate());
        search_sendLinker.setText(recieverData.getSendLinker());
        search_sendLinkerMobile.setText(recieverData.getSendLinkMobile());

    }

    /**
     * Stores the response data in the field so that the cancel handlers can read the user name
     * later, then fills only the receiver-side views.
     */
    private void initData(OrderSearchModel orderSearchModel) {
        data = orderSearchModel.getResponse().getData();
        String status2 = data.getAuditStatus();
        String message = null;
        // The checks run in a fixed order and the first match wins; each code appears once, so
        // order only matters for the final else.
        if ("APP_CREATE".equals(status2)) {
            message = "订单创建";
        } else if ("AUDIT_SUCCESS".equals(status2)) {
            message = "初审通过";
        } else if ("AUDIT_RETREAT".equals(status2)) {
            message = "初审打回修改";
        } else if ("CONFIRM_SUCCESS".equals(status2)) {
            message = "客服通过";
        } else if ("CONFIRM_FAIL".equals(status2)) {
            message = "客服不通过";
        } else if ("CONFIRM_RETREAT".equals(status2)) {
            message = "客服打回修改";
        } else if ("APP_UPDATE".equals(status2)) {
            message = "APP提交修改";
        } else {
            // Besides null and unknown codes, "APP_REPLENISH" and "CONFIRM_REPLENISH" also end
            // here, because this mapping lacks them, so such orders show the same text as a paid
            // one.
            message = "用户已付款";
        }
        search_state.setText(message);
        search_receiveLinker.setText(data.getReceiveLinker());
        // This model names its fields differently from the six-year one (mobile phone and address
        // getters), and the sender fields are never filled on this path.
        search_receiveLinkMobile.setText(data.getReceiveMobilePhone());
        search_orderno.setText(orderNo);
        search_receivetAddr.setText(data.getReceiveAdrs());
        tv_time.setText(data.getCreateDate());
    }

    /**
     * Adds cost fee and post fee from orderSearchModel and opens PayActivity with the total. A null fee
     * counts as 0, but a non-numeric string throws NumberFormatException. Example: cost "10" and
     * post "12.5" give 22.5. Cost null and post "8" give 8.0.
     */
    private void payFee(int ty) {
        double fee1;
        // Fees always come from orderSearchModel; the six-year type never calls this method, so a
        // missing "other" extra makes this line throw NullPointerException.
        if(orderSearchModel.getResponse().getData().getCostFee()==null){
             fee1=0;
        }else {
            fee1 = Double.parseDouble(orderSearchModel.getResponse().getData().getCostFee());
        }
        double fee2;
        if (orderSearchModel.getResponse().getData().getPostFee()==null){
            fee2 =0;
        }else {
            fee2 = Double.parseDouble(orderSearchModel.getResponse().getData().getPostFee());
        }
        // The total is sent as text built by string concatenation, so cost "10" and post null give
        // 10.0 and the extra reads "10.0", not "10".
        double qian = fee1 + fee2;
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("qian", qian + "");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", payType);
        // This path marks the payment as coming from the full list and, unlike getPayFree, leaves
        // the current activity open, so returning from payment lands back here.
        intent.putExtra("come", "全部");
        getActivity().startActivity(intent);
    }

    /**
     * Receives the fee-query result started by the six-year pay branch and opens PayActivity with
     * the sum of both fees.
     */
    @Subscribe(tags = {@Tag("QueryMoneyNetTask_QuerySuccessFour")})
    public void getPayFree(QueryMoneyModel modle) {//金额查询
        // Unlike payFee, neither fee is checked for null; a null fee throws NullPointerException
        // and a non-numeric one throws NumberFormatException. For example post "5" and cost "20"
        // give 25.0, sent as "25.0".
        double fee = Double.parseDouble(modle.getResponse().getPostFee()) + Double.parseDouble(modle.getResponse().getCostFee());
        Intent intent = new Intent(getContext(), PayActivity.class);
        intent.putExtra("qian", fee + "");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", payType);
        // The "come" value here differs from payFee's, which lets PayActivity tell the two entry
        // paths apart.
        intent.putExtra("come", "pay");
        getContext().startActivity(intent);
        // The activity is closed right after PayActivity starts, so back navigation from payment
        // skips this screen.
        getActivity().finish();
    }

    /**
     * The six-year delete reply arrives as MyOrder_cancel, while every other type's reply below is
     * an OnlySuccessModle; the payload is not inspected by any of these handlers.
     */
    @Subscribe(tags = {@Tag("OrderDeleteNetTask_DeleteSuccessThree")})
    public void deleteSuccess1(MyOrder_cancel modle) {//6年免检

        showDeleteDialog();
    }


    /**
     * Each handler below is bound to one delete task's success tag and only shows the
     * confirmation; the tag strings must match exactly, and two of them (this one and the
     * temporary-plate one) omit the "NetTask" part that the others use.
     */
    @Subscribe(tags = {@Tag("ReplacelicenseplateDelete_SuccessThree")})
    public void deleteSuccess2(OnlySuccessModle modle) {//补领机动车牌照

        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("ChangelicenseplateDelete_SuccessThree")})
    public void deleteSuccess3(OnlySuccessModle modle) {//换领机动车牌照
        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("ReplacequalifymarkDelete_SuccessThree")})
    public void deleteSuccess4(OnlySuccessModle modle) {//补领合格标志

        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("ReplacecarlicenseDeleteNetTask_SuccessThree")})
    public void deleteSuccess5(OnlySuccessModle modle) {//补领行驶证

        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("ChangecarlicenseDeleteNetTask_SuccessThree")})
    public void deleteSuccess6(OnlySuccessModle modle) {//换领行驶证

        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("DriverLossDeleteNetTask_SuccessThree")})
    public void deleteSuccess7(OnlySuccessModle modle) {//驾驶证遗失补证
        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("DriverDamageDeleteNetTask_SuccessThree")})
    public void deleteSuccess8(OnlySuccessModle modle) {//驾驶证损毁换证
        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("DriverExpirationDeleteNetTask_SuccessThree")})
    public void deleteSuccess9(OnlySuccessModle modle) {//驾驶证期满换证

        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("DriverOverageDeleteNetTask_SuccessThree")})
    public void deleteSuccess10(OnlySuccessModle modle) {//驾驶证超龄换证
        showDeleteDialog();

    }

    /**
     * Tag for the temporary-plate deletion, also lacking "NetTask" in its name, so it must be
     * matched as written.
     */
    @Subscribe(tags = {@Tag("TempLicenseDelete_SuccessThree")})
    public void deleteSuccess11(OnlySuccessModle modle) {//车管所新车临时牌照

        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("DriverRollinDeleteNetTask_SuccessThree")})
    public void deleteSuccess12(OnlySuccessModle modle) {//驾驶证转入换证
        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("DriverDelayDeleteNetTask_SuccessThree")})
    public void deleteSuccess13(OnlySuccessModle modle) {//驾驶证延期换证
        showDeleteDialog();

    }

    @Subscribe(tags = {@Tag("DriverCheckDeleteNetTask_SuccessThree")})
    public void deleteSuccess14(OnlySuccessModle modle) {//驾驶证延期审验

        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("DriverBodyDeleteNetTask_SuccessThree")})
    public void deleteSuccess15(OnlySuccessModle modle) {//驾驶证延期提交身体条件
        showDeleteDialog();

    }

    @Subscribe(tags = {@Tag("DriverInfoDeleteNetTask_SuccessThree")})
    public void deleteSuccess16(OnlySuccessModle modle) {//驾驶证开具驾驶人个人信息
        showDeleteDialog();
    }

    @Subscribe(tags = {@Tag("DriverSafeDeleteNetTask_SuccessThree")})
    public void deleteSuccess17(OnlySuccessModle modle) {//驾驶证开具驾驶人安全信用

        showDeleteDialog();
    }

    /**
     * Last of the delete handlers; adding a new order type needs a new cancel branch, a delete
     * task and a handler like this one on that task's tag.
     */
    @Subscribe(tags = {@Tag("DriverCancellationDeleteNetTask_SuccessThree")})
    public void deleteSuccess18(OnlySuccessModle modle) {//驾驶证注销业务
        showDeleteDialog();
    }

    /**
     * Shows the cancel confirmation, tells the order list which order to refresh, and closes this
     * screen once the confirmation is dismissed.
     */
    private void showDeleteDialog() {
        // show() runs before setContentView because an AlertDialog builds its own content when
        // first shown, which would replace a layout set earlier; getWindow() is also used only
        // after the dialog exists on screen.
        AlertDialog deleteDialog = new AlertDialog.Builder(getContext()).create();
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        deleteDialog.setContentView(R.layout.dialog_cancel);
        // A null isAllCome sends the order number to the pending-payment list's refresh tag, any
        // other value to the full list's tag; subscribers use orderNo to find the cancelled order.
        if (isAllCome==null){
            RxBus.get().post("KEY_PAY_REFURBISH", orderNo);
        }else{
            RxBus.get().post("KEY_ALL_ORDER_REFURBISH", orderNo);
        }
        // The refresh event is sent before this screen is gone; the screen closes with the
        // confirmation.
        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Finishing happens on any dismissal of the dialog, whether by back key or a touch
                // outside, so the screen cannot stay open after a successful cancel.
                getActivity().finish();
            }
        });
    }
    /**
     * Hook required by BaseFragment; this screen does nothing in it.
     */
    @Override
    public void close() {

    }
}
