package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 换领机动车号牌.
 */
public class Renewal extends CreateOrderModel {
}
