package com.selbetix.fingpayupicashwithdrawal;

import android.app.Application;

/**
 * Application subclass with no members, so the default Application behaviour applies unchanged.
 */
public class MyApplication extends Application {


}
