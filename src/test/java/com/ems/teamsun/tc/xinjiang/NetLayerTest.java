/*
 * Tests the app's network tasks end to end under Robolectric against a gateway started for each
 * test. Each test fills a request, calls execute on a task, then reads the reply from the shared
 * got map, which the bus subscriber methods below fill when a task posts its success or error tag.
 * Replies are checked against what the gateway recorded through gateway.order and gateway.file.
 * Error paths go through handlerErr overrides that call err, and the tests read that result back
 * under the key "err". Steps within one test share got, so a step that repeats a lookup removes
 * its entry first.
 */
package com.ems.teamsun.tc.xinjiang;

import android.content.Context;
import android.graphics.Bitmap;

import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.CreateOrderModel;
import com.ems.teamsun.tc.xinjiang.model.DriverDamageCreate;
import com.ems.teamsun.tc.xinjiang.model.DriverDamagePay;
import com.ems.teamsun.tc.xinjiang.model.MyOrder;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.QueryMoneyModel;
import com.ems.teamsun.tc.xinjiang.model.Replace;
import com.ems.teamsun.tc.xinjiang.net.CarLinkerListNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCancellationCancelNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCancellationSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamagePayNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.ImgFIleUploadNetTask;
import com.ems.teamsun.tc.xinjiang.net.OrderTuiNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryMoneyNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplaceNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacelicenseplateSearchNetTask;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The net layer (issue 3): first-commit tasks and the four utility tasks against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest extends NetCase {

    private static final String DAMAGE_CREATED = DriverDamageCreateNetTask.BUS_KEY_DAMAGE_CAR_SUCSEE;
    private static final String DAMAGE_DETAIL = DriverDamageSearchNetTask.BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_ONE;
    /**
     * The appended 11 matches the type passed to QueryImageNetTask in the image test, which then
     * awaits this key; a query built with another type would not reach subscriber n.
     */
    private static final String IMAGE = QueryImageNetTask.BUS_KEY_QUERY_SUCCESS + 11;

    /**
     * Every subscriber stores its payload under a fixed key that a test later awaits; a and b key
     * by the tag constant itself, and the rest use short literal keys.
     */
    @Subscribe(tags = {@Tag(DAMAGE_CREATED)}) public void a(DriverDamageCreate m) { got.put(DAMAGE_CREATED, m); }
    @Subscribe(tags = {@Tag(DAMAGE_DETAIL)}) public void b(OrderSearchModel m) { got.put(DAMAGE_DETAIL, m); }
    @Subscribe(tags = {@Tag(DriverDamageModifyNetTask.BUS_KEY_DRIVER_DAMAGE_MODIFY_SUCCESS)})
    public void c(OnlySuccessModle m) { got.put("modified", m); }
    @Subscribe(tags = {@Tag(DriverDamagePayNetTask.BUS_KEY_DAMAGE_SUCSESS)})
    public void d(DriverDamagePay m) { got.put("paid", m); }
    @Subscribe(tags = {@Tag(DriverDamageDeleteNetTask.BUS_KEY_DRIVER_DAMAGE_DELETE_SUCCESS_ONE)})
    public void e(OnlySuccessModle m) { got.put("deleted", m); }
    @Subscribe(tags = {@Tag(ReplaceNetTask.BUS_KEY_REPLACE_SUCSESS)})
    public void f(Replace m) { got.put("replaceCreated", m); }
    @Subscribe(tags = {@Tag(ReplacelicenseplateSearchNetTask.BUS_KEY_REPLACE_LICENSE_PLATE_SEARCH_SUCCESS_ONE)})
    public void g(OrderSearchModel m) { got.put("replaceDetail", m); }
    @Subscribe(tags = {@Tag(DriverCancellationCancelNetTask.BUS_KEY_DRIVER_CANCEL_SUCCESS)})
    public void h(OnlySuccessModle m) { got.put("cancelled", m); }
    @Subscribe(tags = {@Tag(DriverCancellationSearchNetTask.BUS_KEY_DRIVER_SEARCH_SUCCESS_ONE)})
    public void i(OrderSearchModel m) { got.put("cancelDetail", m); }
    @Subscribe(tags = {@Tag(OrderTuiNetTask.BUS_KEY_TUI_SUCCESS)}) public void j(MyOrder m) { got.put("list", m); }
    /**
     * This error subscriber receives only a message string, which the order-list test compares
     * with the text for a missing user name.
     */
    @Subscribe(tags = {@Tag(CarLinkerListNetTask.BUS_KEY_CARLINGKER_LIST_ERROR)})
    public void k(String msg) { got.put("listError", msg); }
    /**
     * l and m store the ResponseBean rather than the whole model, so the fee test awaits "fee5"
     * and "fee6" directly as QueryMoneyModel.ResponseBean.
     */
    @Subscribe(tags = {@Tag(QueryMoneyNetTask.BUS_KEY_QUERY_SUCCESS_FIVE)})
    public void l(QueryMoneyModel m) { got.put("fee5", m.getResponse()); }
    @Subscribe(tags = {@Tag(QueryMoneyNetTask.BUS_KEY_QUERY_SUCCESS_SIX)})
    public void m(QueryMoneyModel m) { got.put("fee6", m.getResponse()); }
    @Subscribe(tags = {@Tag(IMAGE)}) public void n(QueryImageModel m) { got.put(IMAGE, m); }

    /** The damage order's detail as its subscriber receives it, or null after handlerErr ran. */
    private OrderSearchModel damageDetail(String orderNo) {
        // The anonymous subclass sends failures to err instead of the default handler, so a failed
        // lookup produces an "err" entry that the test can await.
        DriverDamageSearchNetTask detail = new DriverDamageSearchNetTask(context, 1) {
            @Override
            public void handlerErr(String errCode, String errMsg) {
                err(errCode, errMsg);
            }
        };
        detail.setOrderNo(orderNo);
        detail.setUserName("u1");
        detail.execute();
        // Waiting on either key keeps a failed reply from blocking until timeout; which key
        // appeared decides between a result and null.
        TestGateway.idleUntil(() -> got.containsKey(DAMAGE_DETAIL) || got.containsKey("err"));
        // remove rather than get clears the entry, so a second call in the same test, as in the
        // modify test, cannot return the earlier detail; it returns null when only "err" arrived.
        return (OrderSearchModel) got.remove(DAMAGE_DETAIL);
    }

    @Test
    public void driverCreateThenDetailReturnsWhatWasSentAndUploadsLand() throws Exception {
        CarManagerDamageRequest request = fill(new CarManagerDamageRequest(), PERSON);
        // Six images, one per slot; their order must match the file-number array passed to
        // awaitUploads below, which pairs them by index (img[0] with getIdCardBefore and so on).
        Bitmap[] img = bitmaps(6);
        request.setIdentityImgZheng(img[0]);
        request.setIdentityImgFan(img[1]);
        request.setSignAgreementImg(img[2]);
        request.setDrivingLicenseImg(img[3]);
        request.setOldDrivingLicenseImg(img[4]);
        request.setIdentityImgBan(img[5]);
        DriverDamageCreateNetTask create = new DriverDamageCreateNetTask(context, 1);
        create.setCarManagerDamageRequest(request);
        create.execute();

        // The creation reply carries the order number and the file number assigned to each image
        // slot; the images land later, so they are awaited by those numbers.
        CreateOrderModel.ResponseBean.DataBean no = this.<DriverDamageCreate>await(DAMAGE_CREATED).getResponse().getData();
        awaitUploads(new String[]{no.getIdCardBefore(), no.getIdCardBack(), no.getClientSignature(),
                no.getDrivingFaceRecogn(), no.getOldDrivingLicense(), no.getFaceRecogn()}, img);
        assertEquals("650102199001011234", gateway.order(no.getOrderNo()).get("idCardNo"));
        assertEquals("1", gateway.order(no.getOrderNo()).get("idCardSex"));
        // The detail is fetched only after the uploads and field checks, and must echo the values
        // that fill placed in the request.
        assertSent(damageDetail(no.getOrderNo()));
    }

    @Test
    public void vehicleCreateThenDetailReturnsWhatWasSentAndUploadsLand() throws Exception {
        CarManagerReplacePlateRequest request = fill(new CarManagerReplacePlateRequest(), PERSON);
        // fill with name/value pairs adds the plate fields on top of the PERSON values already
        // set.
        fill(request, "LicensePlateType", "02", "LicensePlateNo", "新A12345");
        Bitmap[] img = bitmaps(7);
        request.setIdentityImgZheng(img[0]);
        request.setIdentityImgFan(img[1]);
        request.setResidencePermitImg(img[2]);
        request.setResidencePermitImgFan(img[3]);
        request.setSignAgreementImg(img[4]);
        request.setIdentityImgBan(img[5]);
        request.setDrivingImg(img[6]);
        ReplaceNetTask create = new ReplaceNetTask(context, 1);
        create.setCarManagerReplacePlateRequest(request);
        create.execute();

        // This family posts to its own tag, kept in got under "replaceCreated".
        CreateOrderModel.ResponseBean.DataBean no = this.<Replace>await("replaceCreated").getResponse().getData();
        awaitUploads(new String[]{no.getIdCardBefore(), no.getIdCardBack(), no.getResidentBefore(),
                no.getResidentBack(), no.getClientSignature(), no.getFaceRecogn(), no.getDrivingLicense()}, img);
        assertEquals("新A12345", gateway.order(no.getOrderNo()).get("licensePlateNo"));
        ReplacelicenseplateSearchNetTask detail = new ReplacelicenseplateSearchNetTask(context, 1);
        detail.setOrderNo(no.getOrderNo());
        detail.execute();
        assertSent(this.<OrderSearchModel>await("replaceDetail"));
    }

    @Test
    public void modifyPayAndDeleteChangeWhatDetailReturns() throws Exception {
        String orderNo = addOrder("driver.damage", "u1");
        CarManagerDamageRequest request = fill(new CarManagerDamageRequest(), PERSON);
        // "SignImg" fixes the file number under which the modify re-uploads the signature, and
        // that number is what awaitUploads waits for below.
        fill(request, "OrderNo", orderNo, "ReceiveAdrs", "喀什市解放路2号", "SignImg", "F-sign");
        Bitmap sign = bitmaps(2)[1];
        request.setSignAgreementImg(sign);
        DriverDamageModifyNetTask modify = new DriverDamageModifyNetTask(context);
        modify.setCarManagerDamageRequest(request);
        modify.execute();
        await("modified");
        awaitUploads(new String[]{"F-sign"}, sign);
        OrderSearchModel.ResponseBean.DataBean detail = damageDetail(orderNo).getResponse().getData();
        assertEquals("喀什市解放路2号", detail.getReceiveAdrs());
        // A successful modify sets the audit status to APP_UPDATE, which the detail reports.
        assertEquals("APP_UPDATE", detail.getAuditStatus());

        DriverDamagePayNetTask pay = new DriverDamagePayNetTask(context);
        pay.setOrderNo(orderNo);
        pay.setUserName("u1");
        pay.setPayFee(25.0);
        pay.execute();
        await("paid");
        assertEquals(Boolean.TRUE, gateway.order(orderNo).get("paid"));
        // The Number cast lets the check pass whichever numeric type the gateway stored for the
        // fee.
        assertEquals(25.0, ((Number) gateway.order(orderNo).get("payFee")).doubleValue(), 0);

        DriverDamageDeleteNetTask delete = new DriverDamageDeleteNetTask(context, 1);
        delete.setOrderNo(orderNo);
        delete.setUserName("u1");
        delete.execute();
        await("deleted");
        // After the delete, the detail lookup fails: damageDetail returns null and err receives a
        // code that begins with 1002.
        assertNull(damageDetail(orderNo));
        assertTrue(this.<String>await("err").startsWith("1002 "));
        assertNull(gateway.file("F-sign")); // the signature was uploaded with the order's number
    }

    @Test
    public void cancelShowsInTheDetail() {
        String orderNo = addOrder("driver.cancellation", "u1");
        DriverCancellationCancelNetTask cancel = new DriverCancellationCancelNetTask(context);
        cancel.setOrderNo(orderNo);
        cancel.setUserName("u1");
        // The remark travels with the cancel; the check below looks only at the status in the
        // detail.
        cancel.setAuditRmks("不再办理");
        cancel.execute();
        await("cancelled");
        DriverCancellationSearchNetTask detail = new DriverCancellationSearchNetTask(context, 1);
        detail.setOrderNo(orderNo);
        detail.execute();
        assertEquals("CANCEL", this.<OrderSearchModel>await("cancelDetail").getResponse().getData().getAuditStatus());
    }

    @Test
    public void orderListHoldsOnlyTheUsersOrdersAndNeedsAUser() {
        String mine = addOrder("qualifymark", "u1");
        addOrder("qualifymark", "u2");
        // parserResult is overridden to keep the raw reply text before it is parsed, so the test
        // can count orders in the JSON itself.
        OrderTuiNetTask list = new OrderTuiNetTask(context) {
            @Override
            public MyOrder parserResult(Context context, String result) {
                got.put("reply", result);
                return super.parserResult(context, result);
            }
        };
        list.setUserName("u1");
        list.execute();
        await("list");
        String reply = (String) got.get("reply");
        assertTrue(reply.contains(mine));
        // Splitting on the quoted key gives one more piece than there are occurrences; one order
        // yields 2 pieces, so the count is 1, which shows u2's order was left out.
        assertEquals(1, reply.split("\"orderNo\"").length - 1);

        // No user name is set, so the task posts its error tag with the message checked below
        // instead of calling the gateway.
        new CarLinkerListNetTask(context).execute(); // no user name
        assertEquals("缺少用户名", await("listError"));
    }

    @Test
    public void feeDependsOnBusinessCarTypeAndShanghai() {
        // Type 5 makes the reply arrive on the ..._FIVE tag, stored as "fee5"; without a car type
        // or Shanghai flag, cost plus post fee totals 115.
        QueryMoneyNetTask car = new QueryMoneyNetTask(context, 5);
        car.setOrderTypeCode("XJCGS-RLP");
        car.execute();
        QueryMoneyModel.ResponseBean fee = await("fee5");
        assertEquals(115.0, Double.parseDouble(fee.getCostFee()) + Double.parseDouble(fee.getPostFee()), 0);

        // The same business with car type MOTORBIKE and isShanghai "1" posts on the ..._SIX tag
        // and must give 50 cost and 28 post.
        QueryMoneyNetTask motorbike = new QueryMoneyNetTask(context, 6);
        motorbike.setOrderTypeCode("XJCGS-RLP");
        motorbike.setCarType("MOTORBIKE");
        motorbike.setIsShanghai("1");
        motorbike.execute();
        fee = await("fee6");
        assertEquals(50.0, Double.parseDouble(fee.getCostFee()), 0);
        assertEquals(28.0, Double.parseDouble(fee.getPostFee()), 0);
    }

    @Test
    public void uploadedImageIsQueriedAndDownloaded() throws Exception {
        Bitmap photo = bitmaps(4)[3];
        ImgFIleUploadNetTask upload = new ImgFIleUploadNetTask(context);
        upload.setBitmap(photo);
        upload.setFileNo("F-photo");
        upload.execute();
        awaitUploads(new String[]{"F-photo"}, photo);

        QueryImageNetTask query = new QueryImageNetTask(context, 11);
        query.setFileNo("F-photo");
        query.execute();
        // The image URL arrives URL-encoded and must be decoded before java.net.URL can open it.
        String url = URLDecoder.decode(this.<QueryImageModel>await(IMAGE).getImgUrl(), "UTF-8");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            // read returns -1 at end of stream, which ends the loop; each byte goes into the
            // buffer that is compared with the stored file.
            for (int b; (b = in.read()) >= 0; ) {
                bytes.write(b);
            }
        }
        assertArrayEquals(gateway.file("F-photo"), bytes.toByteArray());
    }

    @Test
    public void failedReplyReachesHandlerErrAndPostsNothing() {
        // An unknown order number yields a null detail, and the error code begins with 1002.
        assertNull(damageDetail("XJ-unknown"));
        assertTrue(this.<String>await("err").startsWith("1002 "));
        // The condition is already true, so this call returns at once, giving any queued work a
        // pass before the check that no success was posted.
        TestGateway.idleUntil(() -> true);
        assertFalse(got.containsKey(DAMAGE_DETAIL));
    }

    @Test
    public void gatewayNotRunningReachesHandlerErrWhichShowsTheMessage() {
        // With the gateway stopped, the connection fails before any reply, so no order number is
        // needed on the task.
        gateway.stop();
        new DriverDamageSearchNetTask(context, 1) {
            @Override
            public void handlerErr(String errCode, String errMsg) {
                // Calling super keeps the default handling, which shows the toast checked below,
                // and err then records the code and message for await.
                super.handlerErr(errCode, errMsg);
                err(errCode, errMsg);
            }
        }.execute();
        // err stores the code and message joined by one space, here code -1.
        assertEquals("-1 网络连接失败", await("err"));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }
}
