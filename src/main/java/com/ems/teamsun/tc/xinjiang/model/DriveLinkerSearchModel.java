package com.ems.teamsun.tc.xinjiang.model;

/**
 * The reply of the driver's contact details search; no member is read.
 */
public class DriveLinkerSearchModel {
}
