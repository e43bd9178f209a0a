/*
 * Shared constants: staging and production hosts for the client and open APIs, numeric token type
 * codes, and server error codes.
 */
package com.bytedance.sdk.open.aweme.common.constants;

public interface OpenApiConstants {
    /**
     * The BOE hosts use plain http, while the production hosts use https.
     */
    public static final String BOE_CLIENT_DOMAIN = "http://api-client-staging.example";

    public static final String BOE_OPEN_DOMAIN = "http://api-staging.example";

    public static final String CLIENT_DOMAIN = "https://api-client.example";

    /**
     * Token type codes are distinct integers from 0 to 4: 0 for no token, 1 and 2 for old and new
     * access tokens, 3 for the old client token, 4 for the new client ticket.
     */
    public static final int CLIENT_TICKET_NEW_TYPE = 4;

    public static final int CLIENT_TOKEN_OLD_TYPE = 3;

    public static final String OPEN_DOMAIN = "https://api.example";

    /**
     * Every server error code begins with 28001, and only its last three digits differ, from 003
     * up to 024.
     */
    public static final int SER_ERR_ClientKeyDisabled = 28001016;

    public static final int SER_ERR_ClientKeyNotAuthScope = 28001018;

    public static final int SER_ERR_ClientKeyScopeForbidden = 28001019;

    public static final int SER_ERR_ClientKeyUnauthorized = 28001014;

    public static final int SER_ERR_ExpiredAccessToken = 28001008;

    public static final int SER_ERR_InternalError = 28001005;

    public static final int SER_ERR_InvalidAccessToken = 28001003;

    public static final int SER_ERR_InvalidClientTicket = 28001024;

    public static final int SER_ERR_InvalidParam = 28001007;

    public static final int SER_ERR_NETWORK_ERR = 28001006;

    public static final int SER_ERR_TargetUserNotAuth = 28001013;

    public static final int SER_ERR_UNKNOWN_ERROR = 28001010;

    public static final int SER_ERR_UserNotAuth = 28001012;

    public static final int ACCESS_TOKEN_OLD_TYPE = 1;

    public static final int ACCESS_TOKEN_NEW_TYPE = 2;

    public static final int NO_TOKEN_TYPE = 0;
}
