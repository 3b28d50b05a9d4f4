package com.ems.teamsun.tc.xinjiang.model;

/**
 * The delete reply of a 6年免检 order; only success counts.
 */
public class MyOrder_cancel {
}
