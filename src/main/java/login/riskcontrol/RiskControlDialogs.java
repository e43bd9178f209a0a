/*
 * Shows an "account abnormal" dialog for a risk-control result. The two-argument form shows the
 * dialog first and then fills in the confirm text, title and message. The three-argument form adds
 * a confirm listener to that same dialog.
 */
package login.riskcontrol;

import android.app.Activity;
import android.text.TextUtils;

import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.lantedor.login.econnoisseur.bean.RiskControlBean;

public final class RiskControlDialogs {
    /**
     * 弹出账号异常弹窗
     */
    public static CustomDialog showRiskControlDialog(final Activity activity, RiskControlBean.RiskControlData riskData) {
        CustomDialog dialog = new CustomDialog(activity, 0);
        dialog.show();
        dialog.setConfirmText("好的");
        dialog.setTitle("账号异常");
        // Falls back to a default risk message when the data is null or its message is empty.
        String message = riskData == null || TextUtils.isEmpty(riskData.getMessage()) ? "您的账号存在风险，暂时无法登录" : riskData.getMessage();
        dialog.setContent(message);
        dialog.showCancelButton(false);
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside taps cannot dismiss it, and the cancel button is hidden, which leaves
        // only confirm.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 弹出账号异常弹窗
     */
    public static CustomDialog showRiskControlDialog(Activity activity, RiskControlBean.RiskControlData riskData,
                                                     DialogConfirmListener listener) {
        CustomDialog dialog = showRiskControlDialog(activity, riskData);
        // The listener is attached after the dialog is already showing.
        dialog.setConfirmListener(listener);
        return dialog;
    }
}
