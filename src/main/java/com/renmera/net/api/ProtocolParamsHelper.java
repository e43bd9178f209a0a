/*
 * Builds two ordered lists of protocol parameter readers, one for API calls and a shorter one for
 * H5 pages. Each call returns a new list. Its entries come from the same getInstance calls that
 * ApiSDK uses to store values such as app key, channel, tenant and screen info.
 */
package com.renmera.net.api;

import com.renmera.net.reader.ApiPvReader;
import com.renmera.net.reader.ApiSdkVersionReader;
import com.renmera.net.reader.AppBuildReader;
import com.renmera.net.reader.AppChannelReader;
import com.renmera.net.reader.AppCpuReader;
import com.renmera.net.reader.AppEnvReader;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.net.reader.AppTenantReader;
import com.renmera.net.reader.AppVersionReader;
import com.renmera.net.reader.DeviceIdReader;
import com.renmera.net.reader.LocationReader;
import com.renmera.net.reader.MacAddressReader;
import com.renmera.net.reader.NetworkTypeReader;
import com.renmera.net.reader.ProtocolParam;
import com.renmera.net.reader.ScreenInfoReader;
import com.renmera.net.reader.SsoTokenReader;
import com.renmera.net.reader.WebPvReader;

import java.util.ArrayList;
import java.util.List;

public class ProtocolParamsHelper {

    /**
     * Holds fifteen readers in a fixed order. Only this list has the MAC address, API pv, SDK
     * version, screen info, SSO token, environment, CPU and tenant readers.
     */
    public static List<ProtocolParam> buildApiProtocolParams() {
        List<ProtocolParam> list = new ArrayList<>();
        list.add(MacAddressReader.getInstance());
        list.add(AppKeyReader.getInstance());
        list.add(AppVersionReader.getInstance());
        list.add(AppBuildReader.getInstance());
        list.add(ApiPvReader.getInstance());
        list.add(ApiSdkVersionReader.getInstance());
        list.add(DeviceIdReader.getInstance());
        list.add(AppChannelReader.getInstance());
        list.add(ScreenInfoReader.getInstance());
        list.add(LocationReader.getInstance());
        list.add(NetworkTypeReader.getInstance());
        list.add(SsoTokenReader.getInstance());
        list.add(AppEnvReader.getInstance());
        list.add(AppCpuReader.getInstance());
        list.add(AppTenantReader.getInstance());

        return list;
    }

    /**
     * Holds eight readers and uses WebPvReader where the API list uses ApiPvReader. It shares the
     * app key, version, build, device id, channel, location and network type readers with the API
     * list.
     */
    public static List<ProtocolParam> buildH5ProtocolParams() {
        List<ProtocolParam> list = new ArrayList<>();
        list.add(AppKeyReader.getInstance());
        list.add(AppVersionReader.getInstance());
        list.add(AppBuildReader.getInstance());
        list.add(WebPvReader.getInstance());
        list.add(DeviceIdReader.getInstance());
        list.add(AppChannelReader.getInstance());
        list.add(LocationReader.getInstance());
        list.add(NetworkTypeReader.getInstance());
        return list;
    }
}
