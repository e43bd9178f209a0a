/*
 * Scheme names that UrlRouter's private router compares with the text before "://" to choose an
 * action; IS_SHARE holds a query pair rather than a scheme.
 */
package com.common.business.router;

public class RouterScheme {
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    public static final String SCHEME_LEKE_FITNESS = "lekefitness";
    public static final String SCHEME_LEKE_SPACE = "lekespace";
    public static final String SCHEME_LEKE_COACH = "lekecoach";
    public static final String SCHEME_LANTEDOR_SPACE = "littafitness";
    public static final String SCHEME_LANTEDOR_COACH = "littacoach";
    public static final String IS_SHARE = "isShare=1";
}
