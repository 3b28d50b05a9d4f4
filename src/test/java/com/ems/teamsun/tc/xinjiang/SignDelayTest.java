/*
 * Runs SignFlow.createAndModify for seven signing screens: business types 11 to 17, each paired
 * with a modify letter from k to q. Each test saves a filled request under the screen's key, then
 * creates and pays an order with the numeric type. It then reopens the same screen with the letter
 * type and a new recipient. It checks that the gateway order is marked APP_UPDATE with that
 * recipient, that exactly one refresh is posted, and that the screen finishes. The first four
 * screens also get a sendType extra of 0.
 */
package com.ems.teamsun.tc.xinjiang;

import com.ems.teamsun.tc.xinjiang.activity.SignDriverSafeActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignExamineActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignInfoActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignLogoutActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignPostPoneActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignShiftInChangeActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignSubmitActivity;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverInfoRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverSafeRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerShiftToChangeRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerlicenseLogout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ems.teamsun.tc.xinjiang.SignFlow.filled;

/** The signing screens of the transfer, postponement, certificate and cancellation businesses (11..17, k..q). */
@RunWith(RobolectricTestRunner.class)
public class SignDelayTest {

    /**
     * New for each test. close destroys the screens it started, resets billing and stops the
     * gateway.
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
    public void shiftIn() {
        // sendType 0 goes in as an int extra, because SignFlow.start puts Integer values through
        // the int overload of putExtra.
        flow.createAndModify(SignShiftInChangeActivity.class, "11", "k", "KEY_SAVE_MODEL_SHIFT", filled(new CarManagerShiftToChangeRequest()), "sendType", 0);
    }

    @Test
    public void postponeChange() {
        // The key string must match, letter for letter, the key this screen reads its request
        // from. Otherwise the modify step finds no request.
        flow.createAndModify(SignPostPoneActivity.class, "12", "l", "KEY_SAVE_MODEL_POST_PONE_CHANAGE", filled(new CarManagerPostPoneChangRequest()), "sendType", 0);
    }

    @Test
    public void postponeExamine() {
        flow.createAndModify(SignExamineActivity.class, "13", "m", "KEY_SAVE_MODLE_POST_PONE_EXAMINE", filled(new CarManagerDriverCheckRequest()), "sendType", 0);
    }

    @Test
    public void postponeBodyProof() {
        flow.createAndModify(SignSubmitActivity.class, "14", "n", "KEY_SAVE_MODLE_POST_PONE_SUBMIT", filled(new CarManagerDriverBodyRequest()), "sendType", 0);
    }

    @Test
    public void driverInfo() {
        // Screens 15 to 17 are started with no extras beyond type and qian.
        flow.createAndModify(SignInfoActivity.class, "15", "o", "KEY_SAVE_MODEl_INFO", filled(new CarManagerDriverInfoRequest()));
    }

    @Test
    public void driverSafety() {
        flow.createAndModify(SignDriverSafeActivity.class, "16", "p", "KEY_SAVE_MODEL_SAFE", filled(new CarManagerDriverSafeRequest()));
    }

    @Test
    public void cancelLicence() {
        // The order is created with type 17 and changed with letter q.
        flow.createAndModify(SignLogoutActivity.class, "17", "q", "KEY_SAVE_MADEL_LOGOUT", filled(new CarManagerlicenseLogout()));
    }
}
