package com.tortevia.pingtai.activity;

/**
 * The same contract as BaseActivity (getConentLayout, ininlayout, progress dialog, toast), kept
 * as its own type for the sub-package cart screen.
 */
public abstract class BaseActivity2 extends BaseActivity {
}
