package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 期满换证.
 */
public class DriverExpirationCreate extends CreateOrderModel {
}
