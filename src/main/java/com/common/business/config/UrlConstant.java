package com.common.business.config;

/**
 * Host names by the name the hybrid package service reads them: the same fields as AppConfig.
 */
public class UrlConstant extends AppConfig {
}
