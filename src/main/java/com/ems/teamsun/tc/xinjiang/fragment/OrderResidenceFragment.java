/*
 * Collects a receiver's name, phone, district and street address for one of many vehicle or driver
 * services chosen by the intent's "type" code. It fetches that service's fees, then saves the
 * service's request model and opens its signing screen with the total fee. onActivityCreated
 * registers one inner RxBus subscriber per type group and asks MyApplication.getModel for the
 * saved model; for letter codes the subscriber also copies the saved receiver fields and fees into
 * the form. Each change to textView_addr, from the picker or from a prefill, fires the watcher
 * that starts the fee query. onDestroyView unregisters the same subscriber.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.SignBossActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignChangeLicnseActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignDamageActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignDriverSafeActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignExamineActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignExpiraActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignInfoActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignInspectionActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignLogoutActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignLossActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignOverActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignPostPoneActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignRenewaLicenselActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignRenewalActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignReplace2Activity;
import com.ems.teamsun.tc.xinjiang.activity.SignShiftInChangeActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignSubmitActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignTemporaryActivity;
import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerExpirationRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerInspectionRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerLossRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerOverageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerQiyeIdentityRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplaceCarlicenseRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.PublicApplyPayModle;
import com.ems.teamsun.tc.xinjiang.model.QueryMoneyModel;
import com.ems.teamsun.tc.xinjiang.model.SaveMeseegeModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverInfoRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverSafeRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerShiftToChangeRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerlicenseLogout;
import com.ems.teamsun.tc.xinjiang.net.PublicApplyPayNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryMoneyNetTask;
import com.ems.teamsun.tc.xinjiang.utils.AddressSHUtils;
import com.ems.teamsun.tc.xinjiang.utils.KeyboardUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Type branching is repeated in five places, each written on its own: the view setup in init, the
 * address watcher in init, the submit branches in onClick, the registration in onActivityCreated
 * and the unregistration in onDestroyView. Digit codes and letter codes of one service share a fee
 * query, a request model and a save key. A new service code must therefore be added to all five
 * places with the same grouping. If it is left out of one, its model never arrives, its fee is
 * never fetched, or its subscriber is never unregistered.
 */
public class OrderResidenceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * textView_addr shows the picked district name and, through its watcher, triggers the fee
     * query. textView_costFee and textView_postFee show the fees and are read back as strings on
     * submit. An empty cost text is treated there as a failed fee fetch, while the postage text is
     * never checked.
     */
    private TextView tv_name, tv_linpai, tv_cost, textView_addr, textView_costFee, textView_postFee;
    /**
     * editText_name, editText_phone and editText_addr hold the receiver name, phone and street
     * address. onClick checks each for emptiness, in that order, and copies them into the
     * service's request model; the letter-code subscribers fill them from a saved model.
     */
    private EditText editText_name, editText_phone, editText_addr, editText_post;
    private View view, view_type, view_last;
    private Button button_upload;
    /**
     * linerLayout_type and view_type are made visible only for types "10" and "j".
     * linerLayout_post and view_last are hidden for "01" and "02", whose pay quote sets only the
     * cost text and leaves no postage to show.
     */
    private LinearLayout linearLayout, linerLayout_post, linerLayout_type;
    /**
     * Shared address source: its three picker lists fill the district picker, and its name-to-code
     * maps turn the picked province, city and district names into codes.
     */
    private AddressSHUtils addressUtils;

    /**
     * Service code from the intent. Nearly every method branches on type.equals, so the "type"
     * extra must be present; a missing extra leaves type null and the first comparison throws
     * NullPointerException.
     */
    private String type;
    /**
     * Vehicle and owner phone from the intent. Only types "01" and "02" use them, writing them
     * into the request and the intent, so they may be null for every other type.
     */
    private String car;
    /**
     * Filled by the district picker on each confirm. DistrictID always receives the same value as
     * receiveDistCode.
     */
    private String CityID, ProvinceID, DistrictID;
    /**
     * receiveDistCode holds the picked or restored district code. Its first two characters feed
     * setIsShanghai in the plate, licence and inspection queries, and it is written into every
     * request model on submit. orderNo comes from the pay quote for types "01" and "02".
     */
    private String adrr, receiveDistCode, sendDistCode, orderNo;
    /**
     * Takes the value 0 or 1, worked out by MyEvent11 to MyEvent14 from their saved model and
     * passed as the "sendType" extra for those services. It stays at its default 0 if no
     * subscriber sets it.
     */
    private int sendType;
    /**
     * Each BUS_KEY constant is the tag of one inner subscriber, and onActivityCreated passes the
     * same value as a string literal to MyApplication.getModel. Values do not always match names:
     * BUS_KEY_GET_CAR_RENEWAL is "BUS_KEY_GET_CAR_RENEWAl" and BUS_KEY_GET_CAR_LOGOUT is
     * "bus_key_logout". The literals repeat those exact spellings, so a change to a value must be
     * made in both places or the subscriber stops receiving.
     */
    public static final String BUS_KEY_GET_CAR_RESIDENCE = "BUS_KEY_GET_CAR_RESIDENCE";
    public static final String BUS_KEY_GET_CAR_RENEWAL = "BUS_KEY_GET_CAR_RENEWAl";
    public static final String BUS_KEY_GET_CAR_RESIDENCELIC = "BUS_KEY_GET_CAR_RESIDENCElic";
    public static final String BUS_KEY_GET_CAR_RENEWALLIC = "BUS_KEY_GET_CAR_RENEWAllic";
    public static final String BUS_KEY_GET_CAR_INSPECTION = "BUS_KEY_GET_CAR_INSPECTION";//上门验车
    public static final String BUS_KEY_GET_CAR_LOSS = "BUS_KEY_GET_CAR_LOSS";//挂失
    public static final String BUS_KEY_GET_CAR_DAMAGE = "BUS_KEY_GET_CAR_DAMAGE";//损毁
    public static final String BUS_KEY_GET_CAR_EXPIRATION = "BUS_KEY_GET_CAR_EXPIRATION";//过期失效
    public static final String BUS_KEY_GET_CAR_OVERAGE = "BUS_KEY_GET_CAR_OVERAGE";//超分
    public static final String BUS_KEY_GET_CAR_TEMPORARY = "BUS_KEY_GET_CAR_TEMPORARY";//申请临牌
    public static final String BUS_KEY_GET_CAR_QIYE_JIECHUDIYA = "BUS_KEY_GET_CAR_QIYE_JIECHUDIYA";//企业证明接触抵押
    public static final String BUS_KEY_GET_CAR_SHIFT_IN = "BUS_KEY_GET_CAR_SHIFT_IN";//车辆转入
    public static final String BUS_KEY_GET_CAR_POST_PONECHANGE = "BUS_KEY_GET_CAR_POST_PONECHANGE";//延期换证
    public static final String BUS_KEY_GET_CAR_POST_PONEEXAMINE = "BUS_KEY_GET_CAR_POST_PONEEXAMINE";//延期审验
    /**
     * Tag for MyEvent14, which serves types "14" and "n".
     */
    public static final String BUS_KEY_GET_CAR_POST_PONESUBMIT = "BUS_KEY_GET_CAR_POST_PONESUBMIT";
    public static final String BUS_KEY_GET_CAR_DRIV_INFO = "BUS_KEY_GET_CAR_DRIV_INFO";//驾驶员信息变更
    public static final String BUS_KEY_GET_CAR_DRIV_SAFE = "BUS_KEY_GET_CAR_DRIV_SAFE";//安全技术培训
    public static final String BUS_KEY_GET_CAR_LOGOUT = "bus_key_logout";//注销

    /**
     * money is the total handed to the signing screen as "qian". It is postage plus cost from a
     * fee query, the pay fee for types "01" and "02", or the sum of the saved fees restored by a
     * letter-code subscriber, whichever came last.
     */
    private double money, gbf, yf;
    private String ownerPhone;
    private String tempLicenseType;
    /**
     * Temporary plate code "1", "2" or "3". It is set from the dialog index or restored by
     * MyEventTem, copied into the temporary request on submit, and null until one of these runs.
     */
    private String linPaiType;

    /**
     * Request models, one per service. Each stays null until its subscriber receives a model.
     * onClick null-checks all but the identity model, so a digit type whose model never arrives
     * still opens its signing screen, but the receiver fields are neither stored nor saved.
     */
    private CarManagerLossRequest mCarManagerLossRequest;
    private CarManagerDamageRequest mCarManagerDamageRequest;
    private CarManagerExpirationRequest mCarManagerExpirationRequest;
    private CarManagerRenewalRequest mCarManagerRenewalRequest;
    private CarManagerInspectionRequest mCarManagerInspectionRequest;
    private CarManagerReplacePlateRequest mCarManagerReplacePlateRequest;
    private CarManagerReplaceCarlicenseRequest mCarManagerReplaceCarlicenseRequest;
    private CarManagerChangeCarliceselRequest mCarManagerChangeCarliceselRequest;
    private CarManagerOverageRequest mCarManagerOverageRequest;
    private CarManagerTemporaryRequest mCarManagerTemporaryRequest;
    /**
     * Read without a null check by queryRequest01 and by the "01" and "02" submit branches.
     * MyEventdiya must therefore have delivered it before a district is picked or the button is
     * pressed.
     */
    private CarManagerQiyeIdentityRequest mCarManagerQiyeIdentityRequest;
    private CarManagerShiftToChangeRequest mCarManagerShiftToChangeRequest;
    private CarManagerPostPoneChangRequest mCarManagerPostPoneChangRequest;
    private CarManagerDriverCheckRequest mCarManagerDriverCheckRequest;
    private CarManagerDriverBodyRequest mCarManagerDriverBodyRequest;
    private CarManagerDriverInfoRequest mCarManagerDriverInfoRequest;
    private CarManagerDriverSafeRequest mCarManagerDriverSafeRequest;
    private CarManagerlicenseLogout mCarManagerlicenseLogout;

    /**
     * Subscriber holders. onActivityCreated creates and registers only the one that matches type,
     * so the others stay null. onDestroyView picks the same holder through the same grouping.
     */
    MyEvent myEvent;
    MyEventU myEventU;
    MyEvents myEvents;
    MyEventsUU myEventsUU;
    MyEventsA myEventsA;
    MyEventsz myEventsz;
    MyEventszz myEventszz;
    MyEvent8 myEvent8;
    MyEvent9 myEvent9;
    MyEventTem myEventTem;
    MyEventdiya myEventdiya;
    MyEvent11 myEvent11;
    MyEvent12 myEvent12;
    MyEvent13 myEvent13;
    MyEvent14 myEvent14;
    MyEvent15 myEvent15;
    MyEvent16 myEvent16;
    MyEvent17 myEvent17;
    /**
     * Vehicle list, single entry and wrapper for the pay quote. init creates them only for types
     * "01" and "02", which are the only types that reach queryRequest01.
     */
    private List<SaveMeseegeModle.DataBean> data;
    private SaveMeseegeModle.DataBean dataBean;
    private SaveMeseegeModle saveMeseegeModle;

    @Override
    public int settingViewById() {

        return R.layout.fragment_order_residence;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.order;
    }

    @Override
    public void init() {

        // Read before any view setup because the visibility branches and the address watcher below
        // both depend on it.
        type = getBaseActivity().getIntent().getStringExtra("type");
        Log.e("TYPE", type);

        // car and ownerPhone are used only by types "01" and "02" and may be absent for the others
        // without harm here.
        car = getBaseActivity().getIntent().getStringExtra("car");
        ownerPhone = getBaseActivity().getIntent().getStringExtra("ownerPhone");
        Log.e("重要参数AAA", car + "和" + ownerPhone);

        addressUtils = AddressSHUtils.getInstance(getBaseActivity());
        linearLayout = getMainView().findViewById(R.id.postcode);
        linerLayout_post = getMainView().findViewById(R.id.linerLayout_post);
        linerLayout_type = getMainView().findViewById(R.id.linerLayout_type);
        view_last = getMainView().findViewById(R.id.view_last);
        view_type = getMainView().findViewById(R.id.view_type);
        tv_cost = getMainView().findViewById(R.id.tv_cost);
        tv_linpai = getMainView().findViewById(R.id.labar_job222);
        view = getMainView().findViewById(R.id.line_view);
        textView_addr = getMainView().findViewById(R.id.tv_address);
        tv_name = getMainView().findViewById(R.id.tv_name);
        textView_costFee = getMainView().findViewById(R.id.labar_compey22);
        textView_postFee = getMainView().findViewById(R.id.labar_job22);
        editText_name = getMainView().findViewById(R.id.labar_name22);
        editText_phone = getMainView().findViewById(R.id.labar_number2);
        editText_addr = getMainView().findViewById(R.id.tv_Maddress);
        button_upload = getMainView().findViewById(R.id.btn_nextStep);
        editText_post = getMainView().findViewById(R.id.et_postcode);
        // Temporary plate types relabel the owner row and show the plate type row, whose tv_linpai
        // opens the type dialog. Type "10" cannot be submitted until a type has been chosen there.
        if (type.equals("10") || type.equals("j")) {
            tv_name.setText("机动车所有人");
            linerLayout_type.setVisibility(View.VISIBLE);
            view_type.setVisibility(View.VISIBLE);
        }
        // Types "01" and "02" relabel the fee row and hide the postage row. They also allocate the
        // vehicle list that queryRequest01 clears and refills on each district pick; without this
        // allocation queryRequest01 would throw NullPointerException.
        if (type.equals("01") || type.equals("02")) {
            tv_cost.setText("费用");
            linerLayout_post.setVisibility(View.GONE);
            view_last.setVisibility(View.GONE);
            data = new ArrayList<>();
            dataBean = new SaveMeseegeModle.DataBean();
            saveMeseegeModle = new SaveMeseegeModle();
        }
        // All these clicks go to onClick, which dispatches on the view id.
        tv_linpai.setOnClickListener(this);//临牌类型
        editText_post.setOnClickListener(this);
        button_upload.setOnClickListener(this);
        textView_addr.setOnClickListener(this);//地址
        // Only afterTextChanged does any work. It runs on every setText of textView_addr, whether
        // from the picker or from a prefill subscriber, so each district change starts a new fee
        // query for the current type.
        textView_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dispatch by type, where a letter code reuses the query of its digit code. "1"
                // and "a" both reach queryRequest, and "11" and "aa" both reach queryRequest11.
                // "11" is the motorbike plate case, while "111" reaches query11. A code that
                // matches no branch starts no query.
                if (type.equals("1")) {
                    queryRequest();
                } else if (type.equals("2")) {
                    queryRequest2();
                } else if (type.equals("11")) {
                    queryRequest11();
                } else if (type.equals("22")) {
                    queryRequest22();
                } else if (type.equals("4")) {
                    queryRequest4();
                } else if (type.equals("5")) {
                    queryRequest5();
                } else if (type.equals("44")) {
                    queryRequest44();
                } else if (type.equals("55")) {
                    queryRequest55();
                } else if (type.equals("3")) {
                    queryRequest3();
                } else if (type.equals("33")) {
                    queryRequest33();
                } else if (type.equals("a")) {
                    queryRequest();
                } else if (type.equals("b")) {
                    queryRequest2();
                } else if (type.equals("c")) {
                    queryRequest3();
                } else if (type.equals("d")) {
                    queryRequest4();
                } else if (type.equals("e")) {
                    queryRequest5();
                } else if (type.equals("aa")) {
                    queryRequest11();
                } else if (type.equals("bb")) {
                    queryRequest22();
                } else if (type.equals("cc")) {
                    queryRequest33();
                } else if (type.equals("dd")) {
                    queryRequest44();
                } else if (type.equals("ee")) {
                    queryRequest55();
                } else if (type.equals("6") || type.equals("f")) {
                    // From "6" on, each branch pairs one digit code with one letter code and calls
                    // a query that sends only an order type code.
                    queryRequest6();
                } else if (type.equals("7") || type.equals("g")) {
                    queryRequest7();
                } else if (type.equals("8") || type.equals("h")) {
                    queryRequest8();
                } else if (type.equals("9") || type.equals("i")) {
                    queryRequest9();
                } else if (type.equals("10") || type.equals("j")) {
                    queryRequest10();
                } else if (type.equals("01") || type.equals("02")) {
                    // Types "01" and "02" ask for a pay quote built from the identity model
                    // instead of a fee query.
                    queryRequest01();
                } else if (type.equals("111") || type.equals("k")) {
                    query11();
                } else if (type.equals("12") || type.equals("l")) {
                    query12();
                } else if (type.equals("13") || type.equals("m")) {
                    query13();
                } else if (type.equals("14") || type.equals("n")) {
                    query14();
                } else if (type.equals("15") || type.equals("o")) {
                    query15();
                } else if (type.equals("16") || type.equals("p")) {
                    query16();
                } else if (type.equals("17") || type.equals("q")) {
                    query17();
                }
            }
        });
        // Caps the phone at 11 characters. Combined with onClick's check for fewer than 11
        // characters, only exactly 11 characters get through.
        editText_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    /**
     * Fee query for order code XJCGS-RLP with no car type. The first two characters of
     * receiveDistCode choose the flag: "311234" gives "1" and "651234" gives "0". receiveDistCode
     * must hold at least two characters: null throws NullPointerException and a shorter string
     * throws StringIndexOutOfBoundsException. That is why the picker and the subscribers assign it
     * before they set textView_addr.
     */
    private void queryRequest() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-RLP");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }

    /**
     * Same district flag as queryRequest, but for order code XJCGS-CLP and with 6 instead of 5 as
     * the task's second argument. It is reached by "2" and "b".
     */
    private void queryRequest2() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 6);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-CLP");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }

    /**
     * Same as queryRequest2 but for order code XJCGS-RQM. It is reached by "3" and "c".
     */
    private void queryRequest3() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 6);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-RQM");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }

    /**
     * Motorbike form of queryRequest: the same order code and district flag, plus car type
     * MOTORBIKE. It is reached by "11" and "aa".
     */
    private void queryRequest11() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-RLP");
        queryMoneyNetTask.setCarType("MOTORBIKE");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }


    /**
     * Motorbike form of queryRequest2, reached by "22" and "bb".
     */
    private void queryRequest22() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 6);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-CLP");
        queryMoneyNetTask.setCarType("MOTORBIKE");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }

    /**
     * Motorbike form of queryRequest3, reached by "33" and "cc".
     */
    private void queryRequest33() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 6);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-RQM");
        queryMoneyNetTask.setCarType("MOTORBIKE");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }


    /**
     * Fee query for XJCGS-RCL with the district flag, reached by "4" and "d".
     */
    private void queryRequest4() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-RCL");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }

    /**
     * Fee query for XJCGS-CCL with second argument 6 and the district flag, reached by "5" and
     * "e".
     */
    private void queryRequest5() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 6);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-CCL");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }

    /**
     * Motorbike form of queryRequest4, reached by "44" and "dd".
     */
    private void queryRequest44() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-RCL");
        queryMoneyNetTask.setCarType("MOTORBIKE");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }

    /**
     * Motorbike form of queryRequest5, reached by "55" and "ee".
     */
    private void queryRequest55() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 6);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-CCL");
        queryMoneyNetTask.setCarType("MOTORBIKE");
        String provinceCode = receiveDistCode.substring(0, 2);
        if (provinceCode.equals("31")) {
            queryMoneyNetTask.setIsShanghai("1");
        } else {
            queryMoneyNetTask.setIsShanghai("0");
        }
        queryMoneyNetTask.execute();
    }


    /**
     * From here on the queries send only an order type code. receiveDistCode is not read, so a
     * district pick serves only as the trigger and cannot fail on a short code. This one serves
     * "6" and "f".
     */
    private void queryRequest6() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DLO");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-DDA, for "7" and "g".
     */
    private void queryRequest7() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DDA");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-DEX, for "8" and "h".
     */
    private void queryRequest8() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DEX");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-DOV, for "9" and "i".
     */
    private void queryRequest9() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DOV");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-CTL, for "10" and "j". The plate type chosen in the dialog is not part of
     * this query, so changing it does not change the fee.
     */
    private void queryRequest10() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-CTL");
        queryMoneyNetTask.execute();
    }

    /**
     * Builds a one-vehicle pay request for the company named in the saved identity model and sends
     * it with role type "2". querySuccess(PublicApplyPayModle) reads the pay fee and pay number
     * from a response of that type.
     */
    private void queryRequest01() {
        // Throws NullPointerException if MyEventdiya has not stored the identity model yet.
        String company1 = mCarManagerQiyeIdentityRequest.getCompany();
        // dataBean is the single entry, reused on every call with the intent's car and auth type
        // "2". A null car from the intent is passed through as it is.
        dataBean.setCar(car);
        dataBean.setAuthType("2");
        // Runs on every district pick: the one vehicle is listed once.
        data.clear();
        data.add(dataBean);
        saveMeseegeModle.setCars(data);
        // Second argument 1 for this task. The company comes from the saved model rather than from
        // any form field.
        PublicApplyPayNetTask request = new PublicApplyPayNetTask(getContext(), 1);
        request.setModle(saveMeseegeModle);
        request.setCompany(company1);
        request.setRoleType("2");
        request.execute();
    }

    /**
     * Order code XJCGS-DRI, for "111" and "k".
     */
    private void query11() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DRI");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-DDE, for "12" and "l".
     */
    private void query12() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DDE");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-DDC, for "13" and "m".
     */
    private void query13() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DDC");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-DDB, for "14" and "n".
     */
    private void query14() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DDB");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-DIN, for "15" and "o".
     */
    private void query15() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DIN");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-DSA, for "16" and "p".
     */
    private void query16() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DSA");
        queryMoneyNetTask.execute();
    }

    /**
     * Order code XJCGS-DCA, for "17" and "q".
     */
    private void query17() {
        QueryMoneyNetTask queryMoneyNetTask = new QueryMoneyNetTask(getContext(), 5);
        queryMoneyNetTask.setOrderTypeCode("XJCGS-DCA");
        queryMoneyNetTask.execute();
    }

    /**
     * Pay quote result for types "01" and "02". money becomes the parsed pay fee and orderNo the
     * pay number, which the "01" and "02" submits store. Only the cost view is written, so a fee
     * of "150" shows as "150.0". A null pay fee throws NullPointerException and a non-numeric one
     * NumberFormatException.
     */
    @Subscribe(tags = {@Tag("PublicApplyPayNetTaskOne——sucuess")})
    public void querySuccess(PublicApplyPayModle publicApplyPayModle) {
        money = Double.parseDouble(publicApplyPayModle.getResponse().getData().getPayFee());
        orderNo = publicApplyPayModle.getResponse().getData().getPayNo();
        textView_costFee.setText(money + "");
    }


    /**
     * Fee query result: money is postage plus cost, and both views show the parsed values. postFee
     * "12" and costFee "20" give money 32.0 and the texts "12.0" and "20.0". parseDouble throws on
     * a null or non-numeric fee. This handler and querySuccess2 do the same work under different
     * tags, so either tag leads to the same update here.
     */
    @Subscribe(tags = {@Tag("QueryMoneyNetTask_QuerySuccessFIVE")})
    public void querySuccess(QueryMoneyModel queryMoneyModel) {
        money = Double.parseDouble(queryMoneyModel.getResponse().getPostFee()) +
                Double.parseDouble(queryMoneyModel.getResponse().getCostFee());
        textView_postFee.setText(Double.parseDouble(queryMoneyModel.getResponse().getPostFee()) + "");
        textView_costFee.setText(Double.parseDouble(queryMoneyModel.getResponse().getCostFee()) + "");
        // money is computed a second time from the same inputs and gets the same value.
        money = Double.parseDouble(queryMoneyModel.getResponse().getPostFee()) +
                Double.parseDouble(queryMoneyModel.getResponse().getCostFee());
        // Both fee views are disabled once a result is shown, and nothing in this fragment enables
        // them again.
        textView_costFee.setEnabled(false);
        textView_postFee.setEnabled(false);
    }

    /**
     * Same handling as querySuccess, for a result posted under the SIX tag.
     */
    @Subscribe(tags = {@Tag("QueryMoneyNetTask_QuerySuccessSIX")})
    public void querySuccess2(QueryMoneyModel queryMoneyModel) {
        money = Double.parseDouble(queryMoneyModel.getResponse().getPostFee()) +
                Double.parseDouble(queryMoneyModel.getResponse().getCostFee());
        textView_postFee.setText(Double.parseDouble(queryMoneyModel.getResponse().getPostFee()) + "");
        textView_costFee.setText(Double.parseDouble(queryMoneyModel.getResponse().getCostFee()) + "");
        money = Double.parseDouble(queryMoneyModel.getResponse().getPostFee()) +
                Double.parseDouble(queryMoneyModel.getResponse().getCostFee());
        textView_costFee.setEnabled(false);
        textView_postFee.setEnabled(false);
    }

    /**
     * Holds nothing to release; subscriber cleanup is done in onDestroyView.
     */
    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the district row, the submit button and the plate type row.
        // Clicks on any other view with this listener match no case and do nothing.
        switch (v.getId()) {
            case R.id.tv_address:
                // toggleSoftInput flips the keyboard state rather than only hiding it.
                // ShowPickerView then calls KeyboardUtils.hideSoftInput after the picker is shown.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //得到InputMethodManager的实例
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                ShowPickerView();
                break;
            case R.id.btn_nextStep:

                // Checks run in this order and stop at the first failure with a toast: name,
                // phone, district, street address, cost fee, phone length. The type branch is
                // reached only when all of them pass.
                if (TextUtils.isEmpty(editText_name.getText().toString())) {
                    Toast.makeText(getActivity(), "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editText_phone.getText().toString())) {
                    Toast.makeText(getActivity(), "请填写收件人电话", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(textView_addr.getText().toString())) {
                    Toast.makeText(getActivity(), "请选择地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editText_addr.getText().toString())) {
                    Toast.makeText(getActivity(), "请填写收件详细地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(textView_costFee.getText().toString())) {
                    // An empty cost text means no fee result has been shown, for example before
                    // any district pick or when the query has not answered.
                    Toast.makeText(getActivity(), "获取资费失败，请检查网络", Toast.LENGTH_SHORT).show();

                } else if (editText_phone.getText().toString().length() < 11) {
                    // Shown when the phone has fewer than 11 characters. With the 11-character
                    // filter, 10 digits stop here and 11 go on.
                    Toast.makeText(getActivity(), "请输入完整手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // Each branch below follows one pattern. It copies the fees, street address,
                    // district code, phone and name into the service's request model if that model
                    // has arrived, and saves it under the key that onActivityCreated reads back.
                    // It then opens the service's signing screen with the type and money as
                    // "qian"; for example 32.0 becomes "32.0".
                    if (type.equals("1") || type.equals("11")) {
                        if (mCarManagerReplacePlateRequest != null) {
                            mCarManagerReplacePlateRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerReplacePlateRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerReplacePlateRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerReplacePlateRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerReplacePlateRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerReplacePlateRequest.setReceiveLinker(editText_name.getText().toString());
                            // KEY_SAVE_MODEL_REPLACE is the key onActivityCreated reads for "1",
                            // "11", "a" and "aa", so a later letter-code visit restores what is
                            // saved here.
                            MyApplication.saveModel("KEY_SAVE_MODEL_REPLACE", mCarManagerReplacePlateRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignReplace2Activity.class);
                        // The extra is "1" for both "1" and "11".
                        intent.putExtra("type", "1");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("2") || type.equals("22")) {
                        // Renewal for "2" and "22". The street address goes into setReceivetAddr,
                        // and the same address also travels to the signing screen as the "addr"
                        // extra.
                        if (mCarManagerRenewalRequest != null) {
                            mCarManagerRenewalRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerRenewalRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerRenewalRequest.setReceivetAddr(editText_addr.getText().toString());
                            mCarManagerRenewalRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerRenewalRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerRenewalRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL", mCarManagerRenewalRequest, null);
                        }
                        String addr = editText_addr.getText().toString();
                        Log.e("addr", addr);
                        Intent intent = new Intent(getActivity(), SignRenewalActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("addr", addr);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("3") || type.equals("33")) {
                        // Inspection for "3" and "33", which also passes the street address as
                        // "addr". It is saved under KEY_SAVE_MODEL_INSPECTION.
                        if (mCarManagerInspectionRequest != null) {
                            mCarManagerInspectionRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerInspectionRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerInspectionRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerInspectionRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerInspectionRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerInspectionRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_INSPECTION", mCarManagerInspectionRequest, null);
                        }
                        String addr = editText_addr.getText().toString();
                        Log.e("addr", addr);
                        Intent intent = new Intent(getActivity(), SignInspectionActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("addr", addr);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("4") || type.equals("44")) {
                        // Licence replacement for "4" and "44", saved under
                        // KEY_SAVE_MODEL_REPLACELICENSE, the key that MyEventU is loaded from.
                        if (mCarManagerReplaceCarlicenseRequest != null) {
                            mCarManagerReplaceCarlicenseRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerReplaceCarlicenseRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerReplaceCarlicenseRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerReplaceCarlicenseRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerReplaceCarlicenseRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerReplaceCarlicenseRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_REPLACELICENSE", mCarManagerReplaceCarlicenseRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignRenewaLicenselActivity.class);
                        intent.putExtra("type", "4");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("5") || type.equals("55")) {
                        // Licence change for "5" and "55", saved under
                        // KEY_SAVE_MODEL_RENEWALLICENSE, the key that MyEventsUU is loaded from.
                        if (mCarManagerChangeCarliceselRequest != null) {
                            Log.e("EEEEE", mCarManagerChangeCarliceselRequest.getIdCardName());
                            mCarManagerChangeCarliceselRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerChangeCarliceselRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerChangeCarliceselRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerChangeCarliceselRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerChangeCarliceselRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerChangeCarliceselRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_RENEWALLICENSE", mCarManagerChangeCarliceselRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignChangeLicnseActivity.class);
                        intent.putExtra("type", "5");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("a") || type.equals("aa")) {
                        // Letter codes "a" and "aa" save to the same key as "1" and "11" but send
                        // "a", so the signing screen receives the letter code.
                        if (mCarManagerReplacePlateRequest != null) {
                            mCarManagerReplacePlateRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerReplacePlateRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerReplacePlateRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerReplacePlateRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerReplacePlateRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerReplacePlateRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_REPLACE", mCarManagerReplacePlateRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignReplace2Activity.class);
                        intent.putExtra("type", "a");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("b") || type.equals("bb")) {
                        // Same as the "2" branch, for "b" and "bb", except that no "addr" extra is
                        // sent.
                        if (mCarManagerRenewalRequest != null) {
                            mCarManagerRenewalRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerRenewalRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerRenewalRequest.setReceivetAddr(editText_addr.getText().toString());
                            mCarManagerRenewalRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerRenewalRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerRenewalRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL", mCarManagerRenewalRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignRenewalActivity.class);
                        intent.putExtra("type", "b");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("c") || type.equals("cc")) {
                        // Same as the "3" branch, for "c" and "cc"; it sends "c" and the address.
                        if (mCarManagerInspectionRequest != null) {
                            mCarManagerInspectionRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerInspectionRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerInspectionRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerInspectionRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerInspectionRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerInspectionRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_INSPECTION", mCarManagerInspectionRequest, null);
                        }
                        String addr = editText_addr.getText().toString();
                        Log.e("addr", addr);
                        Intent intent = new Intent(getActivity(), SignInspectionActivity.class);
                        intent.putExtra("type", "c");
                        intent.putExtra("addr", addr);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("d") || type.equals("dd")) {
                        // Same as the "4" branch, for "d" and "dd"; it sends "d".
                        if (mCarManagerReplaceCarlicenseRequest != null) {
                            mCarManagerReplaceCarlicenseRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerReplaceCarlicenseRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerReplaceCarlicenseRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerReplaceCarlicenseRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerReplaceCarlicenseRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerReplaceCarlicenseRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_REPLACELICENSE", mCarManagerReplaceCarlicenseRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignRenewaLicenselActivity.class);
                        intent.putExtra("type", "d");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("e") || type.equals("ee")) {
                        // Same as the "5" branch, for "e" and "ee", without the log line; it sends
                        // "e".
                        if (mCarManagerChangeCarliceselRequest != null) {
                            mCarManagerChangeCarliceselRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerChangeCarliceselRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerChangeCarliceselRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerChangeCarliceselRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerChangeCarliceselRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerChangeCarliceselRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_RENEWALLICENSE", mCarManagerChangeCarliceselRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignChangeLicnseActivity.class);
                        intent.putExtra("type", "e");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("6")) {
                        // Loss: "6" and "f" have separate branches that differ only in the type
                        // extra they send.
                        if (mCarManagerLossRequest != null) {
                            mCarManagerLossRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerLossRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerLossRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerLossRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerLossRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerLossRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_LOSTLICENSE", mCarManagerLossRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignLossActivity.class);
                        intent.putExtra("type", "6");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("f")) {
                        // Letter code "f" saves to KEY_SAVE_MODEL_LOSTLICENSE, the key MyEventsz
                        // is filled from on the next "f" visit.
                        if (mCarManagerLossRequest != null) {
                            mCarManagerLossRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerLossRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerLossRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerLossRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerLossRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerLossRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_LOSTLICENSE", mCarManagerLossRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignLossActivity.class);
                        intent.putExtra("type", "f");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("7")) {
                        // Damage for "7", saved under KEY_SAVE_MODEL_DAMAGED.
                        if (mCarManagerDamageRequest != null) {
                            mCarManagerDamageRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDamageRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDamageRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDamageRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDamageRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDamageRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_DAMAGED", mCarManagerDamageRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignDamageActivity.class);
                        intent.putExtra("type", "7");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("g")) {
                        // "g" repeats the damage branch and sends "g".
                        if (mCarManagerDamageRequest != null) {
                            mCarManagerDamageRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDamageRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDamageRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDamageRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDamageRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDamageRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_DAMAGED", mCarManagerDamageRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignDamageActivity.class);
                        intent.putExtra("type", "g");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("8")) {

                        // Expiration request for "8", saved under KEY_SAVE_MODEL_EXPIRE.
                        if (mCarManagerExpirationRequest != null) {
                            mCarManagerExpirationRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerExpirationRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerExpirationRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerExpirationRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerExpirationRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerExpirationRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_EXPIRE", mCarManagerExpirationRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignExpiraActivity.class);
                        intent.putExtra("type", "8");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("h")) {

                        // "h" repeats the expiration branch and sends "h".
                        if (mCarManagerExpirationRequest != null) {
                            mCarManagerExpirationRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerExpirationRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerExpirationRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerExpirationRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerExpirationRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerExpirationRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_EXPIRE", mCarManagerExpirationRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignExpiraActivity.class);
                        intent.putExtra("type", "h");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("9")) {

                        // Overage request for "9", saved under KEY_SAVE_MODEL_OVER.
                        if (mCarManagerOverageRequest != null) {
                            mCarManagerOverageRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerOverageRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerOverageRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerOverageRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerOverageRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerOverageRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_OVER", mCarManagerOverageRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignOverActivity.class);
                        intent.putExtra("type", "9");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("i")) {

                        // "i" repeats the overage branch and sends "i".
                        if (mCarManagerOverageRequest != null) {
                            mCarManagerOverageRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerOverageRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerOverageRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerOverageRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerOverageRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerOverageRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_OVER", mCarManagerOverageRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignOverActivity.class);
                        intent.putExtra("type", "i");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("10")) {

                        // Type "10" must have a plate type chosen: tv_linpai has to show one of
                        // the three texts the dialog writes. Otherwise the branch shows a toast
                        // and stays on this screen, even though all the receiver checks passed.
                        String linpaiText = tv_linpai.getText().toString();
                        // The third text checked is "超限制车辆", the string the dialog writes for
                        // index 2, not the dialog item label.
                        if (linpaiText.equals("辖区内") || linpaiText.equals("辖区外") || linpaiText.equals("超限制车辆")) {

                            if (mCarManagerTemporaryRequest != null) {
                                mCarManagerTemporaryRequest.setPostFee(textView_postFee.getText().toString());
                                mCarManagerTemporaryRequest.setCostFee(textView_costFee.getText().toString());
                                mCarManagerTemporaryRequest.setReceiveAdrs(editText_addr.getText().toString());
                                mCarManagerTemporaryRequest.setReceiveDistCode(receiveDistCode);
                                mCarManagerTemporaryRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                                mCarManagerTemporaryRequest.setReceiveLinker(editText_name.getText().toString());
                                // linPaiType is copied as well, so the saved temporary request
                                // carries "1", "2" or "3".
                                mCarManagerTemporaryRequest.setTempLicenseType(linPaiType);
                                MyApplication.saveModel("KEY_SAVE_MODEL_TEMPORARY", mCarManagerTemporaryRequest, null);
                            }
                            Intent intent = new Intent(getActivity(), SignTemporaryActivity.class);
                            intent.putExtra("type", "10");
                            intent.putExtra("qian", money + "");
                            startActivity(intent);

                        } else {
                            Toast.makeText(getContext(), "请选择临牌类型", Toast.LENGTH_SHORT).show();
                        }

                    } else if (type.equals("j")) {

                        // "j" skips the plate type check and uses the linPaiType restored by
                        // MyEventTem, unless the dialog has changed it since then.
                        if (mCarManagerTemporaryRequest != null) {
                            mCarManagerTemporaryRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerTemporaryRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerTemporaryRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerTemporaryRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerTemporaryRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerTemporaryRequest.setReceiveLinker(editText_name.getText().toString());
                            mCarManagerTemporaryRequest.setTempLicenseType(linPaiType);
                            MyApplication.saveModel("KEY_SAVE_MODEL_TEMPORARY", mCarManagerTemporaryRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignTemporaryActivity.class);
                        intent.putExtra("type", "j");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("01")) {
                        // Types "01" and "02" write only the cost fee, with no postage. They also
                        // store car, owner phone and the orderNo from the pay quote. The model is
                        // used without a null check.
                        mCarManagerQiyeIdentityRequest.setCostFee(textView_costFee.getText().toString());
                        mCarManagerQiyeIdentityRequest.setReceiveAdrs(editText_addr.getText().toString());
                        mCarManagerQiyeIdentityRequest.setReceiveDistCode(receiveDistCode);
                        mCarManagerQiyeIdentityRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                        mCarManagerQiyeIdentityRequest.setReceiveLinker(editText_name.getText().toString());
                        mCarManagerQiyeIdentityRequest.setCar(car);
                        mCarManagerQiyeIdentityRequest.setOwnerPhone(ownerPhone);
                        mCarManagerQiyeIdentityRequest.setOrderNo(orderNo);
                        MyApplication.saveModel("KEY_SAVE_MODEL_QIYE_MESG", mCarManagerQiyeIdentityRequest, null);

                        // The signing screen gets car, owner phone and orderNo as extras, but no
                        // "qian".
                        Intent intent = new Intent(getActivity(), SignBossActivity.class);
                        intent.putExtra("type", "01");
                        intent.putExtra("car", car);
                        intent.putExtra("ownerPhone", ownerPhone);
                        intent.putExtra("orderNo", orderNo);
                        startActivity(intent);

                    } else if (type.equals("02")) {
                        // "02" stores the same fields, but its intent carries no "orderNo" extra.
                        mCarManagerQiyeIdentityRequest.setCostFee(textView_costFee.getText().toString());
                        mCarManagerQiyeIdentityRequest.setReceiveAdrs(editText_addr.getText().toString());
                        mCarManagerQiyeIdentityRequest.setReceiveDistCode(receiveDistCode);
                        mCarManagerQiyeIdentityRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                        mCarManagerQiyeIdentityRequest.setReceiveLinker(editText_name.getText().toString());
                        mCarManagerQiyeIdentityRequest.setCar(car);
                        mCarManagerQiyeIdentityRequest.setOwnerPhone(ownerPhone);
                        mCarManagerQiyeIdentityRequest.setOrderNo(orderNo);
                        MyApplication.saveModel("KEY_SAVE_MODEL_QIYE_MESG", mCarManagerQiyeIdentityRequest, null);

                        Intent intent = new Intent(getActivity(), SignBossActivity.class);
                        intent.putExtra("type", "02");
                        intent.putExtra("car", car);
                        intent.putExtra("ownerPhone", ownerPhone);
                        startActivity(intent);

                    } else if (type.equals("111")) {

                        // Shift-in for "111". The type extra sent is "11", and sendType from
                        // MyEvent11 goes along with it.
                        if (mCarManagerShiftToChangeRequest != null) {
                            mCarManagerShiftToChangeRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerShiftToChangeRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerShiftToChangeRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerShiftToChangeRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerShiftToChangeRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerShiftToChangeRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_SHIFT", mCarManagerShiftToChangeRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignShiftInChangeActivity.class);
                        intent.putExtra("type", "11");
                        intent.putExtra("sendType", sendType);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("k")) {

                        // "k" repeats the "111" branch and sends "k".
                        if (mCarManagerShiftToChangeRequest != null) {
                            mCarManagerShiftToChangeRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerShiftToChangeRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerShiftToChangeRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerShiftToChangeRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerShiftToChangeRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerShiftToChangeRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_SHIFT", mCarManagerShiftToChangeRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignShiftInChangeActivity.class);
                        intent.putExtra("type", "k");
                        intent.putExtra("sendType", sendType);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("12")) {

                        // Postpone-change request for "12", passing the sendType that MyEvent12
                        // derived.
                        if (mCarManagerPostPoneChangRequest != null) {
                            mCarManagerPostPoneChangRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerPostPoneChangRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerPostPoneChangRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerPostPoneChangRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerPostPoneChangRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerPostPoneChangRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE", mCarManagerPostPoneChangRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignPostPoneActivity.class);
                        intent.putExtra("type", "12");
                        intent.putExtra("sendType", sendType);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("l")) {

                        // "l" repeats it and sends "l".
                        if (mCarManagerPostPoneChangRequest != null) {
                            mCarManagerPostPoneChangRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerPostPoneChangRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerPostPoneChangRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerPostPoneChangRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerPostPoneChangRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerPostPoneChangRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE", mCarManagerPostPoneChangRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignPostPoneActivity.class);
                        intent.putExtra("type", "l");
                        intent.putExtra("sendType", sendType);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);


                    } else if (type.equals("13")) {

                        // Driver check for "13", saved under KEY_SAVE_MODLE_POST_PONE_EXAMINE,
                        // with sendType from MyEvent13.
                        if (mCarManagerDriverCheckRequest != null) {
                            mCarManagerDriverCheckRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDriverCheckRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDriverCheckRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDriverCheckRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDriverCheckRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDriverCheckRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE", mCarManagerDriverCheckRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignExamineActivity.class);
                        intent.putExtra("type", "13");
                        intent.putExtra("sendType", sendType);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("m")) {

                        // "m" repeats it and sends "m".
                        if (mCarManagerDriverCheckRequest != null) {
                            mCarManagerDriverCheckRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDriverCheckRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDriverCheckRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDriverCheckRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDriverCheckRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDriverCheckRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE", mCarManagerDriverCheckRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignExamineActivity.class);
                        intent.putExtra("type", "m");
                        intent.putExtra("sendType", sendType);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("14")) {

                        // Driver body request for "14", saved under
                        // KEY_SAVE_MODLE_POST_PONE_SUBMIT, with sendType from MyEvent14.
                        if (mCarManagerDriverBodyRequest != null) {
                            mCarManagerDriverBodyRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDriverBodyRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDriverBodyRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDriverBodyRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDriverBodyRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDriverBodyRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT", mCarManagerDriverBodyRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignSubmitActivity.class);
                        intent.putExtra("type", "14");
                        intent.putExtra("sendType", sendType);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("n")) {

                        // "n" repeats it and sends "n".
                        if (mCarManagerDriverBodyRequest != null) {
                            mCarManagerDriverBodyRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDriverBodyRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDriverBodyRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDriverBodyRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDriverBodyRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDriverBodyRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT", mCarManagerDriverBodyRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignSubmitActivity.class);
                        intent.putExtra("type", "n");
                        intent.putExtra("sendType", sendType);
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("15")) {

                        // Driver info for "15", saved under KEY_SAVE_MODEl_INFO; no sendType is
                        // sent.
                        if (mCarManagerDriverInfoRequest != null) {
                            mCarManagerDriverInfoRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDriverInfoRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDriverInfoRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDriverInfoRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDriverInfoRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDriverInfoRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEl_INFO", mCarManagerDriverInfoRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignInfoActivity.class);
                        intent.putExtra("type", "15");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("o")) {

                        // "o" repeats it and sends "o".
                        if (mCarManagerDriverInfoRequest != null) {
                            mCarManagerDriverInfoRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDriverInfoRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDriverInfoRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDriverInfoRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDriverInfoRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDriverInfoRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEl_INFO", mCarManagerDriverInfoRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignInfoActivity.class);
                        intent.putExtra("type", "o");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("16")) {

                        // Driver safety request for "16", saved under KEY_SAVE_MODEL_SAFE.
                        if (mCarManagerDriverSafeRequest != null) {
                            mCarManagerDriverSafeRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDriverSafeRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDriverSafeRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDriverSafeRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDriverSafeRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDriverSafeRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_SAFE", mCarManagerDriverSafeRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignDriverSafeActivity.class);
                        intent.putExtra("type", "16");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("p")) {

                        // "p" repeats it and sends "p".
                        if (mCarManagerDriverSafeRequest != null) {
                            mCarManagerDriverSafeRequest.setPostFee(textView_postFee.getText().toString());
                            mCarManagerDriverSafeRequest.setCostFee(textView_costFee.getText().toString());
                            mCarManagerDriverSafeRequest.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerDriverSafeRequest.setReceiveDistCode(receiveDistCode);
                            mCarManagerDriverSafeRequest.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerDriverSafeRequest.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MODEL_SAFE", mCarManagerDriverSafeRequest, null);
                        }
                        Intent intent = new Intent(getActivity(), SignDriverSafeActivity.class);
                        intent.putExtra("type", "p");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("17")) {

                        // Licence logout for "17", saved under KEY_SAVE_MADEL_LOGOUT, spelled
                        // exactly as onActivityCreated reads it.
                        if (mCarManagerlicenseLogout != null) {
                            mCarManagerlicenseLogout.setPostFee(textView_postFee.getText().toString());
                            mCarManagerlicenseLogout.setCostFee(textView_costFee.getText().toString());
                            mCarManagerlicenseLogout.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerlicenseLogout.setReceiveDistCode(receiveDistCode);
                            mCarManagerlicenseLogout.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerlicenseLogout.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MADEL_LOGOUT", mCarManagerlicenseLogout, null);
                        }
                        Intent intent = new Intent(getActivity(), SignLogoutActivity.class);
                        intent.putExtra("type", "17");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    } else if (type.equals("q")) {

                        // "q" repeats it and sends "q". Any type with no branch passes validation
                        // and then does nothing.
                        if (mCarManagerlicenseLogout != null) {
                            mCarManagerlicenseLogout.setPostFee(textView_postFee.getText().toString());
                            mCarManagerlicenseLogout.setCostFee(textView_costFee.getText().toString());
                            mCarManagerlicenseLogout.setReceiveAdrs(editText_addr.getText().toString());
                            mCarManagerlicenseLogout.setReceiveDistCode(receiveDistCode);
                            mCarManagerlicenseLogout.setReceiveMobilePhone(editText_phone.getText().toString());
                            mCarManagerlicenseLogout.setReceiveLinker(editText_name.getText().toString());
                            MyApplication.saveModel("KEY_SAVE_MADEL_LOGOUT", mCarManagerlicenseLogout, null);
                        }
                        Intent intent = new Intent(getActivity(), SignLogoutActivity.class);
                        intent.putExtra("type", "q");
                        intent.putExtra("qian", money + "");
                        startActivity(intent);

                    }

                }
                break;

            case R.id.labar_job222:
                // The local array shadows the field of the same name. Its third label differs from
                // the text written for index 2.
                final String[] tempLicenseType = {"辖区内", "辖区外", "超限车辆"};
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("请选择临牌类型")
                        .setItems(tempLicenseType, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The index maps to a code: 0 gives "1", 1 gives "2", 2 gives "3".
                                // tv_linpai gets the text that the type "10" submit check and
                                // MyEventTem compare against.
                                switch (which) {
                                    case 0:
                                        linPaiType = "1";
                                        tv_linpai.setText("辖区内");
                                        break;
                                    case 1:
                                        linPaiType = "2";
                                        tv_linpai.setText("辖区外");
                                        break;
                                    case 2:
                                        linPaiType = "3";
                                        tv_linpai.setText("超限制车辆");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create();
                alertDialog.show();
        }
    }


    /**
     * Shows a three-level province, city and district picker built from addressUtils. On confirm
     * it resolves the picked names to codes and writes the joined name to textView_addr.
     */
    private void ShowPickerView() {// 弹出选择器


        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // tx joins the three names with no separator, so names "A", "B" and "C" give
                // "ABC".
                final String tx = addressUtils.options1Items.get(options1).getPickerViewText()
                        + addressUtils.options2Items.get(options1).get(options2)
                        + addressUtils.options3Items.get(options1).get(options2).get(options3);

                // tx is concatenated directly by province city area
                ProvinceID = addressUtils.mProvinceAllMap.get(addressUtils.options1Items.get(options1).getPickerViewText());
                // City codes are looked up by province name. A name missing from mCitysAllMap
                // gives null, and the next get throws NullPointerException.
                HashMap<String, String> cityMap = addressUtils.mCitysAllMap.get(addressUtils.options1Items.get(options1).getPickerViewText());
                CityID = cityMap.get(addressUtils.options2Items.get(options1).get(options2));
                // District codes are looked up by city name alone, without the province.
                HashMap<String, String> districtMap = addressUtils.mDistrictAllMap.get(addressUtils.options2Items.get(options1).get(options2));
                DistrictID = districtMap.get(addressUtils.options3Items.get(options1).get(options2).get(options3));
                // receiveDistCode must be set before textView_addr changes, because that change
                // starts queries that read its first two characters.
                receiveDistCode = districtMap.get(addressUtils.options3Items.get(options1).get(options2).get(options3));


                // The text change is posted to the UI thread. It fires the watcher, which starts
                // the fee query with the code just stored.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView_addr.setText(tx);
                    }
                });

            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setSubmitColor(getResources().getColor(R.color.colorPrimary)).setCancelColor(getResources().getColor(R.color.colorPrimary)).setContentTextSize(20).build();
        // The three lists must line up by index: options2Items at i lists the cities of province
        // i, and options3Items at i and j lists the districts of city j.
        pvOptions.setPicker(addressUtils.options1Items, addressUtils.options2Items, addressUtils.options3Items);
        pvOptions.show();
        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * Subscribes for the saved model of this type's service and asks MyApplication for it, using
     * the same save key that the submit branch writes.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each group registers its subscriber before calling getModel, so any post that getModel
        // makes under that tag finds it. The return keeps it to one subscriber per fragment.
        if (type.equals("1") || type.equals("11") || type.equals("a") || type.equals("aa")) {
            myEvent = new MyEvent();
            RxBus.get().register(myEvent);
            MyApplication.getModel("KEY_SAVE_MODEL_REPLACE", "BUS_KEY_GET_CAR_RESIDENCE");
            return;
        }
        if (type.equals("2") || type.equals("22") || type.equals("b") || type.equals("bb")) {
            myEvents = new MyEvents();
            RxBus.get().register(myEvents);
            MyApplication.getModel("KEY_SAVE_MODEL_RENEWAL", "BUS_KEY_GET_CAR_RENEWAl");
            return;
        }
        if (type.equals("4") || type.equals("44") || type.equals("d") || type.equals("dd")) {
            myEventU = new MyEventU();
            RxBus.get().register(myEventU);
            MyApplication.getModel("KEY_SAVE_MODEL_REPLACELICENSE", "BUS_KEY_GET_CAR_RESIDENCElic");
            return;
        }
        if (type.equals("5") || type.equals("55") || type.equals("e") || type.equals("ee")) {
            myEventsUU = new MyEventsUU();
            RxBus.get().register(myEventsUU);
            MyApplication.getModel("KEY_SAVE_MODEL_RENEWALLICENSE", "BUS_KEY_GET_CAR_RENEWAllic");
            return;
        }
        // Inspection group: "3", "33", "c" and "cc", matching the inspection submit branches.
        if (type.equals("3") || type.equals("33") || type.equals("c") || type.equals("cc")) {//上门验车
            myEventsA = new MyEventsA();
            RxBus.get().register(myEventsA);
            MyApplication.getModel("KEY_SAVE_MODEL_INSPECTION", "BUS_KEY_GET_CAR_INSPECTION");
            return;
        }
        if (type.equals("6") || type.equals("f")) {//挂失
            myEventsz = new MyEventsz();
            RxBus.get().register(myEventsz);
            MyApplication.getModel("KEY_SAVE_MODEL_LOSTLICENSE", "BUS_KEY_GET_CAR_LOSS");
            return;
        }
        if (type.equals("7") || type.equals("g")) {//损毁
            myEventszz = new MyEventszz();
            RxBus.get().register(myEventszz);
            MyApplication.getModel("KEY_SAVE_MODEL_DAMAGED", "BUS_KEY_GET_CAR_DAMAGE");
            return;
        }
        if (type.equals("8") || type.equals("h")) {// 过期失效
            myEvent8 = new MyEvent8();
            RxBus.get().register(myEvent8);
            MyApplication.getModel("KEY_SAVE_MODEL_EXPIRE", "BUS_KEY_GET_CAR_EXPIRATION");
            return;
        }
        if (type.equals("9") || type.equals("i")) {// 超分
            myEvent9 = new MyEvent9();
            RxBus.get().register(myEvent9);
            MyApplication.getModel("KEY_SAVE_MODEL_OVER", "BUS_KEY_GET_CAR_OVERAGE");
            return;
        }
        if (type.equals("10") || type.equals("j")) {// 申请临牌
            myEventTem = new MyEventTem();
            RxBus.get().register(myEventTem);
            MyApplication.getModel("KEY_SAVE_MODEL_TEMPORARY", "BUS_KEY_GET_CAR_TEMPORARY");
            return;
        }
        // Types "01" and "02" need this model before a district is picked, because queryRequest01
        // reads the company from it.
        if (type.equals("01") || type.equals("02")) {// 企业证明接触抵押
            myEventdiya = new MyEventdiya();
            RxBus.get().register(myEventdiya);
            MyApplication.getModel("KEY_SAVE_MODEL_QIYE_MESG", "BUS_KEY_GET_CAR_QIYE_JIECHUDIYA");
            return;
        }
        // The shift-in group is "111" and "k"; "11" belongs to the first group.
        if (type.equals("111") || type.equals("k")) {//车辆转入
            myEvent11 = new MyEvent11();
            RxBus.get().register(myEvent11);
            MyApplication.getModel("KEY_SAVE_MODEL_SHIFT", "BUS_KEY_GET_CAR_SHIFT_IN");
            return;
        }
        if (type.equals("12") || type.equals("l")) {//延期换证
            myEvent12 = new MyEvent12();
            RxBus.get().register(myEvent12);
            MyApplication.getModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE", "BUS_KEY_GET_CAR_POST_PONECHANGE");
            return;
        }
        if (type.equals("13") || type.equals("m")) {//延期审验
            myEvent13 = new MyEvent13();
            RxBus.get().register(myEvent13);
            MyApplication.getModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE", "BUS_KEY_GET_CAR_POST_PONEEXAMINE");
            return;
        }
        // Driver body group for "14" and "n", loading KEY_SAVE_MODLE_POST_PONE_SUBMIT.
        if (type.equals("14") || type.equals("n")) {
            myEvent14 = new MyEvent14();
            RxBus.get().register(myEvent14);
            MyApplication.getModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT", "BUS_KEY_GET_CAR_POST_PONESUBMIT");
            return;
        }
        if (type.equals("15") || type.equals("o")) {//驾驶员信息变更
            myEvent15 = new MyEvent15();
            RxBus.get().register(myEvent15);
            MyApplication.getModel("KEY_SAVE_MODEl_INFO", "BUS_KEY_GET_CAR_DRIV_INFO");
            return;
        }
        if (type.equals("16") || type.equals("p")) {//安全技术培训
            myEvent16 = new MyEvent16();
            RxBus.get().register(myEvent16);
            MyApplication.getModel("KEY_SAVE_MODEL_SAFE", "BUS_KEY_GET_CAR_DRIV_SAFE");
            return;
        }
        if (type.equals("17") || type.equals("q")) {//注销
            myEvent17 = new MyEvent17();
            RxBus.get().register(myEvent17);
            MyApplication.getModel("KEY_SAVE_MADEL_LOGOUT", "bus_key_logout");
            return;
        }

    }

    /**
     * Stores the logout model for submit. For "q" it also restores the receiver fields, fees and
     * district from that model.
     */
    public class MyEvent17 {// 注销
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_LOGOUT)
                }
        )
        public void getModelUser(CarManagerlicenseLogout carManagerlicenseLogout) {
            if (carManagerlicenseLogout != null) {
                mCarManagerlicenseLogout = carManagerlicenseLogout;
                // Only the letter code prefills. For "17" the model is kept, but the form stays as
                // the user fills it.
                if (type.equals("q")) {
                    receiveDistCode = mCarManagerlicenseLogout.getReceiveDistCode();
                    // money is cost plus postage from the saved strings, so "20" and "12" give
                    // 32.0. A null or non-numeric fee throws from parseDouble before any field is
                    // filled.
                    money = Double.parseDouble(mCarManagerlicenseLogout.getCostFee()) + Double.parseDouble(mCarManagerlicenseLogout.getPostFee());
                    Log.e("SSSSSS", mCarManagerlicenseLogout.getReceiveDistCode());
                    editText_name.setText(mCarManagerlicenseLogout.getReceiveLinker());
                    editText_phone.setText(mCarManagerlicenseLogout.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerlicenseLogout.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerlicenseLogout.getPostFee());
                    textView_costFee.setText(mCarManagerlicenseLogout.getCostFee());
                    // Setting the district name last fires the watcher, so queryRequest-style
                    // query17 runs, and any result it returns overwrites money and the fee texts.
                    textView_addr.setText(mCarManagerlicenseLogout.getReceiveDistName());
                }
            }
        }

    }

    /**
     * Same prefill pattern as MyEvent17, for the safety model; only "p" restores the form.
     */
    public class MyEvent16 {// 安全技术培训
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_DRIV_SAFE)
                }
        )
        public void getModelUser(CarManagerDriverSafeRequest carManagerDriverSafeRequest) {
            if (carManagerDriverSafeRequest != null) {
                mCarManagerDriverSafeRequest = carManagerDriverSafeRequest;
                if (type.equals("p")) {
                    receiveDistCode = mCarManagerDriverSafeRequest.getReceiveDistCode();
                    // The restored total is what goes out as "qian" if no newer fee result
                    // replaces it.
                    money = Double.parseDouble(mCarManagerDriverSafeRequest.getCostFee()) + Double.parseDouble(mCarManagerDriverSafeRequest.getPostFee());

                    Log.e("SSSSSS", mCarManagerDriverSafeRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerDriverSafeRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerDriverSafeRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerDriverSafeRequest.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerDriverSafeRequest.getPostFee());
                    textView_costFee.setText(mCarManagerDriverSafeRequest.getCostFee());
                    textView_addr.setText(mCarManagerDriverSafeRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Same prefill pattern for the driver info model, restoring the form only for "o".
     */
    public class MyEvent15 {// 驾驶员信息变更
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_DRIV_INFO)
                }
        )
        public void getModelUser(CarManagerDriverInfoRequest carManagerDriverInfoRequest) {
            if (carManagerDriverInfoRequest != null) {
                mCarManagerDriverInfoRequest = carManagerDriverInfoRequest;
                if (type.equals("o")) {
                    receiveDistCode = mCarManagerDriverInfoRequest.getReceiveDistCode();
                    money = Double.parseDouble(mCarManagerDriverInfoRequest.getCostFee()) + Double.parseDouble(mCarManagerDriverInfoRequest.getPostFee());

                    Log.e("SSSSSS", mCarManagerDriverInfoRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerDriverInfoRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerDriverInfoRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerDriverInfoRequest.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerDriverInfoRequest.getPostFee());
                    textView_costFee.setText(mCarManagerDriverInfoRequest.getCostFee());
                    textView_addr.setText(mCarManagerDriverInfoRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Stores the driver body model, derives sendType from its delay type, and restores the form
     * for "n".
     */
    public class MyEvent14 {
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_POST_PONESUBMIT)
                }
        )
        public void getModelUser(CarManagerDriverBodyRequest carManagerDriverBodyRequest) {
            if (carManagerDriverBodyRequest != null) {
                mCarManagerDriverBodyRequest = carManagerDriverBodyRequest;
                // Delay type "1" gives sendType 0 and any other value gives 1. A null delay type
                // throws NullPointerException. This runs for "14" and "n" alike.
                if (mCarManagerDriverBodyRequest.getDelayType().equals("1")) {
                    sendType = (0);
                } else {
                    sendType = (1);
                }
                if (type.equals("n")) {
                    receiveDistCode = mCarManagerDriverBodyRequest.getReceiveDistCode();
                    money = Double.parseDouble(mCarManagerDriverBodyRequest.getCostFee()) + Double.parseDouble(mCarManagerDriverBodyRequest.getPostFee());

                    Log.e("SSSSSS", mCarManagerDriverBodyRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerDriverBodyRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerDriverBodyRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerDriverBodyRequest.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerDriverBodyRequest.getPostFee());
                    textView_costFee.setText(mCarManagerDriverBodyRequest.getCostFee());
                    textView_addr.setText(mCarManagerDriverBodyRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Driver check model: the same sendType rule from the delay type, with prefill only for "m".
     */
    public class MyEvent13 {// 延期审验
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_POST_PONEEXAMINE)
                }
        )
        public void getModelUser(CarManagerDriverCheckRequest carManagerDriverCheckRequest) {
            if (carManagerDriverCheckRequest != null) {
                mCarManagerDriverCheckRequest = carManagerDriverCheckRequest;
                // "1" gives 0 and anything else gives 1; for example "2" sends 1 with the "13" or
                // "m" intent.
                if (mCarManagerDriverCheckRequest.getDelayType().equals("1")) {
                    sendType = (0);
                } else {
                    sendType = (1);
                }
                if (type.equals("m")) {
                    receiveDistCode = mCarManagerDriverCheckRequest.getReceiveDistCode();
                    money = Double.parseDouble(mCarManagerDriverCheckRequest.getCostFee()) + Double.parseDouble(mCarManagerDriverCheckRequest.getPostFee());

                    Log.e("SSSSSS", mCarManagerDriverCheckRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerDriverCheckRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerDriverCheckRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerDriverCheckRequest.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerDriverCheckRequest.getPostFee());
                    textView_costFee.setText(mCarManagerDriverCheckRequest.getCostFee());
                    textView_addr.setText(mCarManagerDriverCheckRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Postpone model: sendType comes from the reason field, and the form is restored for "l".
     */
    public class MyEvent12 {// 延期换证
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_POST_PONECHANGE)
                }
        )
        public void getModelUser(CarManagerPostPoneChangRequest carManagerPostPoneChangRequest) {
            if (carManagerPostPoneChangRequest != null) {
                mCarManagerPostPoneChangRequest = carManagerPostPoneChangRequest;
                // Reason "1" gives sendType 0 and any other value gives 1. A null reason throws
                // NullPointerException.
                if (mCarManagerPostPoneChangRequest.getReason().equals("1")) {
                    sendType = (0);
                } else {
                    sendType = (1);
                }
                if (type.equals("l")) {
                    receiveDistCode = mCarManagerPostPoneChangRequest.getReceiveDistCode();
                    money = Double.parseDouble(mCarManagerPostPoneChangRequest.getCostFee()) + Double.parseDouble(mCarManagerPostPoneChangRequest.getPostFee());

                    Log.e("SSSSSS", mCarManagerPostPoneChangRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerPostPoneChangRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerPostPoneChangRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerPostPoneChangRequest.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerPostPoneChangRequest.getPostFee());
                    textView_costFee.setText(mCarManagerPostPoneChangRequest.getCostFee());
                    textView_addr.setText(mCarManagerPostPoneChangRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Shift-in model: sendType comes from the overdue flag, and the form is restored for "k".
     */
    public class MyEvent11 {// 车辆转入
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_SHIFT_IN)
                }
        )
        public void getModelUser(CarManagerShiftToChangeRequest carManagerShiftToChangeRequest) {
            if (carManagerShiftToChangeRequest != null) {
                mCarManagerShiftToChangeRequest = carManagerShiftToChangeRequest;
                // Unlike the delay and reason rules, "1" here gives sendType 1 and any other value
                // gives 0.
                if (mCarManagerShiftToChangeRequest.getIsOverdue().equals("1")) {
                    sendType = (1);
                } else {
                    sendType = (0);
                }
                if (type.equals("k")) {
                    receiveDistCode = mCarManagerShiftToChangeRequest.getReceiveDistCode();
                    money = Double.parseDouble(mCarManagerShiftToChangeRequest.getCostFee()) + Double.parseDouble(mCarManagerShiftToChangeRequest.getPostFee());

                    Log.e("SSSSSS", mCarManagerShiftToChangeRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerShiftToChangeRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerShiftToChangeRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerShiftToChangeRequest.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerShiftToChangeRequest.getPostFee());
                    textView_costFee.setText(mCarManagerShiftToChangeRequest.getCostFee());
                    textView_addr.setText(mCarManagerShiftToChangeRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Only stores the identity model. Neither "01" nor "02" prefills the form, and the model must
     * arrive before queryRequest01 runs.
     */
    public class MyEventdiya {//企业证明接触抵押
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_QIYE_JIECHUDIYA)
                }
        )
        public void getModelUser(CarManagerQiyeIdentityRequest carManagerQiyeIdentityRequest) {
            if (carManagerQiyeIdentityRequest != null) {
                mCarManagerQiyeIdentityRequest = carManagerQiyeIdentityRequest;
            }
        }

    }

    /**
     * Temporary plate model: for "j" it restores linPaiType, the receiver fields, the fees and the
     * plate type label.
     */
    public class MyEventTem {//申请临牌
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_TEMPORARY)
                }
        )
        public void getModelUser(CarManagerTemporaryRequest carManagerTemporaryRequest) {
            if (carManagerTemporaryRequest != null) {
                mCarManagerTemporaryRequest = carManagerTemporaryRequest;
                if (type.equals("j")) {
                    // linPaiType is read back here because the "j" submit writes it into the
                    // request without going through the dialog.
                    linPaiType = mCarManagerTemporaryRequest.getTempLicenseType();

                    receiveDistCode = mCarManagerTemporaryRequest.getReceiveDistCode();
                    money = Double.parseDouble(mCarManagerTemporaryRequest.getCostFee()) + Double.parseDouble(mCarManagerTemporaryRequest.getPostFee());

                    Log.e("SSSSSS", mCarManagerTemporaryRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerTemporaryRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerTemporaryRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerTemporaryRequest.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerTemporaryRequest.getPostFee());
                    textView_costFee.setText(mCarManagerTemporaryRequest.getCostFee());
                    textView_addr.setText(mCarManagerTemporaryRequest.getReceiveDistName());
                    // Codes map back to the texts the dialog writes. Any other value leaves
                    // tv_linpai unchanged, and a null code throws NullPointerException.
                    if (linPaiType.equals("1")) {
                        tv_linpai.setText("辖区内");
                    } else if (linPaiType.equals("2")) {
                        tv_linpai.setText("辖区外");
                    } else if (linPaiType.equals("3")) {
                        tv_linpai.setText("超限制车辆");
                    }

                }
            }
        }

    }

    /**
     * Overage model, prefilling the form for "i".
     */
    public class MyEvent9 {// show看看model是否存在
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_OVERAGE)
                }
        )
        public void getModelUser(CarManagerOverageRequest carManagerOverageRequest) {
            if (carManagerOverageRequest != null) {
                mCarManagerOverageRequest = carManagerOverageRequest;
                if (type.equals("i")) {
                    receiveDistCode = mCarManagerOverageRequest.getReceiveDistCode();

                    money = Double.parseDouble(mCarManagerOverageRequest.getCostFee()) + Double.parseDouble(mCarManagerOverageRequest.getPostFee());

                    editText_name.setText(mCarManagerOverageRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerOverageRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerOverageRequest.getReceiveAdrs());
                    // Here textView_addr is set before the fee texts, so the watcher fires first
                    // and queryRequest9 starts while the saved fees are still being written. A fee
                    // result shown later overwrites them.
                    textView_addr.setText(mCarManagerOverageRequest.getReceiveDistName());
                    textView_postFee.setText(mCarManagerOverageRequest.getPostFee());
                    textView_costFee.setText(mCarManagerOverageRequest.getCostFee());

                }
            }
        }

    }

    /**
     * Expiration model, prefilling the form for "h".
     */
    public class MyEvent8 {// show看看model是否存在
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_EXPIRATION)
                }
        )
        public void getModelUser(CarManagerExpirationRequest carManagerExpirationRequest) {
            if (carManagerExpirationRequest != null) {
                mCarManagerExpirationRequest = carManagerExpirationRequest;
                if (type.equals("h")) {
                    receiveDistCode = mCarManagerExpirationRequest.getReceiveDistCode();

                    money = Double.parseDouble(mCarManagerExpirationRequest.getCostFee()) + Double.parseDouble(mCarManagerExpirationRequest.getPostFee());

                    editText_name.setText(mCarManagerExpirationRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerExpirationRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerExpirationRequest.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerExpirationRequest.getPostFee());
                    textView_costFee.setText(mCarManagerExpirationRequest.getCostFee());
                    textView_addr.setText(mCarManagerExpirationRequest.getReceiveDistName());
                }
            }
        }

    }

    /**
     * Damage model, prefilling the form for "g".
     */
    public class MyEventszz {// show看看model是否存在
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_DAMAGE)
                }
        )
        public void getModelUser(CarManagerDamageRequest carManagerDamageRequest) {
            if (carManagerDamageRequest != null) {
                mCarManagerDamageRequest = carManagerDamageRequest;
                if (type.equals("g")) {
                    receiveDistCode = mCarManagerDamageRequest.getReceiveDistCode();

                    money = Double.parseDouble(mCarManagerDamageRequest.getCostFee()) + Double.parseDouble(mCarManagerDamageRequest.getPostFee());

                    editText_name.setText(mCarManagerDamageRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerDamageRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerDamageRequest.getReceiveAdrs());
                    textView_postFee.setText(mCarManagerDamageRequest.getPostFee());
                    textView_costFee.setText(mCarManagerDamageRequest.getCostFee());

                    textView_addr.setText(mCarManagerDamageRequest.getReceiveDistName());
                }
            }
        }

    }

    /**
     * Loss model, prefilling the form for "f". Like MyEvent9, it sets the district name before the
     * fee texts.
     */
    public class MyEventsz {// show看看model是否存在
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_LOSS)
                }
        )
        public void getModelUser(CarManagerLossRequest carManagerLossRequest) {
            if (carManagerLossRequest != null) {
                mCarManagerLossRequest = carManagerLossRequest;
                if (type.equals("f")) {
                    receiveDistCode = mCarManagerLossRequest.getReceiveDistCode();

                    money = Double.parseDouble(mCarManagerLossRequest.getCostFee()) + Double.parseDouble(mCarManagerLossRequest.getPostFee());

                    editText_name.setText(mCarManagerLossRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerLossRequest.getReceiveMobilePhone());
                    editText_addr.setText(mCarManagerLossRequest.getReceiveAdrs());
                    textView_addr.setText(mCarManagerLossRequest.getReceiveDistName());

                    textView_postFee.setText(mCarManagerLossRequest.getPostFee());
                    textView_costFee.setText(mCarManagerLossRequest.getCostFee());
                }
            }
        }
    }

    /**
     * Licence change model, prefilling the form for "e" and "ee". The phone comes from
     * getReceiveLinkMobile and the street from getReceivetAddr.
     */
    public class MyEventsUU {// show看看model是否存在
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_RENEWALLIC)
                }
        )
        public void getModelUser(CarManagerChangeCarliceselRequest carManagerChangeCarliceselRequest) {
            if (carManagerChangeCarliceselRequest != null) {
                mCarManagerChangeCarliceselRequest = carManagerChangeCarliceselRequest;
                if (type.equals("e") || type.equals("ee")) {
                    receiveDistCode = mCarManagerChangeCarliceselRequest.getReceiveDistCode();

                    money = Double.parseDouble(mCarManagerChangeCarliceselRequest.getCostFee()) + Double.parseDouble(mCarManagerChangeCarliceselRequest.getPostFee());

                    editText_name.setText(mCarManagerChangeCarliceselRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerChangeCarliceselRequest.getReceiveLinkMobile());
                    editText_addr.setText(mCarManagerChangeCarliceselRequest.getReceivetAddr());
                    textView_addr.setText(mCarManagerChangeCarliceselRequest.getReceiveDistName());

                    textView_postFee.setText(mCarManagerChangeCarliceselRequest.getPostFee());
                    textView_costFee.setText(mCarManagerChangeCarliceselRequest.getCostFee());
                }
            }
        }

    }

    /**
     * Licence replacement model, prefilling the form for "d" and "dd" from getReceiveLinkMobile
     * and getReceivetAddr.
     */
    public class MyEventU {// show看看model是否存在
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_RESIDENCELIC)
                }
        )
        public void getModelUser(CarManagerReplaceCarlicenseRequest carManagerReplaceCarlicenseRequest) {
            if (carManagerReplaceCarlicenseRequest != null) {
                mCarManagerReplaceCarlicenseRequest = carManagerReplaceCarlicenseRequest;
                if (type.equals("d") || type.equals("dd")) {
                    receiveDistCode = mCarManagerReplaceCarlicenseRequest.getReceiveDistCode();

                    money = Double.parseDouble(mCarManagerReplaceCarlicenseRequest.getCostFee()) + Double.parseDouble(mCarManagerReplaceCarlicenseRequest.getPostFee());

                    editText_name.setText(mCarManagerReplaceCarlicenseRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerReplaceCarlicenseRequest.getReceiveLinkMobile());
                    editText_addr.setText(mCarManagerReplaceCarlicenseRequest.getReceivetAddr());
                    textView_postFee.setText(mCarManagerReplaceCarlicenseRequest.getPostFee());
                    textView_costFee.setText(mCarManagerReplaceCarlicenseRequest.getCostFee());
                    textView_addr.setText(mCarManagerReplaceCarlicenseRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Renewal model, prefilling the form for "b" and "bb". It reads the street through
     * getReceivetAddr, the same field the renewal submit writes.
     */
    public class MyEvents {// show看看model是否存在
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_RENEWAL)
                }
        )
        public void getModelUser(CarManagerRenewalRequest carManagerRenewalRequest) {
            if (carManagerRenewalRequest != null) {
                mCarManagerRenewalRequest = carManagerRenewalRequest;
                if (type.equals("b") || type.equals("bb")) {
                    receiveDistCode = mCarManagerRenewalRequest.getReceiveDistCode();

                    money = Double.parseDouble(mCarManagerRenewalRequest.getCostFee()) + Double.parseDouble(mCarManagerRenewalRequest.getPostFee());

                    Log.e("SSSSSS", mCarManagerRenewalRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerRenewalRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerRenewalRequest.getReceiveLinkMobile());
                    editText_addr.setText(mCarManagerRenewalRequest.getReceivetAddr());
                    textView_postFee.setText(mCarManagerRenewalRequest.getPostFee());
                    textView_costFee.setText(mCarManagerRenewalRequest.getCostFee());
                    textView_addr.setText(mCarManagerRenewalRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Inspection model, prefilling the form for "c" and "cc".
     */
    public class MyEventsA {// show看看model是否存在
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_INSPECTION)
                }
        )
        public void getModelUser(CarManagerInspectionRequest carManagerInspectionRequest) {
            if (carManagerInspectionRequest != null) {
                mCarManagerInspectionRequest = carManagerInspectionRequest;
                if (type.equals("c") || type.equals("cc")) {
                    receiveDistCode = mCarManagerInspectionRequest.getReceiveDistCode();

                    money = Double.parseDouble(mCarManagerInspectionRequest.getCostFee()) + Double.parseDouble(mCarManagerInspectionRequest.getPostFee());
                    Log.e("SSSSSS", mCarManagerInspectionRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerInspectionRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerInspectionRequest.getReceiveLinkMobile());
                    editText_addr.setText(mCarManagerInspectionRequest.getReceivetAddr());
                    textView_postFee.setText(mCarManagerInspectionRequest.getPostFee());
                    textView_costFee.setText(mCarManagerInspectionRequest.getCostFee());
                    textView_addr.setText(mCarManagerInspectionRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Plate replacement model. "1" and "11" only keep it for submit, while "a" and "aa" also
     * restore the form.
     */
    public class MyEvent {// show看看model是否存在
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_GET_CAR_RESIDENCE)
                }
        )
        public void getModelUser(CarManagerReplacePlateRequest carManagerReplacePlateRequest) {
            if (carManagerReplacePlateRequest != null) {
                mCarManagerReplacePlateRequest = carManagerReplacePlateRequest;
                if (type.equals("a") || type.equals("aa")) {
                    receiveDistCode = mCarManagerReplacePlateRequest.getReceiveDistCode();

                    // receiveDistCode is restored before textView_addr below, because the watcher
                    // will call queryRequest or queryRequest11, which read its prefix.
                    money = Double.parseDouble(mCarManagerReplacePlateRequest.getCostFee()) + Double.parseDouble(mCarManagerReplacePlateRequest.getPostFee());
                    Log.e("SSSSSS", mCarManagerReplacePlateRequest.getReceiveDistCode());
                    editText_name.setText(mCarManagerReplacePlateRequest.getReceiveLinker());
                    editText_phone.setText(mCarManagerReplacePlateRequest.getReceiveLinkMobile());
                    editText_addr.setText(mCarManagerReplacePlateRequest.getReceivetAddr());
                    textView_postFee.setText(mCarManagerReplacePlateRequest.getPostFee());
                    textView_costFee.setText(mCarManagerReplacePlateRequest.getCostFee());
                    textView_addr.setText(mCarManagerReplacePlateRequest.getReceiveDistName());

                }
            }
        }

    }

    /**
     * Unregisters the subscriber created in onActivityCreated, picked through the same type
     * groups. A type in no group registered nothing and unregisters nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (type.equals("1") || type.equals("11") || type.equals("a") || type.equals("aa")) {
            RxBus.get().unregister(myEvent);
            return;
        }
        if (type.equals("2") || type.equals("22") || type.equals("b") || type.equals("bb")) {
            RxBus.get().unregister(myEvents);
            return;
        }
        // Same set as the licence replacement group in onActivityCreated, listed in a different
        // order.
        if (type.equals("4") || type.equals("d") || type.equals("44") || type.equals("dd")) {
            RxBus.get().unregister(myEventU);
            return;
        }
        if (type.equals("5") || type.equals("e") || type.equals("55") || type.equals("ee")) {
            RxBus.get().unregister(myEventsUU);
            return;
        }
        if (type.equals("3") || type.equals("33") || type.equals("c") || type.equals("cc")) {
            RxBus.get().unregister(myEventsA);
            return;
        }
        if (type.equals("6") || type.equals("f")) {
            RxBus.get().unregister(myEventsz);
            return;
        }
        if (type.equals("7") || type.equals("g")) {
            RxBus.get().unregister(myEventszz);
            return;
        }
        if (type.equals("8") || type.equals("h")) {
            RxBus.get().unregister(myEvent8);
            return;
        }
        if (type.equals("9") || type.equals("i")) {
            RxBus.get().unregister(myEvent9);
            return;
        }
        if (type.equals("10") || type.equals("j")) {
            RxBus.get().unregister(myEventTem);
            return;
        }
        if (type.equals("01") || type.equals("02")) {
            RxBus.get().unregister(myEventdiya);
            return;
        }
        if (type.equals("111") || type.equals("k")) {
            RxBus.get().unregister(myEvent11);
            return;
        }
        if (type.equals("12") || type.equals("l")) {
            RxBus.get().unregister(myEvent12);
            return;
        }
        if (type.equals("13") || type.equals("m")) {
            RxBus.get().unregister(myEvent13);
            return;
        }
        if (type.equals("14") || type.equals("n")) {
            RxBus.get().unregister(myEvent14);
            return;
        }
        if (type.equals("15") || type.equals("o")) {
            RxBus.get().unregister(myEvent15);
            return;
        }
        if (type.equals("16") || type.equals("p")) {
            RxBus.get().unregister(myEvent16);
            return;
        }
        if (type.equals("17") || type.equals("q")) {
            RxBus.get().unregister(myEvent17);
            return;
        }
    }
}
