package com.renmera.net.model;

/**
 * The answer envelope's code and msg under the name some answer beans extend: the same as
 * CommonResponse.
 */
public class CommonBean extends CommonResponse {
}
