package com.common.business.permission;

/**
 * The permission groups by the name the photo selector uses: PermissionConstants' groups.
 */
public class PermissionGroup extends PermissionConstants {
}
