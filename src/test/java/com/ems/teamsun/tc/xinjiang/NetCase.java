package com.ems.teamsun.tc.xinjiang;

import android.content.Context;
import android.graphics.Bitmap;

import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * Net tests' common part: the gateway stand-in per test, the test itself registered on RxBus (its
 * subscribers keep each event by tag in {@link #got}), and waiting for events and uploads.
 */
public abstract class NetCase {

    protected Context context;
    protected final Map<String, Object> got = new HashMap<>();
    protected Gateway gateway;

    /** The person and delivery fields every create test sends (setter names without "set"). */
    protected static final String[] PERSON = {"UserName", "u1", "IdCardNo", "650102199001011234", "IdCardName", "张三",
            "IdCardSex", "男", "IsVisaView", "1", "ReceiveLinker", "李四", "ReceiveMobilePhone", "13900000000",
            "ReceiveDistCode", "650102", "ReceiveAdrs", "乌鲁木齐市天山区1号", "PostFee", "15.0", "CostFee", "10.0"};

    @Before
    public void startGateway() throws Exception {
        context = RuntimeEnvironment.getApplication();
        gateway = TestGateway.start(null);
        RxBus.get().register(this);
    }

    @After
    public void stopGateway() {
        RxBus.get().unregister(this);
        gateway.stop();
    }

    /** Waits until an event arrived on the tag (or handlerErr recorded "err") and takes it. */
    @SuppressWarnings("unchecked")
    protected <T> T await(final String tag) {
        TestGateway.idleUntil(() -> got.containsKey(tag));
        return (T) got.remove(tag);
    }

    /** Puts an order of the family for the user straight into the stand-in; returns its number. */
    protected String addOrder(String family, String userName) {
        Map<String, Object> order = new HashMap<>();
        order.put("family", family);
        order.put("userName", userName);
        return gateway.addOrder(order);
    }

    /** For handlerErr overrides. */
    protected void err(String code, String msg) {
        got.put("err", code + " " + msg);
    }

    /** Calls request.set<Name>(value) for each name, value pair. */
    protected static <R> R fill(R request, String... pairs) throws Exception {
        for (int i = 0; i < pairs.length; i += 2) {
            request.getClass().getMethod("set" + pairs[i], String.class).invoke(request, pairs[i + 1]);
        }
        return request;
    }

    /** Checks the detail shows what {@link #PERSON} sent and the new order's status. */
    protected static void assertSent(OrderSearchModel model) {
        OrderSearchModel.ResponseBean.DataBean d = model.getResponse().getData();
        assertEquals(Arrays.asList("u1", "李四", "13900000000", "乌鲁木齐市天山区1号", "10.0", "15.0", "APP_CREATE"),
                Arrays.asList(d.getUserName(), d.getReceiveLinker(), d.getReceiveMobilePhone(), d.getReceiveAdrs(),
                        d.getCostFee(), d.getPostFee(), d.getAuditStatus()));
    }

    /** n bitmaps of different colours. */
    protected static Bitmap[] bitmaps(int n) {
        Bitmap[] bitmaps = new Bitmap[n];
        for (int i = 0; i < n; i++) {
            bitmaps[i] = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmaps[i].eraseColor(0xFF000000 + i * 0x1F2F3F);
        }
        return bitmaps;
    }

    /** Waits until the stand-in holds each bitmap's JPEG (as the upload task encodes it) under its file number. */
    protected void awaitUploads(String[] fileNos, Bitmap... bitmaps) {
        for (int i = 0; i < fileNos.length; i++) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmaps[i].compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            String fileNo = fileNos[i];
            TestGateway.idleUntil(() -> Arrays.equals(jpeg.toByteArray(), gateway.file(fileNo)));
        }
    }
}
