package com.ems.teamsun.tc.xinjiang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.model.AllOrderListModel;
import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerExpirationRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerInspectionRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerLossRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerOverageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplaceCarlicenseRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.ems.teamsun.tc.xinjiang.model.SixYearSearchModel;
import com.ems.teamsun.tc.xinjiang.model.User;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverInfoRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverSafeRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerShiftToChangeRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerlicenseLogout;
import com.ems.teamsun.tc.xinjiang.net.BaseNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangecarlicenseSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangelicenseplateSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverBodySearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCancellationSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCheckSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDelaySearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverInfoSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverLossSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverOverageSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverRollinSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverSafeSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.OrderListNetTask;
import com.ems.teamsun.tc.xinjiang.net.OrderSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacecarlicenseSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacelicenseplateSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacequalifymarkSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.TempLicenseSearchNetTask;
import com.ems.teamsun.tc.xinjiang.utils.AddressSHUtils;
import com.ems.teamsun.tc.xinjiang.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部订单：every order of the user. A row opens its detail (extra "all"); 修改 reloads the order
 * and starts its business's modify ("letter") flow with the request model rebuilt from the detail.
 */
public class AllOrderActivity extends BaseActivity {

    /** A business's modify flow: its letter type, request model class, detail task and first screen. */
    private static class Letter {
        String type;
        Class<?> model, task, screen;
    }

    private static final Map<String, Letter> LETTERS = new HashMap<>();

    /** Detail file number -> the request-model fields that keep it (each model has one of them). */
    private static final String[][] FILE_NOS = {
            {"clientSignature", "signImg", "signImgNo"},
            {"idCardBefore", "idCardBefroe", "idCardBefroeNo"},
            {"idCardBack", "idCardBackNo"},
            {"faceRecogn", "faceRecognNo"},
            {"residentBefore", "permitBefore"},
            {"residentBack", "permitBack"},
            {"drivingLicense", "drivingImgNo", "drivingLicenseNo"},
            {"drivingFaceRecogn", "dringImg", "drivingFaceImgNo", "driveFaceNo"},
            {"oldDrivingLicense", "oldDrivingImg", "oldDrivingLicenseImg", "oldDrivingLicenseImgNo", "oldDriveNo"},
            {"drivingBodyCertificate", "bodyImg"},
            {"passportInfoPhoto", "passportInfoPhotoNo"},
            {"passportSignPhoto", "passportSignPhotoNo"},
            {"enlistProof", "enlistProofNo"},
            {"passportVisa", "passportVisaNo"},
            {"factoryCertificate", "factoryCertificateNo"},
            {"receiveMobilePhone", "receiveLinkMobile"},
            {"receiveAdrs", "receivetAddr"},
    };

    static {
        letter("补领机动车号牌业务", "a", CarManagerReplacePlateRequest.class, ReplacelicenseplateSearchNetTask.class, DrivingUseActivity.class);
        letter("换领机动车号牌业务", "b", CarManagerRenewalRequest.class, ChangelicenseplateSearchNetTask.class, DrivingUseActivity.class);
        letter("补领检验合格标志业务", "c", CarManagerInspectionRequest.class, ReplacequalifymarkSearchNetTask.class, CarSelectActivity.class);
        letter("补领机动车行驶证业务", "d", CarManagerReplaceCarlicenseRequest.class, ReplacecarlicenseSearchNetTask.class, CarSelectActivity.class);
        letter("换领机动车行驶证业务", "e", CarManagerChangeCarliceselRequest.class, ChangecarlicenseSearchNetTask.class, DrivingUseActivity.class);
        letter("驾驶证业务-遗失补证", "f", CarManagerLossRequest.class, DriverLossSearchNetTask.class, OrderResidenceActivity.class);
        letter("驾驶证业务-损毁换证", "g", CarManagerDamageRequest.class, DriverDamageSearchNetTask.class, OldLicenceActivity.class);
        letter("驾驶证业务-期满换证", "h", CarManagerExpirationRequest.class, DriverExpirationSearchNetTask.class, OldLicenceActivity.class);
        letter("驾驶证业务-超龄换证", "i", CarManagerOverageRequest.class, DriverOverageSearchNetTask.class, OldLicenceActivity.class);
        letter("车管所业务-核发新车临时牌照", "j", CarManagerTemporaryRequest.class, TempLicenseSearchNetTask.class, OldLicenceActivity.class);
        letter("驾驶证业务-转入换证", "k", CarManagerShiftToChangeRequest.class, DriverRollinSearchNetTask.class, OrderResidenceActivity.class);
        letter("驾驶证业务-延期换证", "l", CarManagerPostPoneChangRequest.class, DriverDelaySearchNetTask.class, DrivingFaceActivity.class);
        letter("驾驶证业务-延期审验", "m", CarManagerDriverCheckRequest.class, DriverCheckSearchNetTask.class, DrivingFaceActivity.class);
        letter("驾驶证业务-延期提交身体条件", "n", CarManagerDriverBodyRequest.class, DriverBodySearchNetTask.class, DrivingFaceActivity.class);
        letter("驾驶证业务-开具驾驶人个人信息", "o", CarManagerDriverInfoRequest.class, DriverInfoSearchNetTask.class, OrderResidenceActivity.class);
        letter("驾驶证业务-开具驾驶人安全信用", "p", CarManagerDriverSafeRequest.class, DriverSafeSearchNetTask.class, OrderResidenceActivity.class);
        letter("驾驶证业务-注销", "q", CarManagerlicenseLogout.class, DriverCancellationSearchNetTask.class, OldLicenceActivity.class);
    }

    private static void letter(String orderTypeName, String type, Class<?> model, Class<?> task, Class<?> screen) {
        Letter letter = new Letter();
        letter.type = type;
        letter.model = model;
        letter.task = task;
        letter.screen = screen;
        LETTERS.put(orderTypeName, letter);
    }

    private OrderAdapter adapter;
    /** The row clicked last and whether it was 修改; the detail replies do not say which row they belong to. */
    private String orderNo, orderTypeName;
    private boolean isModify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitle(R.string.all_order_title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_order_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter(this);
        rv.setAdapter(adapter);
        // On the bus for the whole life of the list: refreshes arrive while a detail or flow is on top.
        RxBus.get().register(this);
        getAllOrder();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void getAllOrder() {
        OrderListNetTask task = new OrderListNetTask(this, 2);
        task.setUserName(User.getUser().getUserName());
        task.execute();
    }

    @Subscribe(tags = {@Tag(OrderListNetTask.BUS_KEY_ORDER_LIST_SUCCESS_TWO)})
    public void getListData(AllOrderListModel model) {
        adapter.data = model.getResponse().getData();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(tags = {@Tag("KEY_ALL_ORDER_REFURBISH")})
    public void refurbish(String key) {
        getAllOrder();
    }

    /** Loads the row's order through its business's detail task; the reply opens the detail or the modify flow. */
    private void search(AllOrderListModel.ResponseBean.DataBean row, boolean modify) {
        orderNo = row.getOrderNo();
        orderTypeName = row.getOrderTypeName();
        isModify = modify;
        Letter letter = LETTERS.get(orderTypeName);
        if ("6年免检业务".equals(orderTypeName) && !modify) {
            OrderSearchNetTask task = new OrderSearchNetTask(this, 1);
            task.setOrderNo(orderNo);
            task.execute();
        } else if (letter == null) {
            ToastUtils.showShort(this, getString(R.string.order_not_modify));
        } else {
            try {
                BaseNetTask<?> task = (BaseNetTask<?>) letter.task.getConstructor(Context.class, int.class).newInstance(this, 2);
                letter.task.getMethod("setOrderNo", String.class).invoke(task, orderNo);
                letter.task.getMethod("setUserName", String.class).invoke(task, row.getUserName());
                task.execute();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Subscribe(tags = {@Tag(OrderSearchNetTask.BUS_KEY_All_SUCCESS)})
    public void getSixData(SixYearSearchModel model) {
        Intent intent = new Intent(this, OrderSearchWaitPayActivity.class);
        intent.putExtra("six", model);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderTypeName", orderTypeName);
        intent.putExtra("all", "all");
        startActivity(intent);
    }

    @Subscribe(tags = {@Tag(ReplacelicenseplateSearchNetTask.BUS_KEY_REPLACE_LICENSE_PLATE_SEARCH_SUCCESS_TWO),
            @Tag(ChangelicenseplateSearchNetTask.BUS_KEY_CHANGE_LICENSE_PLATE_SEARCH_SUCCESS_TWO),
            @Tag(ReplacequalifymarkSearchNetTask.BUS_KEY_REPLACE_QUALIFY_MARK_SEARCH_SUCCESS_TWO),
            @Tag(ReplacecarlicenseSearchNetTask.BUS_KEY_REPLACE_CAR_LICENSE_SEARCH_SUCCESS_TWO),
            @Tag(ChangecarlicenseSearchNetTask.BUS_KEY_CHANGE_CAR_LICENSE_SEARCH_SUCCESS_TWO),
            @Tag(DriverLossSearchNetTask.BUS_KEY_DRIVER_LOSS_SEARCH_SUCCESS_TWO),
            @Tag(DriverDamageSearchNetTask.BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_TWO),
            @Tag(DriverExpirationSearchNetTask.BUS_KEY_DRIVER_EXPIRATION_SEARCH_SUCCESS_TWO),
            @Tag(DriverOverageSearchNetTask.BUS_KEY_DRIVER_OVERAGE_SEARCH_SUCCESS_TWO),
            @Tag(TempLicenseSearchNetTask.BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_TWO),
            @Tag(DriverRollinSearchNetTask.BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_TWO),
            @Tag(DriverDelaySearchNetTask.BUS_KEY_DRIVER_DELAY_SEARCH_SUCCESS_TWO),
            @Tag(DriverCheckSearchNetTask.BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_TWO),
            @Tag(DriverBodySearchNetTask.BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_TWO),
            @Tag(DriverInfoSearchNetTask.BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_TWO),
            @Tag(DriverSafeSearchNetTask.BUS_KEY_DRIVER_SAFE_SEARCH_SUCCESS_TWO),
            @Tag(DriverCancellationSearchNetTask.BUS_KEY_DRIVER_SEARCH_SUCCESS_TWO)})
    public void getDetailData(OrderSearchModel model) {
        if (!isModify) {
            Intent intent = new Intent(this, OrderSearchWaitPayActivity.class);
            intent.putExtra("other", model);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderTypeName", orderTypeName);
            intent.putExtra("all", "all");
            startActivity(intent);
            return;
        }
        Letter letter = LETTERS.get(orderTypeName);
        JsonObject detail = new Gson().toJsonTree(model.getResponse().getData()).getAsJsonObject();
        for (String[] fileNo : FILE_NOS) {
            if (detail.has(fileNo[0])) {
                for (int i = 1; i < fileNo.length; i++) {
                    detail.add(fileNo[i], detail.get(fileNo[0]));
                }
            }
        }
        if (!detail.has("receiveDistName") && detail.has("receiveDistCode")) {
            detail.addProperty("receiveDistName", distName(detail.get("receiveDistCode").getAsString()));
        }
        detail.addProperty("orderNo", orderNo);
        // Non-null: the flow's last screen then refreshes this list (KEY_ALL_ORDER_REFURBISH).
        detail.addProperty("isAllCome", "all");
        Object request;
        try {
            request = letter.model.newInstance();
            for (String field : detail.keySet()) {
                try {
                    letter.model.getMethod("set" + Character.toUpperCase(field.charAt(0)) + field.substring(1), String.class)
                            .invoke(request, detail.get(field).getAsString());
                } catch (NoSuchMethodException e) {
                    // a field this business does not keep
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MyApplication.saveModel(FlowModels.key(letter.type), request, null);
        Class<?> screen = letter.screen;
        String plateType = detail.has("licensePlateType") ? detail.get("licensePlateType").getAsString() : "";
        if (screen == CarSelectActivity.class && !plateType.startsWith("CAR_")) {
            screen = MotoSelectActivity.class;
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra("type", letter.type);
        startActivity(intent);
    }

    /** The address picker's text of a district code (province, city, district), or the code when unknown. */
    private String distName(String code) {
        AddressSHUtils address = AddressSHUtils.getInstance(this);
        for (int i = 0; i < address.options1Items.size(); i++) {
            for (String city : address.options2Items.get(i)) {
                for (Map.Entry<String, String> district : address.mDistrictAllMap.get(city).entrySet()) {
                    if (district.getValue().equals(code)) {
                        return address.options1Items.get(i).getPickerViewText() + city + district.getKey();
                    }
                }
            }
        }
        return code;
    }

    /** The rows: business, number and time; a tap opens the detail, 修改 the modify flow. */
    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {

        private final Context context;
        private List<AllOrderListModel.ResponseBean.DataBean> data;

        OrderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_all, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final AllOrderListModel.ResponseBean.DataBean row = data.get(position);
            holder.tv_title.setText(row.getOrderTypeName());
            holder.tv_num.setText(row.getOrderNo());
            holder.tv_time.setText(row.getCreateDate());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(row, false);
                }
            });
            holder.tv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(row, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title, tv_num, tv_time, tv_modify;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_all_order_title);
                tv_num = (TextView) itemView.findViewById(R.id.tv_all_order_num);
                tv_time = (TextView) itemView.findViewById(R.id.tv_all_order_time);
                tv_modify = (TextView) itemView.findViewById(R.id.tv_all_order_modify);
            }
        }
    }
}
