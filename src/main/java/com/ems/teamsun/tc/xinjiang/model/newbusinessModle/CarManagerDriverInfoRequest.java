package com.ems.teamsun.tc.xinjiang.model.newbusinessModle;

/**
 * 开具驾驶人个人信息: a statement of the driver's record.
 */
public class CarManagerDriverInfoRequest extends CarManagerDriverRecordRequest {
}
