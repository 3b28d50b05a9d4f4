package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 补领机动车号牌.
 */
public class Replace extends CreateOrderModel {
}
