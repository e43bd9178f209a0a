/*
 * Holds static helpers shared by the UI layer. Input checks pair an empty test with a rule method
 * and show a toast on failure. Money helpers turn an int number of cents into display text, with
 * either trimmed or fixed decimals and an optional currency prefix. String helpers mask an email
 * or a phone number. Install checks report whether two external apps are present. None of the
 * methods keep state between calls.
 */
package com.common.business.ui;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.common.business.AppConstants;
import com.common.business.R;
import com.renmera.commonui.view.sneaker.Sneaker;
import com.renmera.sdk.common.utils.PackageUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

public class BusinessUtils {

    public static final int MAX_PASSWORD_LENGTH = 16;

    public static final int MIN_PASSWORD_LENGTH = 6;

    public static final int CAPTCHA_LENGTH = 4;

    private static long lastClickTime;

    /**
     * Shows a top banner with white text on the error color. TipSuccess differs only in the
     * background color.
     */
    public static void TipError(Activity mAt, String message) {
        Sneaker.with(mAt).setMessage(message, R.color.white).sneak(R.color.color_tips_error);
    }

    public static void TipSuccess(Activity mAt, String message) {
        Sneaker.with(mAt).setMessage(message, R.color.white).sneak(R.color.color_tips_success);
    }

    /**
     * Each checkInput method runs the same two steps: an empty test, then the matching rule
     * method. At the first failure it shows a fixed toast and returns false, so the caller can
     * stop a submit. For example, "12" passes the empty test but fails the four-character captcha
     * rule.
     */
    public static boolean checkInputCaptcha(Context context, String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showLong("验证码不能为空", context);
            return false;
        }
        if (!isRuleCaptcha(captcha)) {
            ToastUtils.showLong("请输入4位的验证码", context);
            return false;
        }
        return true;
    }

    public static boolean checkInputPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong("密码不能为空", context);
            return false;
        }
        if (!isRulePassword(password)) {
            ToastUtils.showLong("请输入6-16位的密码", context);
            return false;
        }
        return true;
    }

    public static boolean checkInputPhoneNum(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong("手机号不能为空", context);
            return false;
        }
        if (!isPhoneNum(phone)) {
            ToastUtils.showLong("请输入正确的手机号", context);
            return false;
        }
        return true;
    }

    /**
     * 可以String转int，也可以把double转换为int
     *
     * @param value        元数据
     * @param defaultValue 默认返回值
     * @return 如果不能转则返回默认值
     */
    public static final int convertToInt(Object value, int defaultValue) {
        // Parses as an int first, then falls back to double truncation. "12" gives 12 and "12.7"
        // gives 12. " 12 " fails Integer.valueOf because it is not trimmed, but Double.valueOf
        // accepts the spaces and gives 12. "3000000000" saturates to Integer.MAX_VALUE through
        // intValue. Null, blank or unparseable input returns defaultValue.
        int rtn = defaultValue;
        if (null != value && !"".equals(value.toString().trim())) {
            String strVal = value.toString();
            try {
                rtn = Integer.valueOf(strVal);
            } catch (Exception ex) {
                try {
                    rtn = Double.valueOf(strVal).intValue();
                } catch (Exception exx) {
                    rtn = defaultValue;
                }
            }
        }
        return rtn;
    }

    /**
     * Turns cents into a whole-unit amount with only the decimals it needs: 1200 gives "12", 1250
     * gives "12.5", 1234 gives "12.34". The three branches cover every int, negatives included
     * since -150 % 100 is -50, so df is never null.
     */
    public static String getFormatMoney(int money) {
        DecimalFormat df = null;
        if (money % 100 == 0) {
            df = new DecimalFormat("0");
        } else if (money % 100 != 0 && money % 10 == 0) {
            df = new DecimalFormat("0.0");
        } else if (money % 10 != 0) {
            df = new DecimalFormat("0.00");
        }

        if (df == null) {
            return "";
        }
        return df.format(money * 1.0 / 100);
    }

    public static String getFormatSymbolMoney(int money) {
        // The one-argument form always includes the currency prefix.
        return getFormatSymbolMoney(money, true);
    }

    /**
     * Writes the amount straight into tv and shrinks only the sign and symbol prefix to 70% size.
     * The span covers one character when positive and two when negative, so -150 shows "-¥1.5"
     * with "-¥" shrunk. df is always set, as in getFormatMoney.
     */
    public static void getSmallSymbolMoney(int cent, TextView tv) {
        SpannableString SpanString = null;
        boolean isPositive = false;
        if (cent >= 0) {
            isPositive = true;
        } else {
            isPositive = false;
        }
        DecimalFormat df = null;
        int money = Math.abs(cent);

        if (money % 100 == 0) {
            df = new DecimalFormat("0");
        } else if (money % 100 != 0 && money % 10 == 0) {
            df = new DecimalFormat("0.0");
        } else if (money % 10 != 0) {
            df = new DecimalFormat("0.00");
        }

        if (df == null) {
            tv.setText("");
        }

        if (isPositive) {
            SpanString = new SpannableString("¥" + df.format(money * 1.0 / 100));
            RelativeSizeSpan span0 = new RelativeSizeSpan(0.7f);
            SpanString.setSpan(span0, 0, 1, 0);
        } else {
            SpanString = new SpannableString("-¥" + df.format(money * 1.0 / 100));
            RelativeSizeSpan span0 = new RelativeSizeSpan(0.7f);
            SpanString.setSpan(span0, 0, 2, 0);
        }
        tv.setText(SpanString);
    }

    /**
     * 隐藏邮箱用户名的中间部分
     */
    public static String hideMail(String mail) {
        if (!TextUtils.isEmpty(mail)) {
            return mail.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)",
                    "$1****$3$4");
        }
        return "";
    }

    /**
     * 隐藏手机号中间四位
     */
    public static String hidePhoneNum(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // "13812345678" gives "138****5678". A string without a run of eleven digits is
            // returned unchanged.
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return "";
    }

    /**
     * alipay app is installed ?
     */
    public static boolean isAliPayAppInstall(Context context) {
        return PackageUtils.isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * 手机号验证
     */
    public static boolean isPhoneNum(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Accepts exactly eleven digits starting with 1; null or empty returns false before
            // matching.
            String reg = "^[1][0-9]{10}$";
            return phone.matches(reg);
        }
        return false;
    }

    public static boolean isRuleCaptcha(String captcha) {
        // Only the length is checked, so any four characters pass, not just digits.
        return !TextUtils.isEmpty(captcha) && captcha.length() == CAPTCHA_LENGTH;
    }

    public static boolean isRulePassword(String password) {
        // Both bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail.
        return !TextUtils.isEmpty(password) && password.length() >= MIN_PASSWORD_LENGTH &&
                password.length() <= MAX_PASSWORD_LENGTH;
    }

    /**
     * wx app is installed ?
     */
    public static boolean isWXAppInstalled(Context context) {
        if (context == null) {
            return false;
        }
        // Registers the release app id on every call before asking whether the app is installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(AppConstants.WX_APPID_RELEASE);
        return msgApi.isWXAppInstalled();
    }

    /**
     * Uses the same decimal rules as getFormatMoney. A null view does nothing.
     */
    public static void setMoney(TextView view, int money) {
        if (view != null) {
            DecimalFormat df = null;
            if (money % 100 == 0) {
                df = new DecimalFormat("0");
            } else if (money % 100 != 0 && money % 10 == 0) {
                df = new DecimalFormat("0.0");
            } else if (money % 10 != 0) {
                df = new DecimalFormat("0.00");
            }

            if (df != null) {
                view.setText(df.format(money * 1.0 / 100));
            }
        }
    }

    /**
     * 获取保留两位小数的金额字符串
     *
     * @param isDouble 是否带￥符号
     */
    public static String getFormatSymbolMoney(int cent, boolean isDouble) {
        boolean isPositive = false;
        if (cent >= 0) {
            isPositive = true;
        } else {
            isPositive = false;
        }
        DecimalFormat df = null;
        int money = Math.abs(cent);

        // All three branches pick "0.00", so the result always has two decimals: 150 gives "¥
        // 1.50" and -5 gives "-¥ 0.05". The sign comes from cent and the digits from its absolute
        // value.
        if (money % 100 == 0) {
            df = new DecimalFormat("0.00");
        } else if (money % 100 != 0 && money % 10 == 0) {
            df = new DecimalFormat("0.00");
        } else if (money % 10 != 0) {
            df = new DecimalFormat("0.00");
        }

        if (df == null) {
            return "";
        }

        if (isPositive) {
            return (isDouble ? "¥ " : "") + df.format(money * 1.0 / 100);
        } else {
            return (isDouble ? "-¥ " : "") + df.format(money * 1.0 / 100);
        }
    }

    public static boolean getBoolaean(int numbool) {
        // Only 1 maps to true; 0, 2 and -1 all give false.
        return numbool == 1 ? true : false;
    }
}
