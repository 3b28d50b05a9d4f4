package com.ems.teamsun.tc.xinjiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.ems.teamsun.tc.xinjiang.activity.PayActivity;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import billing.BillingSwitch;
import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the signing screens as their user does, against the gateway stand-in: start a screen as
 * OrderResidence starts it, sign on the pad, tick the boxes, submit, answer the face dialog.
 */
final class SignFlow {

    static final String QIAN = "25.0";

    final Gateway gateway;
    final List<String> refreshes = new ArrayList<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    SignFlow() throws IOException {
        gateway = TestGateway.start(null);
        RxBus.get().register(this);
    }

    @Subscribe(tags = {@Tag("KEY_GET_REFURBISH"), @Tag("KEY_ALL_ORDER_REFURBISH"), @Tag("KEY_PAY_REFURBISH")})
    public void refreshed(String what) {
        refreshes.add(what);
    }

    /** Destroys every screen started here, stops the stand-in. */
    void close() {
        for (ActivityController<?> controller : new ArrayList<>(controllers)) {
            destroy(controller.get());
        }
        RxBus.get().unregister(this);
        BillingSwitch.setPaid(false);
        gateway.stop();
    }

    /** A request model as the steps before signing leave it. */
    static <T> T filled(T model) {
        String[][] fields = {{"UserName", "xjuser"}, {"IdCardNo", "650102199001011234"}, {"IdCardName", "张三"},
                {"IdCardSex", "男"}, {"IdCardBirthDate", "1990-01-01"}, {"IdCardRegisterAdrs", "乌鲁木齐市天山区"},
                {"IdCardExpiryStart", "2015-01-01"}, {"IdCardExpiryEnd", "2035-01-01"}, {"LicensePlateType", "CAR_BLUE"},
                {"LicensePlateNo", "新A12345"}, {"ReceiveLinker", "李四"}, {"ReceiveMobilePhone", "13900000000"},
                {"ReceiveDistCode", "650102"}, {"ReceiveDistName", "天山区"}, {"ReceiveAdrs", "解放北路1号"},
                {"ReceivetAddr", "解放北路1号"}, {"PostFee", "15.0"}, {"CostFee", "10.0"}};
        for (String[] field : fields) {
            set(model, field[0], field[1]);
        }
        set(model, "IdentityImgZheng", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        set(model, "IdentityImgFan", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return model;
    }

    /** Calls the model's setter of that property, if it has one. */
    static void set(Object model, String property, Object value) {
        for (Method method : model.getClass().getMethods()) {
            if (method.getName().equals("set" + property) && method.getParameterTypes().length == 1) {
                try {
                    method.invoke(model, value);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Starts a screen with "type", "qian" and the given extra name/value pairs. */
    <A extends Activity> A start(Class<A> screen, String type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type).putExtra("qian", QIAN);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return start(screen, intent);
    }

    <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        TestGateway.idleUntil(() -> true);
        return controller.get();
    }

    /** Ends a screen as the system does once it is finished. */
    void destroy(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                controllers.remove(controller);
                return;
            }
        }
    }

    /** Taps the signature card, draws on the pad and confirms. */
    static void sign(Activity screen) {
        screen.findViewById(R.id.agreement_view).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        draw(pad.findViewById(R.id.signature_pad));
        pad.findViewById(R.id.signature_confirm).performClick();
        TestGateway.idleUntil(() -> true);
    }

    static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 70, 0));
    }

    static void tickAll(Activity screen) {
        for (int id : new int[]{R.id.rb1, R.id.rb2, R.id.rb3}) {
            CheckBox box = screen.findViewById(id);
            if (box != null) {
                box.setChecked(true);
            }
        }
    }

    static void submit(Activity screen) {
        View button = screen.findViewById(R.id.btn_upload);
        (button != null ? button : screen.findViewById(R.id.btn_upload7)).performClick();
    }

    /** The model saved under key, the screen started with the numeric type, signed, ticked and submitted. */
    Activity signAndSubmit(Class<? extends Activity> screen, String type, String key, Object model, Object... extras) {
        MyApplication.saveModel(key, model, null);
        Activity sign = start(screen, type, extras);
        sign(sign);
        tickAll(sign);
        submit(sign);
        return sign;
    }

    /**
     * Chooses 自行拍照 in the face dialog. Checks the order and its signature reached the stand-in
     * and PayActivity opened with its number and amount; returns the order as the stand-in holds it.
     */
    Map<String, Object> chooseAndPay(Activity sign) {
        ShadowDialog.getLatestDialog().findViewById(R.id.face_dialog_done).performClick();
        TestGateway.idleUntil(sign::isFinishing);
        Intent pay = shadowOf(sign).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(QIAN, pay.getStringExtra("qian"));
        Map<String, Object> order = gateway.order(pay.getStringExtra("orderNo"));
        assertNotNull(order);
        assertEquals("张三", order.get("idCardName"));
        assertEquals("1", order.get("idCardSex"));
        assertEquals("李四", order.get("receiveLinker"));
        assertEquals("1", order.get("isVisaView"));
        TestGateway.idleUntil(() -> gateway.file((String) order.get("clientSignature")) != null);
        destroy(sign);
        return order;
    }

    /**
     * Creates an order (numeric type, 自行拍照), then modifies it as the modify flow does: the model
     * holding the order's number and signature file, a new recipient, the screen started with the
     * letter type. Checks
     * the stand-in's order is updated, and the notice's button posts the refresh and closes the flow.
     */
    void createAndModify(Class<? extends Activity> screen, String type, String letter, String key, Object model,
                         Object... extras) {
        Map<String, Object> created = chooseAndPay(signAndSubmit(screen, type, key, model, extras));
        set(model, "SignImg", created.get("clientSignature"));
        set(model, "SignImgNo", created.get("clientSignature"));
        set(model, "ReceiveLinker", "王五");
        MyApplication.saveModel(key, model, null);
        Activity sign = start(screen, letter, extras);
        TestGateway.idleUntil(() -> sign.findViewById(R.id.tv_msg).getVisibility() == View.GONE);
        tickAll(sign);
        submit(sign);
        String orderNo = (String) created.get("orderNo");
        Dialog before = ShadowDialog.getLatestDialog();
        TestGateway.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("APP_UPDATE", gateway.order(orderNo).get("auditStatus"));
        assertEquals("王五", gateway.order(orderNo).get("receiveLinker"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestGateway.idleUntil(() -> true);
        assertEquals(1, refreshes.size());
        assertEquals(true, sign.isFinishing());
    }

    /**
     * Starts a modify screen whose saved request names a stored signature, holds the stand-in while
     * the screen downloads it, leaves the screen, then lets the download end. Returns what the
     * download thread threw, or null.
     */
    Throwable leaveWhileTheSignatureDownloads(Class<? extends Activity> screen, String letter, String key,
                                              Object model, Object... extras) throws InterruptedException {
        final CountDownLatch held = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        Object holder = new Object() {
            @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
            public void hold(QueryImageModel image) throws InterruptedException {
                new Thread(() -> {
                    synchronized (gateway) {
                        held.countDown();
                        try {
                            release.await();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }).start();
                held.await();
            }
        };
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        RxBus.get().register(holder);
        try {
            MyApplication.saveModel(key, model, null);
            Activity sign = start(screen, letter, extras);
            TestGateway.idleUntil(() -> !downloads().isEmpty());
            List<Thread> downloads = downloads();
            destroy(sign);
            release.countDown();
            for (Thread download : downloads) {
                download.join(10000);
            }
            TestGateway.idleUntil(() -> true);
            assertTrue(held.getCount() == 0);
            return thrown.isEmpty() ? null : thrown.get(0);
        } finally {
            release.countDown();
            RxBus.get().unregister(holder);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The threads downloading an image. */
    private static List<Thread> downloads() {
        List<Thread> found = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getMethodName().equals("returnBitMap")) {
                    found.add(thread.getKey());
                    break;
                }
            }
        }
        return found;
    }
}
