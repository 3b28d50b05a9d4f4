package com.ems.teamsun.tc.xinjiang.model;

/**
 * The pay reply of 转入换证; only success counts.
 */
public class DriverRollinPayModle {
}
