/*
 * Tests the create, detail, modify and delete tasks of one vehicle order family and one driver
 * order family, plus a temporary-licence create and a shift-in modify, against the gateway.
 * Subscribers of both families write to the same keys ("created", "detail1", "detail4",
 * "modified", "deleted"), and a test drives only one family, so the keys hold that family's
 * replies. Detail tasks built with type 1 post on the ..._ONE tag and those built with type 4 on
 * the ..._FOUR tag, which the detail1 and detail4 keys mirror. Each modify reuses the create
 * request with the order number and a file number from the create reply, then awaits the re-upload
 * under that same number.
 */
package com.ems.teamsun.tc.xinjiang;

import android.graphics.Bitmap;

import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerExpirationRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.ChangeCarlicesel;
import com.ems.teamsun.tc.xinjiang.model.CreateOrderModel;
import com.ems.teamsun.tc.xinjiang.model.DriverExpirationCreate;
import com.ems.teamsun.tc.xinjiang.model.DriverRollinModifyModle;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.ems.teamsun.tc.xinjiang.model.TemplicenseCreateModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerShiftToChangeRequest;
import com.ems.teamsun.tc.xinjiang.net.ChangeCarliceselNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangecarlicenseDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangecarlicenseModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangecarlicenseSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationDeleteNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationSearchNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverRollinModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.TemplicenseCreateNetTask;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The detail, delete, create and modify tasks of issue 4, one family of each kind (vehicle: 换领行驶证,
 * driver: 期满换证), on the tags their screens listen on, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetTasksTest extends NetCase {

    /**
     * The address that both modify steps send, which assertModified then expects in the detail and
     * in the stored order.
     */
    private static final String NEW_ADRS = "喀什市解放路2号";

    /**
     * a and f, b and g, and so on share keys across the two families; that works only while each
     * test runs a single family.
     */
    @Subscribe(tags = {@Tag(ChangeCarliceselNetTask.BUS_KEY_REnPLACE_LICE_SUCSESS)})
    public void a(ChangeCarlicesel m) { got.put("created", m); }
    @Subscribe(tags = {@Tag(ChangecarlicenseSearchNetTask.BUS_KEY_CHANGE_CAR_LICENSE_SEARCH_SUCCESS_ONE)})
    public void b(OrderSearchModel m) { got.put("detail1", m); }
    @Subscribe(tags = {@Tag(ChangecarlicenseSearchNetTask.BUS_KEY_CHANGE_CAR_LICENSE_SEARCH_SUCCESS_FOUR)})
    public void c(OrderSearchModel m) { got.put("detail4", m); }
    @Subscribe(tags = {@Tag(ChangecarlicenseModifyNetTask.BUS_KEY_CHANGE_CAR_LICENSE_MODIFY_SUCCESS)})
    public void d(OnlySuccessModle m) { got.put("modified", m); }
    @Subscribe(tags = {@Tag(ChangecarlicenseDeleteNetTask.BUS_KEY_CHANGE_CAR_LICENSE_DELETE_SUCCESS_ONE)})
    public void e(OnlySuccessModle m) { got.put("deleted", m); }

    @Subscribe(tags = {@Tag(DriverExpirationCreateNetTask.BUS_KEY_EXPRI_CAR_SUCSEE)})
    public void f(DriverExpirationCreate m) { got.put("created", m); }
    @Subscribe(tags = {@Tag(DriverExpirationSearchNetTask.BUS_KEY_DRIVER_EXPIRATION_SEARCH_SUCCESS_ONE)})
    public void g(OrderSearchModel m) { got.put("detail1", m); }
    @Subscribe(tags = {@Tag(DriverExpirationSearchNetTask.BUS_KEY_DRIVER_EXPIRATION_SEARCH_SUCCESS_FOUR)})
    public void h(OrderSearchModel m) { got.put("detail4", m); }
    @Subscribe(tags = {@Tag(DriverExpirationModifyNetTask.BUS_KEY_DRIVER_EXPIRATION_MODIFY_SUCCESS)})
    public void i(OnlySuccessModle m) { got.put("modified", m); }
    @Subscribe(tags = {@Tag(DriverExpirationDeleteNetTask.BUS_KEY_DRIVER_EXPIRATION_DELETE_SUCCESS_ONE)})
    public void j(OnlySuccessModle m) { got.put("deleted", m); }

    /**
     * TemplicenseCreateNetTask posts on one of two tags; the temporary-licence test expects type 2
     * to reach only the second, so k must stay silent.
     */
    @Subscribe(tags = {@Tag(TemplicenseCreateNetTask.BUS_KEY_SIGN_CHENGGONG)})
    public void k(TemplicenseCreateModle m) { got.put("tempCreated", m); }
    @Subscribe(tags = {@Tag(TemplicenseCreateNetTask.BUS_KEY_SIGN_CHENGGONG_2)})
    public void l(TemplicenseCreateModle m) { got.put("tempCreated2", m); }

    /**
     * The shift-in modify posts its own model type on a separate tag, stored as "rollinModified".
     */
    @Subscribe(tags = {@Tag(DriverRollinModifyNetTask.BUS_KEY_QUERY_XG_SUCCESS)})
    public void m(DriverRollinModifyModle m) { got.put("rollinModified", m); }

    /** After a modify: the new address and status in the detail the pay screen (type 4) receives. */
    private void assertModified(String orderNo) {
        // The type 4 detail is read from "detail4", so the caller must have executed a detail task
        // built with 4 before this runs.
        OrderSearchModel.ResponseBean.DataBean detail = this.<OrderSearchModel>await("detail4").getResponse().getData();
        assertEquals(NEW_ADRS, detail.getReceiveAdrs());
        assertEquals("APP_UPDATE", detail.getAuditStatus());
        // Checking the stored order as well as the reply shows the change reached the gateway and
        // is not just echoed back.
        assertEquals(NEW_ADRS, gateway.order(orderNo).get("receiveAdrs"));
    }

    @Test
    public void vehicleOrderIsCreatedFoundModifiedAndDeleted() throws Exception {
        CarManagerChangeCarliceselRequest request = fill(new CarManagerChangeCarliceselRequest(), PERSON);
        fill(request, "LicensePlateType", "02", "LicensePlateNo", "新A12345");
        // Nine images: the first eight fill the create slots in the same order as the file numbers
        // awaited below, and img[8] is held back for the modify.
        Bitmap[] img = bitmaps(9);
        request.setIdentityImgZheng(img[0]);
        request.setIdentityImgFan(img[1]);
        request.setResidencePermitImg(img[2]);
        request.setResidencePermitImgFan(img[3]);
        request.setSignAgreementImg(img[4]);
        request.setDrivingLicenseImg(img[5]);
        request.setFaceRecognImg(img[6]);
        request.setOldDrivingLicense(img[7]);
        ChangeCarliceselNetTask create = new ChangeCarliceselNetTask(context, 1);
        create.setCarManagerChangeCarliceselRequest(request);
        create.execute();
        CreateOrderModel.ResponseBean.DataBean no = this.<ChangeCarlicesel>await("created").getResponse().getData();
        awaitUploads(new String[]{no.getIdCardBefore(), no.getIdCardBack(), no.getResidentBefore(), no.getResidentBack(),
                no.getClientSignature(), no.getDrivingLicense(), no.getFaceRecogn(), no.getOldDrivingLicense()}, img);

        ChangecarlicenseSearchNetTask detail = new ChangecarlicenseSearchNetTask(context, 1);
        detail.setOrderNo(no.getOrderNo());
        detail.execute();
        assertSent(this.<OrderSearchModel>await("detail1"));

        // OrderNo points the modify at the created order, and OldDrivingLicenseImg reuses the file
        // number from the create reply, so the new img[8] replaces the existing file and is
        // awaited under that number.
        fill(request, "OrderNo", no.getOrderNo(), "ReceiveAdrs", NEW_ADRS, "OldDrivingLicenseImg", no.getOldDrivingLicense());
        request.setOldDrivingLicense(img[8]);
        ChangecarlicenseModifyNetTask modify = new ChangecarlicenseModifyNetTask(context);
        modify.setCarManagerChangeCarliceselRequest(request);
        modify.execute();
        await("modified");
        awaitUploads(new String[]{no.getOldDrivingLicense()}, img[8]);
        // Type 4 makes this detail post on the ..._FOUR tag, which assertModified reads.
        ChangecarlicenseSearchNetTask payDetail = new ChangecarlicenseSearchNetTask(context, 4);
        payDetail.setOrderNo(no.getOrderNo());
        payDetail.execute();
        assertModified(no.getOrderNo());

        ChangecarlicenseDeleteNetTask delete = new ChangecarlicenseDeleteNetTask(context, 1);
        delete.setOrderNo(no.getOrderNo());
        delete.setUserName("u1");
        delete.execute();
        await("deleted");
        // A null order from the gateway shows the delete removed the record itself.
        assertNull(gateway.order(no.getOrderNo()));
    }

    @Test
    public void driverOrderIsCreatedFoundModifiedAndDeleted() throws Exception {
        CarManagerExpirationRequest request = fill(new CarManagerExpirationRequest(), PERSON);
        // Six images for the create and a seventh, img[6], for the modify.
        Bitmap[] img = bitmaps(7);
        request.setIdentityImgZheng(img[0]);
        request.setIdentityImgFan(img[1]);
        request.setSignAgreementImg(img[2]);
        request.setDrivingLicenseImg(img[3]);
        request.setOldDrivingLicenseImg(img[4]);
        request.setIdentityImgBan(img[5]);
        DriverExpirationCreateNetTask create = new DriverExpirationCreateNetTask(context, 1);
        create.setCarManagerExpirationRequest(request);
        create.execute();
        CreateOrderModel.ResponseBean.DataBean no = this.<DriverExpirationCreate>await("created").getResponse().getData();
        awaitUploads(new String[]{no.getIdCardBefore(), no.getIdCardBack(), no.getClientSignature(),
                no.getDrivingFaceRecogn(), no.getOldDrivingLicense(), no.getFaceRecogn()}, img);

        DriverExpirationSearchNetTask detail = new DriverExpirationSearchNetTask(context, 1);
        detail.setOrderNo(no.getOrderNo());
        // Unlike the vehicle detail, this driver detail is built with a user name as well as the
        // order number.
        detail.setUserName("u1");
        detail.execute();
        assertSent(this.<OrderSearchModel>await("detail1"));

        // At creation the IdentityImgBan image was paired with getFaceRecogn (index 5 in both
        // arrays), so the modify passes that number as FaceRecognNo and the new img[6] is awaited
        // under it.
        fill(request, "OrderNo", no.getOrderNo(), "ReceiveAdrs", NEW_ADRS, "FaceRecognNo", no.getFaceRecogn());
        request.setIdentityImgBan(img[6]);
        DriverExpirationModifyNetTask modify = new DriverExpirationModifyNetTask(context);
        modify.setCarManagerExpirationRequest(request);
        modify.execute();
        await("modified");
        awaitUploads(new String[]{no.getFaceRecogn()}, img[6]);
        DriverExpirationSearchNetTask payDetail = new DriverExpirationSearchNetTask(context, 4);
        payDetail.setOrderNo(no.getOrderNo());
        payDetail.setUserName("u1");
        payDetail.execute();
        assertModified(no.getOrderNo());

        DriverExpirationDeleteNetTask delete = new DriverExpirationDeleteNetTask(context, 1);
        delete.setOrderNo(no.getOrderNo());
        delete.setUserName("u1");
        delete.execute();
        await("deleted");
        assertNull(gateway.order(no.getOrderNo()));
    }

    @Test
    public void createOfAnotherTypePostsItsSecondTag() throws Exception {
        CarManagerTemporaryRequest request = fill(new CarManagerTemporaryRequest(), PERSON);
        fill(request, "TempLicenseType", "1");
        // Type 2 selects the second success tag, as the assertions below check.
        TemplicenseCreateNetTask create = new TemplicenseCreateNetTask(context, 2);
        create.setCarManagerTemporaryRequest(request);
        create.execute();
        String orderNo = this.<TemplicenseCreateModle>await("tempCreated2").getResponse().getData().getOrderNo();
        assertEquals("1", gateway.order(orderNo).get("tempLicenseType"));
        // A missing "tempCreated" entry shows the type 1 tag got no post.
        assertFalse(got.containsKey("tempCreated"));
    }

    @Test
    public void shiftInModifyUploadsEachImageUnderItsOwnNumber() throws Exception {
        CarManagerShiftToChangeRequest request = fill(new CarManagerShiftToChangeRequest(), PERSON);
        // The order is seeded directly, and each image slot gets its own explicit file number F1
        // to F7, so awaitUploads can pair F1 with img[0] through F7 with img[6] and catch two
        // images sent under one number.
        fill(request, "OrderNo", addOrder("driver.rollin", "u1"), "IdCardBefroeNo", "F1", "IdCardBackNo", "F2",
                "SignImgNo", "F3", "DriveFaceNo", "F4", "OldDriveNo", "F5", "FaceRecognNo", "F6", "BodyImg", "F7");
        Bitmap[] img = bitmaps(7);
        request.setIdentityImgZheng(img[0]);
        request.setIdentityImgFan(img[1]);
        request.setSignAgreementImg(img[2]);
        request.setDriveFaceImg(img[3]);
        request.setOldDriveImg(img[4]);
        request.setIdentityImgBan(img[5]);
        request.setBodyOkImg(img[6]);
        DriverRollinModifyNetTask modify = new DriverRollinModifyNetTask(context);
        modify.setCarManagerShiftToChangeRequest(request);
        // The sex code is set on the task, not in the request.
        modify.setIdCardSex("1");
        modify.execute();
        await("rollinModified");
        awaitUploads(new String[]{"F1", "F2", "F3", "F4", "F5", "F6", "F7"}, img);
    }
}
