package com.ems.teamsun.tc.xinjiang.model;

/**
 * A reply of which only success counts: {"response":{"success":true,..}}.
 */
public class OnlySuccessModle {
}
