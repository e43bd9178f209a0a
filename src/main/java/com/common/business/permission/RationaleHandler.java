/*
 * Rationale callback for AndPermission requests over a list of permission names; showRationale
 * uses neither the context, the permissions nor the executor.
 */
package com.common.business.permission;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class RationaleHandler implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
    }
}
