package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of the driver businesses (personal information, review, health, safety record).
 */
public class DriverAllModel extends CreateOrderModel {
}
