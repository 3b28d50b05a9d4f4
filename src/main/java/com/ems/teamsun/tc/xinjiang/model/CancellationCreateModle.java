package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 驾驶证注销.
 */
public class CancellationCreateModle extends CreateOrderModel {
}
