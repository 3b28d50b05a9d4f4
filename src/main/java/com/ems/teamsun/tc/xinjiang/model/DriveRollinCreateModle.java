package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 转入换证.
 */
public class DriveRollinCreateModle extends CreateOrderModel {
}
