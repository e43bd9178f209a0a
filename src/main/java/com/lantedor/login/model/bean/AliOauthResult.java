/*
 * Response bean whose data object carries an auth string and a target id; Gson's SerializedName
 * fills the snake-case fields from the JSON keys "authStr" and "targetId".
 */
package com.lantedor.login.model.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonBean;

public class AliOauthResult extends CommonBean {

    OauthData data;

    public OauthData getData() {
        return data;
    }

    public void setData(OauthData data) {
        this.data = data;
    }

    /**
     * The annotations, not the field names, decide which JSON keys fill these fields, so renaming
     * a field keeps the mapping.
     */
    public class OauthData {
        @SerializedName("authStr")
        String auth_str;
        @SerializedName("targetId")
        String target_id;

        public String getAuth_str() {
            return auth_str;
        }

        public String getTarget_id() {
            return target_id;
        }

        public void setAuth_str(String auth_str) {
            this.auth_str = auth_str;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }
    }

}
