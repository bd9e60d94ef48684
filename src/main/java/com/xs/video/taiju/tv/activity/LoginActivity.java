package com.xs.video.taiju.tv.activity;

/**
 * The login screen that RegisterActivity and OneKeyLoginActivity open. It is the phone and code
 * login of VideosActivityUserLogin under the name those callers use.
 */
public class LoginActivity extends VideosActivityUserLogin {
}
