/*
 * Hosts a single-image share sheet: it reads the picture from the "bundle_share_pic" extra, wraps
 * it as a one-item image share model and shows ShareMsgDialog. The activity finishes once sharing
 * completes or the dialog is dismissed.
 */
package com.lantedor.littacoach.ui.promotion;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.HomeMsgListResponse;
import com.lantedor.littacoach.view.ShareMsgDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogActivity extends AppCompatActivity {
    private ShareMsgDialog mShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_dialog);

        // If the extra is absent, the list still gets one null entry.
        String pic = getIntent().getStringExtra("bundle_share_pic");
        HomeMsgListResponse.ShareInfoModel msgModel = new HomeMsgListResponse.ShareInfoModel();
        msgModel.setType(8);
        List<String> imageList = new ArrayList<>();
        imageList.add(pic);
        msgModel.setImageList(imageList);
        mShareDialog = new ShareMsgDialog(this, msgModel);
        // Either path ends the activity, so it never remains without its dialog.
        mShareDialog.setOnShareListener(() -> finish());
        mShareDialog.setOnDismissListener(dialog -> finish());
        mShareDialog.show();
    }
}
