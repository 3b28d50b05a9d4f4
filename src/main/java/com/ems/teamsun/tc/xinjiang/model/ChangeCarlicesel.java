package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 换领机动车行驶证.
 */
public class ChangeCarlicesel extends CreateOrderModel {
}
