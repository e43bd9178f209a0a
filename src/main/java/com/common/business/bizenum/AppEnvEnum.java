package com.common.business.bizenum;

/**
 * The backend environments a build can point at, by the code the packer (and the changehost deep
 * link's packEnv) gives. An unknown code is ENV_UNKNOWN, which leaves the hosts as they are.
 */
public enum AppEnvEnum {
    ENV_DEBUG("debug", true),
    ENV_SIT("sit", true),
    ENV_UAT("uat", true),
    ENV_RELEASE("release", false),
    ENV_UNKNOWN("", false);

    private final String code;
    private final boolean debug;

    AppEnvEnum(String code, boolean debug) {
        this.code = code;
        this.debug = debug;
    }

    public String getCode() {
        return code;
    }

    /** True for the test environments (debug, sit, uat). */
    public boolean isDebug() {
        return debug;
    }

    public static AppEnvEnum createWithCode(String code) {
        if (code != null) {
            for (AppEnvEnum env : values()) {
                if (env != ENV_UNKNOWN && env.code.equalsIgnoreCase(code.trim())) {
                    return env;
                }
            }
        }
        return ENV_UNKNOWN;
    }
}
