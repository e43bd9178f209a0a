package com.common.business.ui;

/**
 * The second name the app calls the web view cookie store by (synCookies, getCookie,
 * removeCookie): the same store as HttpCookieStore.
 */
public class HttpCookies extends HttpCookieStore {
}
