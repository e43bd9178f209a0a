package com.common.business.config;

/**
 * The business layer's name for AppConfig: BusinessConfig.RENMERA_DOMAIN and
 * BusinessConfig.debugOnline are AppConfig's own fields, so a host switch is seen here too.
 */
public class BusinessConfig extends AppConfig {
}
