package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 延期换证.
 */
public class DriverDelayCreateModle extends CreateOrderModel {
}
