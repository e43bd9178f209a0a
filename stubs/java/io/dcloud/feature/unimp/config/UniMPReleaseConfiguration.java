// Stand-in for DCloud uni-app SDK's UniMPReleaseConfiguration: the downloaded wgt package.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
}
