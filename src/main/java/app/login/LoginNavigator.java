/*
 * Static helpers that open activities: each builds an explicit Intent for a fixed activity class,
 * adds only the string extras that are non-empty, and starts it from the caller's Context. Each
 * method that starts a screen returns early when the context is null, and the deprecated methods
 * only write a debug log. backToFrom instead resolves its target from a class name at runtime and
 * brings an existing instance forward.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.login.activity.AccountActivity;
import com.lantedor.login.activity.CompleteInfoActivity;
import com.lantedor.login.activity.CompleteInfoTipActivity;
import com.lantedor.login.activity.ModifyPasswordActivity;
import com.lantedor.login.activity.NewForgetPwdActivity;
import com.lantedor.login.activity.NewModifyPhoneActivity;
import com.lantedor.login.activity.SetPwdActivity;

/**
 * 页面跳转引导类
 */
public class LoginNavigator {

    /**
     * Log tag for the debug and error messages written here; it is public and not final, so other
     * code can change it.
     */
    public static String TAG = "g";

    /**
     * Kept so existing callers still compile; it only logs and starts nothing.
     */
    @Deprecated
    public static void goToRegister(Context context, String pageFrom) {
        LogUtils.d(TAG,"legacy method: goToRegister");
    }

    @Deprecated
    public static void goToLogin(Context context, String pageFrom) {
        LogUtils.d(TAG,"legacy method: goToLogin");
    }

    public static void goToModifyPhone(Context context, String from) {
        if (context == null ) return;
        Intent intent = new Intent(context, NewModifyPhoneActivity.class);
        // Skipping empty values means the target screen finds no "from" key at all when the caller
        // passes null or an empty string.
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        context.startActivity(intent);
    }

    public static void goToForgetPassword(Context context, String from) {
        if (context == null) return;
        Intent intent = new Intent(context, NewForgetPwdActivity.class);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument overload, plus a "phoneNumber" extra when the number is non-empty.
     */
    public static void goToForgetPassword(Context context, String from, String phoneNumber) {
        if (context == null) return;
        Intent intent = new Intent(context, NewForgetPwdActivity.class);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phoneNumber", phoneNumber);
        }
        context.startActivity(intent);
    }

    public static void goToModifyPassword(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void goToCompleteInfo(Context context) {
        if (context == null) return;
        // Opens CompleteInfoTipActivity, not CompleteInfoActivity, and passes no extras.
        Intent intent = new Intent(context, CompleteInfoTipActivity.class);
        context.startActivity(intent);
    }


    @Deprecated
    public static void goToForgetPasswordNext(Context context, String from
            , String phoneNumber, String type) {
        LogUtils.d(TAG,"legacy method: goToForgetPasswordNext");

    }

    /**
     * Opens CompleteInfoActivity with isFillInfo set to true and whichever of from, openId,
     * unionId and phoneNum are non-empty; the parameter unionid is stored under the key "unionId".
     */
    public static void goToWeChatFillInfo(Context context, String from
            , String openId, String unionid, String phoneNum) {
        if (context == null) return;
        Intent intent = new Intent(context, CompleteInfoActivity.class);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }

        if (!TextUtils.isEmpty(openId)) {
            intent.putExtra("openId", openId);
        }

        if (!TextUtils.isEmpty(unionid)){
            intent.putExtra("unionId", unionid);
        }

        if (!TextUtils.isEmpty(phoneNum)) {
            intent.putExtra("phoneNum", phoneNum);
        }
        intent.putExtra("isFillInfo", true);
        context.startActivity(intent);
    }

    @Deprecated
    public static void goToModifyPhoneNext(Context context, String phoneNum, String from) {
        LogUtils.d(TAG,"legacy method: goToModifyPhoneNext");
    }

    /**
     * Shares CompleteInfoActivity and isFillInfo=true with goToWeChatFillInfo, but sends target
     * under "loginTargetId" and no openId or unionId.
     */
    public static void goToFillInfo(Context context, String from, String phoneNum, String target) {
        if (context == null) return;
        Intent intent = new Intent(context, CompleteInfoActivity.class);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }

        if (!TextUtils.isEmpty(phoneNum)) {
            intent.putExtra("phoneNum", phoneNum);
        }

        if (!TextUtils.isEmpty(target)) {
            intent.putExtra("loginTargetId", target);
        }
        intent.putExtra("isFillInfo", true);
        context.startActivity(intent);
    }

    /**
     * 跳转至个人中心
     * @param context
     */
    public static void goToAccount(Context context){
        if(context==null){
            return;
        }

        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至设置密码页面
     * @param context
     */
    public static void goToSetPassword(Context context, String phoneNumber){
        if(context==null){
            return;
        }

        Intent intent = new Intent(context, SetPwdActivity.class);
        // The number is optional; when it is empty the activity starts without a phoneNumber
        // extra.
        if(!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phoneNumber", phoneNumber);
        }
        context.startActivity(intent);
    }

    /**
     * 返回到其他页面
     * @param context context
     * @param className 类名
     */
    public static void backToFrom(Context context, String className) {
        // Both a context and a non-empty class name are required; otherwise nothing happens.
        if(context == null || TextUtils.isEmpty(className)) {
            return;
        }
        try {
            // Class.forName needs the fully qualified class name; an unknown name throws
            // ClassNotFoundException, which is only logged below.
            Intent intent = new Intent(context, Class.forName(className));
            // setFlags first replaces any flags already set; together with SINGLE_TOP, CLEAR_TOP
            // finishes the activities above an existing instance of the target and hands the
            // intent to that instance through onNewIntent instead of recreating it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (ClassNotFoundException ex) {
            LogUtils.e(TAG, "===========backToFrom ex = "+ex);
        }
    }
}
