package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 遗失补证.
 */
public class DriverLossCreate extends CreateOrderModel {
}
