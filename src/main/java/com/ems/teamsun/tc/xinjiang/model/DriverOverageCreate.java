package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 超龄换证.
 */
public class DriverOverageCreate extends CreateOrderModel {
}
