package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 损毁换证.
 */
public class DriverDamageCreate extends CreateOrderModel {
}
