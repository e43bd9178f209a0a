package com.lantedor.littacoach.ui.course;

import android.content.Intent;
import android.os.Bundle;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.ui.course.view.SelectPlanListDialog;
import com.lantedor.littacoach.utils.AppNavigator;

/**
 * "Choose a plan" of a member's training plans: shows the coach's plans (SelectPlanListDialog)
 * over an empty screen; the chosen plan opens MemberAddPlanActivity to create the member's plan
 * from it (platform plan, basedPlanType 1). Closing the dialog closes the screen.
 */
public class SelectPlanDialogActivity extends LantedorBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra("userId");
        SelectPlanListDialog dialog = new SelectPlanListDialog(this, AppNavigator.getCacheCoachUserId());
        dialog.setOnDialogClickListener(model -> {
            Intent intent = new Intent(this, MemberAddPlanActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("isCreate", true);
            intent.putExtra("basedPlanType", 1);
            intent.putExtra("planId", model.getId());
            intent.putExtra("planName", model.getPlanName());
            startActivity(intent);
        });
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
