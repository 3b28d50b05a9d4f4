/*
 * Runs one JUnit test per signing screen under Robolectric, each handing SignFlow.createAndModify
 * an activity class, two one-character codes, a key string and a request object passed through
 * SignFlow.filled, so the same shared flow drives all five cases alike. A fresh SignFlow is built
 * before every test and closed after it.
 */
package com.ems.teamsun.tc.xinjiang;

import com.ems.teamsun.tc.xinjiang.activity.SignChangeLicnseActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignInspectionActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignRenewaLicenselActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignRenewalActivity;
import com.ems.teamsun.tc.xinjiang.activity.SignReplace2Activity;
import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerInspectionRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplaceCarlicenseRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ems.teamsun.tc.xinjiang.SignFlow.filled;

/** The signing screens of the plate and vehicle-licence businesses (1..5, a..e): a new order, then its modification. */
@RunWith(RobolectricTestRunner.class)
public class SignPlateTest {

    /**
     * Assigned in start and released in stop; JUnit also creates a new instance of this class for
     * each test method.
     */
    private SignFlow flow;

    @Before
    public void start() throws Exception {
        flow = new SignFlow();
    }

    @After
    public void stop() {
        // JUnit runs this even when the test fails, so every test's flow is closed.
        flow.close();
    }

    @Test
    public void replacePlate() {
        flow.createAndModify(SignReplace2Activity.class, "1", "a", "KEY_SAVE_MODEL_REPLACE", filled(new CarManagerReplacePlateRequest()));
    }

    @Test
    public void renewPlate() {
        // Only this test and replaceInspectionMark pass the extra "addr" pair after the request;
        // the other three calls end at the request.
        flow.createAndModify(SignRenewalActivity.class, "2", "b", "KEY_SAVE_MODEL_RENEWAL", filled(new CarManagerRenewalRequest()), "addr", "乌鲁木齐市天山区解放北路1号");
    }

    @Test
    public void replaceInspectionMark() {
        flow.createAndModify(SignInspectionActivity.class, "3", "c", "KEY_SAVE_MODEL_INSPECTION", filled(new CarManagerInspectionRequest()), "addr", "乌鲁木齐市天山区解放北路1号");
    }

    @Test
    public void replaceVehicleLicence() {
        flow.createAndModify(SignRenewaLicenselActivity.class, "4", "d", "KEY_SAVE_MODEL_REPLACELICENSE", filled(new CarManagerReplaceCarlicenseRequest()));
    }

    @Test
    public void changeVehicleLicence() {
        flow.createAndModify(SignChangeLicnseActivity.class, "5", "e", "KEY_SAVE_MODEL_RENEWALLICENSE", filled(new CarManagerChangeCarliceselRequest()));
    }
}
