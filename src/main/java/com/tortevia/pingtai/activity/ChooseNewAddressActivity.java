package com.tortevia.pingtai.activity;

/**
 * A new errand address: the hand-entry form, started empty.
 */
public class ChooseNewAddressActivity extends HandChooseAddressActivity_NewVersion {
}
