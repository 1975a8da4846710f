package com.hs.travel;

/** The older base for screens that host fragments (BaseActivity is already a FragmentActivity). */
public class BaseFragmentActivity extends BaseActivity {
}
