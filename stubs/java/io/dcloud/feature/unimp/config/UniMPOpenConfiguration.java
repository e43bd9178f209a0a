// Stand-in for DCloud uni-app SDK's UniMPOpenConfiguration: the page to open and its arguments.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path;
    public JSONObject arguments;
}
