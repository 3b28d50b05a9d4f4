/*
 * Builds a tabbed car-services screen in which a radio group switches one shared GridView between
 * three SimpleAdapters, or hides the grid to show a message panel. Each adapter is fed by a list
 * of icon/title maps that pairs a resource string array with an icon array. Grid clicks start
 * activities: the first tab passes the clicked position as "bundle_key_sid" to
 * CarManagerVetifyActivity, the second opens CarManagerFragment dialogs whose choice picks a
 * string-array resource id sent as "bus_id" to BusinessEasyActivity, and the third always sends
 * sid 20. init must run before any tab change, because the tab listener reads the views and
 * adapters it assigns.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.CarManagerVetifyActivity;
import com.ems.teamsun.tc.xinjiang.activity.ReleasedMortgageActivity;
import com.ems.teamsun.tc.xinjiang.activity.ReleasedZhiYaActivity;
import com.ems.teamsun.tc.xinjiang.business.BusinessEasyActivity;
import com.ems.teamsun.tc.xinjiang.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CarManagerFragment extends BaseFragment {

    /**
     * Radio group of the four tabs; its checked-change listener is the only thing that swaps grid
     * content after init.
     */
    private RadioGroup navigationView;

    /**
     * One GridView shared by the first three tabs; each tab replaces both its adapter and its
     * item-click listener.
     */
    private GridView carManagerGV;//车务管理

    private RadioButton rb1,rb2,rb3,rb4;
    private TextView textView,textView2,textView3,textView4;
    private LinearLayout linearLayout;

    /**
     * Each list holds maps keyed "icon"/"title", "icon2"/"title2" or "icon3"/"title3", matching
     * the from arrays given to its SimpleAdapter in init.
     */
    private ArrayList<HashMap<String ,Object>> carManagerDatas;
    private ArrayList<HashMap<String ,Object>> carManagerDatas2;
    private ArrayList<HashMap<String ,Object>> carManagerDatas3;

    private SimpleAdapter carManagerSA;
    private SimpleAdapter carManagerSA2;
    private SimpleAdapter carManagerSA3;
    /**
     * Twenty icons whose order must match car_manager_item_title, since initData pairs entry i of
     * each array, and the grid position sent as sid is that same index.
     */
    private int[] iconArr = new int[]{R.mipmap.lnmj,R.mipmap.bgjdc,R.mipmap.bgjsz,R.mipmap.bl,
            R.mipmap.hl,R.mipmap.bljyhgbz2,R.mipmap.blxxz,R.mipmap.hlxxz,R.mipmap.ys2,R.mipmap.sh2,
            R.mipmap.qm2,R.mipmap.cl2,R.mipmap.lspz2,R.mipmap.zrhz,R.mipmap.yqhz,R.mipmap.yqsj,
            R.mipmap.yqtjsttjzm,R.mipmap.jbclzm,R.mipmap.xyzkzm,R.mipmap.jszzx};
    /**
     * Icon lists for the second and third tabs; initData2 and initData3 index them by title
     * position, so each title array may have no more entries than its icon array.
     */
    private int [] iconArr2 = new int[]{R.mipmap.diya,R.mipmap.jiechu};
    private int[] iconArr3 = new int[]{R.mipmap.mj};

    @Override
    public int settingViewById() {
        return R.layout.fragment_car_manager;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.car_manager_title;
    }

    @Override
    public void init() {

        // The listener is attached before the radio buttons are read, but a button already checked
        // in the layout fires no change event, hence the direct setup under rb1.isChecked() below.
        navigationView = getMainView().findViewById(R.id.navigation_group);
        navigationView.setOnCheckedChangeListener(tabSelectListener);

        carManagerGV = getMainView().findViewById(R.id.car_manager_gv);
        rb1 = getMainView().findViewById(R.id.rb_home);
        rb2 = getMainView().findViewById(R.id.rb_fun);
        rb3 = getMainView().findViewById(R.id.rb_other);
        rb4 = getMainView().findViewById(R.id.rb_meg);
        textView = getMainView().findViewById(R.id.tv_meg1);
        textView2 = getMainView().findViewById(R.id.tv_meg2);
        textView3 = getMainView().findViewById(R.id.tv_meg3);
        textView4 = getMainView().findViewById(R.id.tv_meg4);

        linearLayout = getMainView().findViewById(R.id.linlayout);

        carManagerDatas = initData();
        String[] from = {"icon","title"};
        // SimpleAdapter binds each map's "icon" value to the item image view and "title" to the
        // item text view by key order in from and the id array.
        carManagerSA = new SimpleAdapter(getContext(),carManagerDatas, R.layout.fragment_car_manager_item,
                from, new int[]{R.id.car_manager_item_icon,R.id.car_manager_item_title});

        carManagerDatas2 = initData2();
        String[] from2 = {"icon2","title2"};
        carManagerSA2 = new SimpleAdapter(getContext(),carManagerDatas2,R.layout.fragment_business_car_manager_item,
                from2,new int[]{R.id.car_manager_item_icon,R.id.car_manager_item_title});

        carManagerDatas3 = initData3();
        String[] from3 = new String[]{"icon3","title3"};
        carManagerSA3 = new SimpleAdapter(getContext(),carManagerDatas3,R.layout.fragment_business_car_manager_item,
                from3,new int[]{R.id.car_manager_item_icon,R.id.car_manager_item_title});

        // Wires the first tab by hand when it starts checked; if another button starts checked,
        // the grid gets no adapter until the user changes tabs.
        if(rb1.isChecked()){

            carManagerGV.setAdapter(carManagerSA);
            carManagerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    // Position 13 and every position from 19 up show a toast instead of opening;
                    // for example, tapping position 5 starts CarManagerVetifyActivity with
                    // bundle_key_sid 5.
                    if(position==13||position>=19){
                        Toast.makeText(getContext(),"敬请期待",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(getContext(),CarManagerVetifyActivity.class);
                        intent.putExtra("bundle_key_sid",position);
                        // FLAG_ACTIVITY_SINGLE_TOP reuses the verify activity if it is already on
                        // top instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getContext().startActivity(intent);
                    }

                }
            });
        }

    }

    @Override
    public void close() {

    }

    /**
     * 车务管理数据
     * @return ArrayList<HashMap<String ,Object>>
     */
    public ArrayList<HashMap<String ,Object>> initData(){

        ArrayList <HashMap<String ,Object>> carManagerDatas = new ArrayList<>();
        String[] titles = getContext().getResources().getStringArray(R.array.car_manager_item_title);
        // The bound is a fixed 20 rather than the title count, so car_manager_item_title must have
        // at least 20 entries or titles[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i <20; i++) {

            HashMap<String,Object> map = new HashMap<>();
            map.put("icon", iconArr[i]);
            map.put("title", titles[i]);
            carManagerDatas.add(map);
        }

        return carManagerDatas;
    }

    /**
     * 车务业务数据
     * @return ArrayList<HashMap<String, Object>>
     */
    public ArrayList<HashMap<String ,Object>> initData2(){

        ArrayList<HashMap<String,Object>> carManagerDatas2 = new ArrayList<>();
        String [] titles2 = getContext().getResources().getStringArray(R.array.car_manager_item_title2);

        // The count comes from titles2, while icons come from the two-entry iconArr2, so a third
        // title would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i <titles2.length ; i++) {
            HashMap<String,Object> map2 = new HashMap<>();
            map2.put("icon2",iconArr2[i]);
            map2.put("title2",titles2[i]);
            carManagerDatas2.add(map2);
        }
        return carManagerDatas2;
    }

    /**
     * 其他数据
     * @return ArrayList<HashMap<String ,Object>>
     */
    public ArrayList<HashMap<String ,Object>> initData3(){

        ArrayList<HashMap<String,Object>> carManagerDatas3 = new ArrayList<>();
        String [] titles3 = getContext().getResources().getStringArray(R.array.car_manager_item_title3);

        // Same pairing as initData2, with only one icon available in iconArr3.
        for (int i = 0; i <titles3.length ; i++) {
            HashMap<String,Object> map2 = new HashMap<>();
            map2.put("icon3",iconArr3[i]);
            map2.put("title3",titles3[i]);
            carManagerDatas3.add(map2);
        }
        return carManagerDatas3;
    }

    /**
     * Every grid case sets grid and message-panel visibility, then the adapter, then a fresh click
     * listener, so a listener never sees positions belonging to another tab's adapter.
     */
    private RadioGroup.OnCheckedChangeListener tabSelectListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            switch (checkedId){

                case R.id.rb_home:
                    carManagerGV.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    carManagerGV.setAdapter(carManagerSA);
                    carManagerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Here only positions 13 and 19 show the toast; all others pass their
                            // position as sid.
                            if(position==13||position==19){
                                Toast.makeText(getContext(),"暂未开通，敬请期待",Toast.LENGTH_SHORT).show();
                            }else {
                                Intent intent = new Intent(getContext(),CarManagerVetifyActivity.class);
                                intent.putExtra("bundle_key_sid",position);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                getContext().startActivity(intent);
                            }
                    }
                    });
                    break;

                case R.id.rb_fun:

                    carManagerGV.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    carManagerGV.setAdapter(carManagerSA2);
                    carManagerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Position 0 opens the mortgage dialog, 1 opens
                            // ReleasedMortgageActivity, 2 opens the pledge dialog and 3 opens
                            // ReleasedZhiYaActivity; any other position does nothing.
                            switch (position){
                                case 0:
                                    startMortgageBus();
                                    break;
                                case 1:

                                    // Launched through the fragment's own startActivity with
                                    // getActivity() as context, unlike the first tab, which goes
                                    // through getContext().
                                    Intent intent = new Intent(getActivity(), ReleasedMortgageActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    startPledgeBus();
                                    break;
                                case 3:
                                    Intent intent2 = new Intent(getActivity(), ReleasedZhiYaActivity.class);
                                    startActivity(intent2);
                                    break;
                                default:
                                    break;
                            }


                        }
                    });
                    break;

                case R.id.rb_other:

                    carManagerGV.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    carManagerGV.setAdapter(carManagerSA3);
                    carManagerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(getContext(),CarManagerVetifyActivity.class);
                            // The clicked position is ignored; every item on this tab sends sid
                            // 20, one above the first tab's highest index of 19.
                            intent.putExtra("bundle_key_sid",20);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getContext().startActivity(intent);

                        }
                    });
                    break;


                case R.id.rb_meg:


                    // The message is split across three strings, one per TextView; textView4 is
                    // not set here.
                    String s1 = "     “警邮新丝路”工作时间为10:00-18:00,法";
                    String s2 = "定节假日休息，若您在办理过程中遇到问";
                    String s3 = "题可致电01000000000联系我们";

                    textView.setText(s1);
                    textView2.setText(s2);
                    // StringFormatUtil is given s3, the number substring within it and the Crimson
                    // color resource, and the result of fillColor() supplies the text set on
                    // textView3.
                    StringFormatUtil spanStr = new StringFormatUtil(getContext(),s3,"01000000000", R.color.Crimson).fillColor();
                    textView3.setText(spanStr.getResult());

                    // Visibility is switched after the texts are set, so the panel appears already
                    // filled.
                    carManagerGV.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);

                    break;

            }
        }
    };

    /**
     * 车务业务
     * 解除抵押业务
     */
    private void startRemoveMortgageBus() {
        final String[] removeMortgageBus = {"抵押公司解除抵押申请", "抵押人解除抵押确认"};
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("请选择质押业务")
                .setItems(removeMortgageBus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                        }

                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 车务业务
     * 质押业务
     */
    private void startPledgeBus() {
        final String[] mortgageBusTitle = {"绑定质押公司", "申请质押", "质押确认"};
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("请选择质押业务")
                .setItems(mortgageBusTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The three dialog entries map by index to pledge array ids; for example,
                        // choosing the second entry (which 1) sends enterprise_pledge_apple as
                        // bus_id.
                        int busId = R.array.enterprise_mortgage_bundle;
                        switch (which) {
                            case 0:
                                busId = R.array.enterprise_pledge_bundle;
                                break;
                            case 1:
                                busId = R.array.enterprise_pledge_apple;
                                break;
                            case 2:
                                busId = R.array.enterprise_pledge_done;
                                break;
                        }

                        Intent intent = new Intent(getActivity(), BusinessEasyActivity.class);
                        // Only the array's resource id is sent; BusinessEasyActivity must resolve
                        // the array contents itself.
                        intent.putExtra("bus_id",busId);
                        startActivity(intent);

                    }
                }).create();
        alertDialog.show();
    }


    /**
     * 车务业务
     * 抵押业务
     */
    private void startMortgageBus() {
        final String[] mortgageBusTitle = {"绑定抵押公司", "申请抵押", "抵押确认"};
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("请选择抵押业务")
                .setItems(mortgageBusTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each of the three entries maps to a mortgage array id; case 0 assigns
                        // the same value as the initial default.
                        int busId = R.array.enterprise_mortgage_bundle;
                        switch (which) {
                          case 0:
                              busId = R.array.enterprise_mortgage_bundle;
                                break;
                          case 1:
                              busId = R.array.enterprise_mortgage_apple;
                                break;
                          case 2:
                              busId = R.array.enterprise_mortgage_done;
                              break;
                        }

                        Intent intent = new Intent(getActivity(), BusinessEasyActivity.class);
                        intent.putExtra("bus_id",busId);
                        startActivity(intent);

                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Resizes every tab button's top drawable to a square of the main_but_draw_s dimension and
     * sets it back as the only compound drawable, dropping any left, right or bottom drawables.
     */
    public void initButton() {

        int s = getResources().getDimensionPixelSize(R.dimen.main_but_draw_s);
        for (int i = 0; i < navigationView.getChildCount(); i++) {
            // The cast requires every child of the radio group to be a RadioButton; any other
            // child throws ClassCastException.
            RadioButton radioButton = (RadioButton) navigationView.getChildAt(i);
            Drawable[] drawables = radioButton.getCompoundDrawables();
            // setBounds is required because setCompoundDrawables draws with each drawable's
            // current bounds; a button with no top drawable here causes a NullPointerException.
            drawables[1].setBounds(0, 0, s, s);// 设置图片宽高
            radioButton.setCompoundDrawables(null, drawables[1], null, null);
        }
    }
}
