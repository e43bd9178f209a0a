package com.common.business.permission;

/**
 * The photo selector's name for PermissionManager (requestPermission,
 * showStoragePerssionSettingDialog), with its own name for the result callback.
 */
public class PermissionHelper extends PermissionManager {

    public interface PermissionCallback extends PermissionManager.PermissionResultCallback {
    }
}
