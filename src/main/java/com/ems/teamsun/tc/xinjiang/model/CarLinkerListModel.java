package com.ems.teamsun.tc.xinjiang.model;

/**
 * The reply of the vehicle contact list; no member is read.
 */
public class CarLinkerListModel {
}
