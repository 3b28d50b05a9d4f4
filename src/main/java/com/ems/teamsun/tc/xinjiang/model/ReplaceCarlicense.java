package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 补领机动车行驶证.
 */
public class ReplaceCarlicense extends CreateOrderModel {
}
