package com.ems.teamsun.tc.xinjiang.model.newbusinessModle;

/**
 * 开具驾驶人安全信用: a statement of the driver's safety record.
 */
public class CarManagerDriverSafeRequest extends CarManagerDriverRecordRequest {
}
