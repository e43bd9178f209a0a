/*
 * Checks the shared dialogs on a plain activity, with no backend since no request is made. It
 * covers CustomDialog's texts and buttons, NetNormalDialog showing a server message, the texts and
 * callbacks of PromptDialog and PermissionTipDialog, and the course PromptDialog that inflates the
 * same prompt layout. Texts are read back by view id after show, and clicks are made with
 * performClick.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.common.business.BusinessTestSetup;
import com.common.business.R;
import com.renmera.net.model.DialogData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A null url keeps the release hosts.
        BusinessTestSetup.start(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void customDialogButtonsCloseItAndCallTheirListeners() {
        List<String> clicks = new ArrayList<>();
        CustomDialog dialog = new CustomDialog(activity, 0);
        // show comes before the setters, and the texts set afterwards are still expected on the
        // shown views.
        dialog.show();
        dialog.setTitle("标题");
        dialog.setContent("内容");
        dialog.setConfirmText("好");
        dialog.setConfirmListener((v, d) -> clicks.add("confirm"));
        // The cancel button closes the dialog, and this listener shows it again. That is why the
        // dialog is still expected to be showing after the cancel click.
        dialog.setCancleListener((v, d) -> {
            clicks.add("cancel");
            d.show();
        });
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());

        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(dialog.isShowing());
        // The confirm listener does not reopen the dialog, so it stays closed and the clicks are
        // recorded as cancel then confirm.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("cancel", "confirm"), clicks);
    }

    @Test
    public void netNormalDialogShowsTheServerMessageAndPromptAndTipDialogsShowTheirText() {
        DialogData data = new DialogData();
        data.setTitle("x");
        data.setContent("服务器开小差了");
        // With this data the cancel button is expected to be hidden (GONE), as checked below.
        data.setIfJump(1);
        NetNormalDialog netDialog = new NetNormalDialog(activity);
        netDialog.showDialog(data);
        // getCurrentDialog gives the CustomDialog that showDialog built, which is where the texts
        // are read.
        CustomDialog shown = netDialog.getCurrentDialog();
        assertTrue(shown.isShowing());
        assertEquals("服务器开小差了", ((TextView) shown.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_dialog_cancel).getVisibility());

        PromptDialog prompt = new PromptDialog(activity);
        prompt.setContent("已保存");
        prompt.show();
        assertEquals("已保存", ((TextView) prompt.findViewById(R.id.tv_dialog)).getText().toString());

        PermissionTipDialog tip = new PermissionTipDialog(activity);
        List<Object> actions = new ArrayList<>();
        // The callback receives the dialog itself, which assertSame checks below.
        tip.setDialogCallBack(actions::add);
        tip.show();
        tip.setActionText("知道了");
        tip.findViewById(R.id.tv_action).performClick();
        assertSame(tip, actions.get(0));
    }

    /** The course prompt inflates dialog_prompt too: its content and both buttons show, and confirm answers and closes it. */
    @Test
    public void coursePromptSharesTheLayoutAndShowsItsContentAndButtons() {
        List<String> clicks = new ArrayList<>();
        com.lantedor.littacoach.ui.course.view.PromptDialog prompt = new com.lantedor.littacoach.ui.course.view.PromptDialog(activity);
        prompt.setContent("确定取消预约吗？");
        prompt.setConfirm("确认");
        prompt.setCancel("取消");
        prompt.setDialogClickListener(() -> clicks.add("confirm"));
        // isShown is used for the checks below, which is true only when the view and all its
        // parents are visible.
        prompt.showSuspend();
        TextView content = prompt.findViewById(R.id.tvTipContent);
        assertTrue(content.isShown());
        assertEquals("确定取消预约吗？", content.getText().toString());
        assertTrue(prompt.findViewById(R.id.tvTipCancel).isShown());
        TextView confirm = prompt.findViewById(R.id.tvTipConfirm);
        assertTrue(confirm.isShown());
        assertEquals("确认", confirm.getText().toString());
        // Confirm is expected to call the listener once and then close the prompt; cancel is never
        // clicked.
        confirm.performClick();
        assertFalse(prompt.isShowing());
        assertEquals(List.of("confirm"), clicks);
    }
}
