package com.ems.teamsun.tc.xinjiang.model;

/**
 * The modify reply of 转入换证; only success counts.
 */
public class DriverRollinModifyModle {
}
