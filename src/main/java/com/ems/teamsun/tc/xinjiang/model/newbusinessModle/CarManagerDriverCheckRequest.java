package com.ems.teamsun.tc.xinjiang.model.newbusinessModle;

/**
 * 延期审验: the driving licence's review put off.
 */
public class CarManagerDriverCheckRequest extends CarManagerDriverDelayRequest {
}
