/*
 * Tests what the signing screens refuse, the signature pad, the agreement link and the face-photo
 * step, using SignFlow to start screens, sign, tick boxes and submit against the test gateway.
 * MODIFY_SCREENS holds one row per modify screen: its letter type, the key its request is saved
 * under, the request class and any extras. Two tests loop over every row. The face tests go from
 * the signing screen's dialog into ShowFaceActivity, return to the same dialog, and then create
 * and pay an order. Every test gets a fresh SignFlow, and close destroys whatever screens remain.
 */
package com.ems.teamsun.tc.xinjiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.activity.ShowFaceActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignBossActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignChangeLicnseActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignDamageActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignDetailActivity;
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplaceCarlicenseRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverInfoRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverSafeRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerShiftToChangeRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerlicenseLogout;
import com.ems.teamsun.tc.xinjiang.net.ImgFIleUploadNetTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static com.ems.teamsun.tc.xinjiang.SignFlow.filled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the signing screens refuse, the signature pad, the 详情 link and the face step. */
@RunWith(RobolectricTestRunner.class)
public class SignCheckTest {

    /**
     * New for each test, so no started screens, refresh posts or gateway orders carry over into
     * the next test.
     */
    private SignFlow flow;

    @Before
    public void start() throws Exception {
        flow = new SignFlow();
    }

    @After
    public void stop() {
        flow.close();
    }

    @Test
    public void noSignatureToastsAndSendsNothing() {
        // The request is complete and the boxes get ticked, so the missing signature is the only
        // reason for the refusal.
        MyApplication.saveModel("KEY_SAVE_MODEL_REPLACE", filled(new CarManagerReplacePlateRequest()), null);
        // A numeric type opens the create path. In these tests, a letter type opens the modify
        // path.
        Activity sign = flow.start(SignReplace2Activity.class, "1");
        SignFlow.tickAll(sign);
        SignFlow.submit(sign);
        TestGateway.idleUntil(() -> true);
        assertEquals("请先完成签名！", ShadowToast.getTextOfLatestToast());
        // No dialog opened, so the submit stopped before the face dialog that a successful submit
        // shows.
        assertNull(ShadowDialog.getLatestDialog());
        // The gateway must hold no order at all.
        assertTrue(flow.gateway.orderNos().isEmpty());
    }

    /** Each modify screen: activity, letter type, the key of its request, the request's class, extras. */
    private static final Object[][] MODIFY_SCREENS = {
            {SignReplace2Activity.class, "a", "KEY_SAVE_MODEL_REPLACE", CarManagerReplacePlateRequest.class},
            {SignRenewalActivity.class, "b", "KEY_SAVE_MODEL_RENEWAL", CarManagerRenewalRequest.class, "addr", "解放北路1号"},
            {SignInspectionActivity.class, "c", "KEY_SAVE_MODEL_INSPECTION", CarManagerInspectionRequest.class, "addr", "解放北路1号"},
            {SignRenewaLicenselActivity.class, "d", "KEY_SAVE_MODEL_REPLACELICENSE", CarManagerReplaceCarlicenseRequest.class},
            {SignChangeLicnseActivity.class, "e", "KEY_SAVE_MODEL_RENEWALLICENSE", CarManagerChangeCarliceselRequest.class},
            {SignLossActivity.class, "f", "KEY_SAVE_MODEL_LOSTLICENSE", CarManagerLossRequest.class},
            {SignDamageActivity.class, "g", "KEY_SAVE_MODEL_DAMAGED", CarManagerDamageRequest.class},
            {SignExpiraActivity.class, "h", "KEY_SAVE_MODEL_EXPIRE", CarManagerExpirationRequest.class},
            {SignOverActivity.class, "i", "KEY_SAVE_MODEL_OVER", CarManagerOverageRequest.class},
            {SignTemporaryActivity.class, "j", "KEY_SAVE_MODEL_TEMPORARY", CarManagerTemporaryRequest.class},
            {SignShiftInChangeActivity.class, "k", "KEY_SAVE_MODEL_SHIFT", CarManagerShiftToChangeRequest.class, "sendType", 0},
            {SignPostPoneActivity.class, "l", "KEY_SAVE_MODEL_POST_PONE_CHANAGE", CarManagerPostPoneChangRequest.class, "sendType", 0},
            {SignExamineActivity.class, "m", "KEY_SAVE_MODLE_POST_PONE_EXAMINE", CarManagerDriverCheckRequest.class, "sendType", 0},
            {SignSubmitActivity.class, "n", "KEY_SAVE_MODLE_POST_PONE_SUBMIT", CarManagerDriverBodyRequest.class, "sendType", 0},
            {SignInfoActivity.class, "o", "KEY_SAVE_MODEl_INFO", CarManagerDriverInfoRequest.class},
            {SignDriverSafeActivity.class, "p", "KEY_SAVE_MODEL_SAFE", CarManagerDriverSafeRequest.class},
            {SignLogoutActivity.class, "q", "KEY_SAVE_MADEL_LOGOUT", CarManagerlicenseLogout.class}};

    /**
     * Column 0 holds the activity class. The cast is unchecked because the table's element type is
     * Object.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(Object[] row) {
        return (Class<? extends Activity>) row[0];
    }

    /**
     * Columns from 4 on are name/value pairs for SignFlow.start. For example, the "a" row has four
     * columns and yields an empty array, while the "k" row yields sendType and 0.
     */
    private static Object[] extras(Object[] row) {
        return Arrays.copyOfRange(row, 4, row.length);
    }

    @Test
    public void modifyWithoutItsSavedRequestSendsNothingAndKeepsTheButton() {
        for (Object[] row : MODIFY_SCREENS) {
            // Saving null clears the saved request, so the screen has nothing to modify. Signing
            // and ticking first leave that as the only thing missing.
            MyApplication.saveModel((String) row[2], null, null);
            // The letter type selects the modify path.
            Activity sign = flow.start(screen(row), (String) row[1], extras(row));
            SignFlow.sign(sign);
            SignFlow.tickAll(sign);
            SignFlow.submit(sign);
            TestGateway.idleUntil(() -> true);
            View button = sign.findViewById(R.id.btn_upload);
            // A screen has either btn_upload or btn_upload7, and whichever one exists must still
            // be enabled. The letter is the failure message, so a failing row names itself.
            assertTrue((String) row[1], (button != null ? button : sign.findViewById(R.id.btn_upload7)).isEnabled());
            // Destroyed on each pass so the next row starts with no earlier screen still live.
            flow.destroy(sign);
        }
        // Checked after all rows: none of the modify screens created or sent an order.
        assertTrue(flow.gateway.orderNos().isEmpty());
    }

    @Test
    public void leavingAModifyScreenWhileItsSignatureDownloadsDoesNotCrash() throws Exception {
        // First stores an 8x8 bitmap as file F-sign, so every saved request below names a
        // signature the gateway really holds.
        ImgFIleUploadNetTask upload = new ImgFIleUploadNetTask(RuntimeEnvironment.getApplication());
        upload.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        upload.setFileNo("F-sign");
        upload.execute();
        // Waits until the gateway has the file before any screen tries to download it.
        TestGateway.idleUntil(() -> flow.gateway.file("F-sign") != null);
        for (Object[] row : MODIFY_SCREENS) {
            // newInstance needs every request class in column 3 to have a public no-argument
            // constructor. filled then gives it the fields the steps before signing would set.
            Object model = filled(((Class<?>) row[3]).newInstance());
            // Both signature properties name the stored file, which is what makes the screen
            // download it on open.
            SignFlow.set(model, "SignImg", "F-sign");
            SignFlow.set(model, "SignImgNo", "F-sign");
            // The helper returns the first exception thrown on any thread after the screen was
            // destroyed mid-download, or null. The letter labels the failing row.
            assertNull((String) row[1], flow.leaveWhileTheSignatureDownloads(screen(row), (String) row[1],
                    (String) row[2], model, extras(row)));
        }
    }

    @Test
    public void padClearsAndSignsAndUntickedBoxShowsAgreement() {
        // No request is saved for this screen. It gets a car and an owner phone as extras instead.
        Activity sign = flow.start(SignBossActivity.class, "01", "car", "新A12345", "ownerPhone", "13900000000");
        sign.findViewById(R.id.agreement_view).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        // This first drawing is cleared before confirm, so confirm sees an empty pad and refuses
        // with a toast.
        SignFlow.draw(pad.findViewById(R.id.signature_pad));
        pad.findViewById(R.id.signature_clear).performClick();
        pad.findViewById(R.id.signature_confirm).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        // A second drawing, this time kept, so confirm accepts it.
        SignFlow.draw(pad.findViewById(R.id.signature_pad));
        pad.findViewById(R.id.signature_confirm).performClick();
        TestGateway.idleUntil(() -> true);
        // An accepted signature closes the pad, fills img_ico and hides tv_msg.
        assertFalse(pad.isShowing());
        assertNotNull(((ImageView) sign.findViewById(R.id.img_ico)).getDrawable());
        assertEquals(View.GONE, sign.findViewById(R.id.tv_msg).getVisibility());

        // The boxes are never ticked here, so submit shows the agreement dialog instead of
        // sending. Its confirm button only closes it.
        SignFlow.submit(sign);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.dialog_comfirm).performClick();
        assertFalse(agreement.isShowing());
    }

    @Test
    public void detailsLinkOpensTheAgreement() {
        MyApplication.saveModel("KEY_SAVE_MODEL_DAMAGED", filled(new CarManagerDamageRequest()), null);
        Activity sign = flow.start(SignDamageActivity.class, "7");
        TextView line = sign.findViewById(R.id.agreement_btn1);
        Spanned text = (Spanned) line.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first ClickableSpan in the line must cover exactly the link text, so that span is
        // the one tapped below.
        assertEquals("详情", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calls the span as a tap on the line would.
        links[0].onClick(line);
        // The started intent is only recorded. The test starts it itself so its extras reach
        // SignDetailActivity.
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = flow.start(SignDetailActivity.class, next);
        assertEquals("协议详情", detail.getTitle().toString());
        // The agreement is a fragment placed in the content frame. The text of its first child
        // view must begin with 须知.
        View agreement = ((AppCompatActivity) detail).getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getView();
        assertTrue(((TextView) ((ViewGroup) agreement).getChildAt(0)).getText().toString().startsWith("须知"));
    }

    @Test
    public void facePhotoGoesWithTheNewOrder() {
        // Plate replacement request, created with type 1.
        orderWithFacePhoto(SignReplace2Activity.class, "1", "KEY_SAVE_MODEL_REPLACE", new CarManagerReplacePlateRequest());
    }

    @Test
    public void facePhotoOfAVehicleLicenceGoesAsFaceRecognImg() {
        // The same check for the vehicle-licence replacement screen, created with type 4.
        orderWithFacePhoto(SignRenewaLicenselActivity.class, "4", "KEY_SAVE_MODEL_REPLACELICENSE",
                new CarManagerReplaceCarlicenseRequest());
    }

    /**
     * Signs and submits, taps the face text, takes the photo in ShowFace, back in the still-open
     * dialog chooses; the photo reaches the stand-in as the order's face image.
     */
    private void orderWithFacePhoto(Class<? extends Activity> screen, String type, String key,
                                                   Object model) {
        // Saves the filled model, starts with the numeric type, signs, ticks and submits, which
        // leaves the face dialog on screen.
        Activity sign = flow.signAndSubmit(screen, type, key, filled(model));
        // Tapping the dialog's message text opens the face screen instead of choosing an option.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_msgshow).performClick();
        Intent face = shadowOf(sign).getNextStartedActivity();
        assertEquals(ShowFaceActivity.class.getName(), face.getComponent().getClassName());
        // The face screen gets the same type as the signing screen.
        assertEquals(type, face.getStringExtra("type"));
        // Started from the recorded intent, because Robolectric does not launch it by itself.
        Activity show = flow.start(ShowFaceActivity.class, face);
        show.findViewById(R.id.face_take).performClick();
        // face_take asks for a camera result. The test answers it with a 16x16 bitmap under
        // "data".
        ShadowActivity.IntentForResult camera = shadowOf(show).getNextStartedActivityForResult();
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        shadowOf(show).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        // The face screen finishes once it has the photo. The signing screen's dialog must still
        // be open so that a choice can be made in it.
        assertTrue(show.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Taps done in the face dialog, checks that the order and its signature reached the
        // gateway and that PayActivity opened, and returns the order.
        Map<String, Object> order = flow.chooseAndPay(sign);
        // The order's faceRecogn field names a file. The test waits until the gateway holds that
        // file.
        TestGateway.idleUntil(() -> flow.gateway.file((String) order.get("faceRecogn")) != null);
    }
}
