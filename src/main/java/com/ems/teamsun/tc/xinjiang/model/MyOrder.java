package com.ems.teamsun.tc.xinjiang.model;

/**
 * The reply of the 6年免检 order list; no member is read.
 */
public class MyOrder {
}
