package com.ems.teamsun.tc.xinjiang.model.newbusinessModle;

/**
 * 延期提交身体条件: the certificate of health handed in late.
 */
public class CarManagerDriverBodyRequest extends CarManagerDriverDelayRequest {
}
