package com.ems.teamsun.tc.xinjiang.model;

/**
 * 遗失补证: the driving licence replaced because it is lost.
 */
public class CarManagerLossRequest extends CarManagerLicenceRequest {
}
