/*
 * Runs SignFlow.createAndModify for the five signing screens with business types 6 to 10 and
 * modify letters f to j, none of which take extras. Each test creates and pays an order from a
 * filled request under the screen's key. It then reopens the screen with the letter type and a new
 * recipient, and checks the gateway update, the single refresh post and that the screen finishes.
 */
package com.ems.teamsun.tc.xinjiang;

import com.ems.teamsun.tc.xinjiang.activity.SignDamageActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignExpiraActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignLossActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignOverActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignTemporaryActivity;
import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerExpirationRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerLossRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerOverageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ems.teamsun.tc.xinjiang.SignFlow.filled;

/** The signing screens of the driving-licence replacements and the temporary plate (6..10, f..j). */
@RunWith(RobolectricTestRunner.class)
public class SignDriverTest {

    /**
     * New for each test and closed in stop, which also resets billing to unpaid.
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
    public void lostLicence() {
        // Type 6 creates the order. Letter f reopens the same screen to modify it.
        flow.createAndModify(SignLossActivity.class, "6", "f", "KEY_SAVE_MODEL_LOSTLICENSE", filled(new CarManagerLossRequest()));
    }

    @Test
    public void damagedLicence() {
        flow.createAndModify(SignDamageActivity.class, "7", "g", "KEY_SAVE_MODEL_DAMAGED", filled(new CarManagerDamageRequest()));
    }

    @Test
    public void expiredLicence() {
        flow.createAndModify(SignExpiraActivity.class, "8", "h", "KEY_SAVE_MODEL_EXPIRE", filled(new CarManagerExpirationRequest()));
    }

    @Test
    public void overageLicence() {
        flow.createAndModify(SignOverActivity.class, "9", "i", "KEY_SAVE_MODEL_OVER", filled(new CarManagerOverageRequest()));
    }

    @Test
    public void temporaryPlate() {
        flow.createAndModify(SignTemporaryActivity.class, "10", "j", "KEY_SAVE_MODEL_TEMPORARY", filled(new CarManagerTemporaryRequest()));
    }
}
