/*
 * Drives the applicant screens one at a time under Robolectric against a gateway started fresh for
 * each test, tapping views and faking camera and album results. Most tests fill the verify screen
 * first, because that saves the request model the later screens read and extend. Each then opens
 * the screen under test, checks the next screen's intent and extras, and reads the model back over
 * RxBus with saved. open idles the main looper after start-up and next drains all started intents,
 * so screens must be opened and checked in the order the app would use them.
 */
package com.ems.teamsun.tc.xinjiang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.activity.CarManagerVetifyActivity;
import com.ems.teamsun.tc.xinjiang.activity.CarSelectActivity;
import com.ems.teamsun.tc.xinjiang.activity.DrivingUseActivity;
import com.ems.teamsun.tc.xinjiang.activity.MotoSelectActivity;
import com.ems.teamsun.tc.xinjiang.activity.OldLicenceActivity;
import com.ems.teamsun.tc.xinjiang.activity.OrderResidenceActivity;
import com.ems.teamsun.tc.xinjiang.activity.ReasonPostActivity;
import com.ems.teamsun.tc.xinjiang.activity.ReleasedMortgageActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignReplace2Activity;
import com.ems.teamsun.tc.xinjiang.activity.VehicleTypeActivity;
import com.ems.teamsun.tc.xinjiang.business.BusinessEasyActivity;
import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the verify screen through the photo, vehicle and reason screens to the address and fees. */
@RunWith(RobolectricTestRunner.class)
public class ApplicantDataTest {

    /**
     * Started before each test and stopped after it; the mortgage test reads the orders recorded
     * in it.
     */
    private Gateway gateway;

    @Before
    public void start() throws IOException {
        gateway = TestGateway.start(null);
    }

    @After
    public void stop() {
        gateway.stop();
    }

    @Test
    public void verifyScreenSavesTheDamageRequestAndOpensOldLicence() {
        // Sid 20 is turned away with a toast, and the verify screen finishes instead of asking for
        // data.
        Activity closed = open(verifyIntent(20));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertTrue(closed.isFinishing());

        // With nothing filled in, next stops at the name check and starts no screen.
        Activity verify = open(verifyIntent(9));
        click(verify, R.id.btn_vetify_next);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertNull(next(verify));

        Intent next = fillVerify(verify);
        assertEquals(OldLicenceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("type"));
        // Name and sex come from the form, with the female radio giving "女"; the user name is
        // never typed here, so the app supplies it itself.
        CarManagerDamageRequest saved = (CarManagerDamageRequest) saved("KEY_SAVE_MODEL_DAMAGED");
        assertEquals("阿依古丽", saved.getIdCardName());
        assertEquals("女", saved.getIdCardSex());
        assertEquals("xjuser", saved.getUserName());
        assertNotNull(saved.getIdentityImgFan());
    }

    @Test
    public void licencePhotoGoesOnToVehicleType() {
        // verify(3) returns the intent its verify screen started, and that intent must open
        // DrivingUseActivity.
        Activity licence = open(verify(3));
        assertTrue(licence instanceof DrivingUseActivity);
        // The first tap without a photo only toasts; after camera the same tap moves on.
        click(licence, R.id.btn_updata_old);
        assertEquals("请添加您的照片", ShadowToast.getTextOfLatestToast());
        camera(licence, R.id.identity_img_old);
        click(licence, R.id.btn_updata_old);
        Intent next = next(licence);
        assertEquals(VehicleTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        assertNotNull(((CarManagerReplacePlateRequest) saved("KEY_SAVE_MODEL_REPLACE")).getDrivingImg());
    }

    @Test
    public void vehicleTypeAndPlateReachOrderResidenceDoubledForAMotorbike() {
        // Called only to save the replace request; its returned intent is not needed because
        // VehicleTypeActivity is opened directly.
        verify(3);
        Intent vehicleType = new Intent(RuntimeEnvironment.getApplication(), VehicleTypeActivity.class).putExtra("type", "1");
        Activity car = open(vehicleType);
        // With no radio tapped, the default vehicle type leads to CarSelectActivity and is saved
        // as CAR_BLUE.
        click(car, R.id.btn_vehicle_next);
        Activity carSelect = open(next(car));
        assertTrue(carSelect instanceof CarSelectActivity);
        ((TextView) carSelect.findViewById(R.id.et_plate_no)).setText("新a12345");
        click(carSelect, R.id.btn_plate_next);
        assertEquals("1", next(carSelect).getStringExtra("type"));
        CarManagerReplacePlateRequest saved = (CarManagerReplacePlateRequest) saved("KEY_SAVE_MODEL_REPLACE");
        assertEquals("CAR_BLUE", saved.getLicensePlateType());
        // The lower-case "新a12345" typed above is stored upper-cased.
        assertEquals("新A12345", saved.getLicensePlateNo());

        // The same vehicle-type intent is opened again, and tapping the yellow motorbike radio
        // leads to MotoSelectActivity instead.
        Activity moto = open(vehicleType);
        click(moto, R.id.rb_mtcyc_yellow);
        click(moto, R.id.btn_vehicle_next);
        Activity motoSelect = open(next(moto));
        assertTrue(motoSelect instanceof MotoSelectActivity);
        // The moto screen is prefilled with the plate the car screen saved.
        assertEquals("新A12345", ((TextView) motoSelect.findViewById(R.id.et_plate_no)).getText().toString());
        click(motoSelect, R.id.btn_plate_next);
        Intent residence = next(motoSelect);
        assertEquals(OrderResidenceActivity.class.getName(), residence.getComponent().getClassName());
        // Type "1" goes in and "11" comes out to the residence screen.
        assertEquals("11", residence.getStringExtra("type"));
        // This checks the object fetched before the motorbike steps, so it passes only if the app
        // updates that same model instance rather than replacing it.
        assertEquals("MTCYC_YELLOW", saved.getLicensePlateType());
    }

    @Test
    public void drivingFaceTakesAnAlbumPhotoAndGoesToReasonPost() throws IOException {
        Activity face = open(verify(14));
        // This button starts the album picker for a result instead of the camera.
        click(face, R.id.identity_img_old2);
        File photo = File.createTempFile("licence", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 60×80 PNG is sent back as the album's data Uri to the pending request.
        shadowOf(face).receiveResult(shadowOf(face).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        click(face, R.id.btn_updata_old);
        Intent next = next(face);
        assertEquals(ReasonPostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("type"));
        Bitmap saved = ((CarManagerPostPoneChangRequest) saved("KEY_SAVE_MODEL_POST_PONE_CHANAGE")).getDrivingFaceImg();
        // The file is 60 pixels wide but the stored image is 945 wide, so album images are
        // rescaled when they are read.
        assertEquals(945, saved.getWidth());
    }

    @Test
    public void reasonPostStoresTheReasonAndOpensDrivingUse() {
        // Only sets up the post-pone model; ReasonPostActivity is opened directly with type "12".
        verify(14);
        Activity reason = open(new Intent(RuntimeEnvironment.getApplication(), ReasonPostActivity.class).putExtra("type", "12"));
        click(reason, R.id.rb_reason_military);
        click(reason, R.id.btn_reason_next);
        Intent next = next(reason);
        assertEquals(DrivingUseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("type"));
        // The military reason radio is stored as the code "2".
        assertEquals("2", ((CarManagerPostPoneChangRequest) saved("KEY_SAVE_MODEL_POST_PONE_CHANAGE")).getReason());
    }

    @Test
    public void oldLicenceTakesItsPhotoAndOpensOrderResidence() {
        // Sid 9 opens OldLicenceActivity, as the first test shows.
        Activity old = open(verify(9));
        camera(old, R.id.identity_img_old);
        click(old, R.id.btn_updata_old);
        Intent next = next(old);
        assertEquals(OrderResidenceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("type"));
        // The camera's 40×30 bitmap becomes the damage request's old licence image.
        assertNotNull(((CarManagerDamageRequest) saved("KEY_SAVE_MODEL_DAMAGED")).getOldDrivingLicenseImg());
    }

    @Test
    public void orderResidencePicksADistrictGetsTheFeesAndOpensSigning() {
        verify(3);
        Activity residence = open(new Intent(RuntimeEnvironment.getApplication(), OrderResidenceActivity.class).putExtra("type", "1"));
        // Picks the first district; the address line then shows the full region, city and district
        // text, and both fee fields are filled.
        final TextView costFee = pickDistrict(residence);
        assertEquals("新疆维吾尔自治区乌鲁木齐市天山区", ((TextView) residence.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("15.0", ((TextView) residence.findViewById(R.id.labar_job22)).getText().toString());
        assertEquals("100.0", costFee.getText().toString());

        ((TextView) residence.findViewById(R.id.labar_name22)).setText("王伟");
        ((TextView) residence.findViewById(R.id.tv_Maddress)).setText("天山区解放北路1号");
        // Name and street are set but the phone is empty, so the check toasts and starts nothing.
        click(residence, R.id.btn_nextStep);
        assertEquals("请填写收件人电话", ShadowToast.getTextOfLatestToast());
        assertNull(next(residence));

        ((TextView) residence.findViewById(R.id.labar_number2)).setText("13912345678");
        click(residence, R.id.btn_nextStep);
        Intent sign = next(residence);
        assertEquals(SignReplace2Activity.class.getName(), sign.getComponent().getClassName());
        // The amount passed to signing is the post fee plus the cost fee: 15.0 + 100.0 = 115.0.
        assertEquals("115.0", sign.getStringExtra("qian"));
        CarManagerReplacePlateRequest saved = (CarManagerReplacePlateRequest) saved("KEY_SAVE_MODEL_REPLACE");
        // The first district's code reaches the model as 650102.
        assertEquals("650102", saved.getReceiveDistCode());
        assertEquals("13912345678", saved.getReceiveMobilePhone());
    }

    @Test
    public void temporaryPlateKeepsTheChosenPlateType() {
        verify(12);
        Activity residence = open(new Intent(RuntimeEnvironment.getApplication(), OrderResidenceActivity.class).putExtra("type", "10"));
        // Opens the temporary plate type list as a support-library AlertDialog, not the framework
        // kind that pickDistrict reads.
        click(residence, R.id.labar_job222);
        ListView types = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(types).performItemClick(2);
        pickDistrict(residence);
        fillRecipientAndGoOn(residence);
        // The third item, at position 2, is stored as "3".
        assertEquals("3", ((CarManagerTemporaryRequest) saved("KEY_SAVE_MODEL_TEMPORARY")).getTempLicenseType());
    }

    @Test
    public void mortgageReleaseReachesOrderResidenceWithTheEnterpriseFee() {
        // This flow starts without the verify screen.
        Activity release = open(new Intent(RuntimeEnvironment.getApplication(), ReleasedMortgageActivity.class));
        ((TextView) release.findViewById(R.id.et_release_company)).setText("新疆丝路融资担保有限公司");
        ((TextView) release.findViewById(R.id.et_release_car)).setText("新A88888");
        ((TextView) release.findViewById(R.id.et_release_owner_phone)).setText("13800000000");
        click(release, R.id.btn_release_next);
        Intent next = next(release);
        // The release screen passes the plate and the owner's phone on as extras, with type "01".
        assertEquals("01", next.getStringExtra("type"));
        assertEquals("新A88888", next.getStringExtra("car"));
        assertEquals("13800000000", next.getStringExtra("ownerPhone"));

        Activity residence = open(next);
        // Clearing the fee makes the second pick wait for a freshly delivered fee instead of
        // returning at once with the old one.
        pickDistrict(residence).setText("");
        assertEquals("50.0", pickDistrict(residence).getText().toString());
        // After two picks, order index 1 is the second one, and its company must be the name typed
        // on the release screen.
        Map<String, Object> order = gateway.order(gateway.orderNos().get(1));
        assertEquals("新疆丝路融资担保有限公司", order.get("company"));

        fillRecipientAndGoOn(residence);
        Activity sign = open(next(residence));
        // Signature, every tick box and submit are done in that order through the shared SignFlow
        // helpers.
        SignFlow.sign(sign);
        SignFlow.tickAll(sign);
        SignFlow.submit(sign);
        // Lets the work posted by submit run before checking that the signing screen finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sign.isFinishing());
        Activity pay = open(next(sign));
        assertEquals("订单号：" + order.get("orderNo"), ((TextView) pay.findViewById(R.id.pay_order_no)).getText().toString());
        // The pay screen shows the gateway's order number and the enterprise fee of 50.0.
        assertEquals("支付金额：￥50.0", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
    }

    @Test
    public void businessEasyListsItsArray() {
        // bus_id names the string array the screen lists.
        Activity business = open(new Intent(RuntimeEnvironment.getApplication(), BusinessEasyActivity.class)
                .putExtra("bus_id", R.array.enterprise_pledge_done));
        ListView list = business.findViewById(R.id.lv_business);
        assertEquals(1, list.getAdapter().getCount());
        // That array has exactly one entry, "质押确认".
        assertEquals("质押确认", list.getAdapter().getItem(0));
    }

    // ------------------------------------------------------------------------------------------

    private static Intent verifyIntent(int sid) {
        // The sid goes under the same key that MainActivity's tiles use, as HomeScreenTest checks.
        return new Intent(RuntimeEnvironment.getApplication(), CarManagerVetifyActivity.class)
                .putExtra("bundle_key_sid", sid).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /** The home tile's verify screen, filled in; returns the flow's first screen it opens. */
    private static Intent verify(int sid) {
        // Yields null when validation stops the form, because next then finds no screen.
        return fillVerify(open(verifyIntent(sid)));
    }

    private static Intent fillVerify(Activity verify) {
        ((TextView) verify.findViewById(R.id.et_id_name)).setText("阿依古丽");
        ((TextView) verify.findViewById(R.id.et_id_no)).setText("650102199001011234");
        // Only the sex radio needs a click; the other fields take text directly.
        click(verify, R.id.rb_sex_female);
        ((TextView) verify.findViewById(R.id.et_id_birth)).setText("1990-01-01");
        ((TextView) verify.findViewById(R.id.et_id_address)).setText("乌鲁木齐市天山区");
        ((TextView) verify.findViewById(R.id.et_id_start)).setText("2015-01-01");
        ((TextView) verify.findViewById(R.id.et_id_end)).setText("2035-01-01");
        // Both ID photos are required, so each one gets a fake camera result before next is
        // tapped.
        camera(verify, R.id.img_id_zheng);
        camera(verify, R.id.img_id_fan);
        click(verify, R.id.btn_vetify_next);
        return next(verify);
    }

    /** Starts the screen the intent names, as the app does, and lets the saved model reach it. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // The class comes from the intent's component, so any intent returned by next can be
            // opened; an unknown name fails the test through AssertionError.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs work posted during create, start and resume, such as RxBus deliveries of the
            // saved model, before the screen is used.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the photo button and answers the camera with a picture. */
    private static void camera(Activity activity, int button) {
        // getNextStartedActivityForResult takes the request the click just made, so it must follow
        // the click directly. The "data" extra carries a 40×30 bitmap, the way a camera thumbnail
        // arrives.
        click(activity, button);
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, data);
    }

    /** The app screen the activity has started (not the camera or the album), or null. */
    private static Intent next(Activity activity) {
        Intent screen = null;
        // Drains every started intent and keeps the last one with an explicit component, since
        // camera and album intents have none. Because of the draining, a later call sees only
        // newer starts.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                screen = intent;
            }
        }
        return screen;
    }

    /** Opens the address picker, takes its first district and waits for the fee. */
    private static TextView pickDistrict(Activity residence) {
        click(residence, R.id.tv_address);
        // The framework AlertDialog opened by the address view; its positive button accepts the
        // district it shows first.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView costFee = residence.findViewById(R.id.labar_compey22);
        // The fee arrives asynchronously, so the looper is idled until the cost fee text is no
        // longer empty.
        TestGateway.idleUntil(() -> costFee.getText().length() > 0);
        return costFee;
    }

    /** Fills the recipient's name, phone and street address and taps 下一步. */
    private static void fillRecipientAndGoOn(Activity residence) {
        ((TextView) residence.findViewById(R.id.labar_name22)).setText("王伟");
        ((TextView) residence.findViewById(R.id.labar_number2)).setText("13912345678");
        ((TextView) residence.findViewById(R.id.tv_Maddress)).setText("天山区解放北路1号");
        click(residence, R.id.btn_nextStep);
    }

    /** The model the app keeps under the key. */
    private static Object saved(String key) {
        // Registers a temporary subscriber, asks MyApplication to post the model under key to its
        // tag, idles the looper so delivery happens, then unregisters. A null result means nothing
        // was posted.
        Saved saved = new Saved();
        RxBus.get().register(saved);
        MyApplication.getModel(key, Saved.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.get().unregister(saved);
        return saved.model;
    }

    public static class Saved {
        /**
         * A tag of its own, so no app subscriber receives the reply.
         */
        static final String TAG = "ApplicantDataTest_saved";
        Object model;

        @Subscribe(tags = {@Tag(TAG)})
        public void got(Object model) {
            // Keeps the last object delivered on TAG.
            this.model = model;
        }
    }
}
