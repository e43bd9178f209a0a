/*
 * Holds the preference key string tied to the login privacy dialog and the full consent text shown
 * in it, with "\n" marking each line break in the displayed paragraphs.
 */
package com.lantedor.login.utils;

public class LoginPrivacyConstants {


    public static final String LOGIN_PRIVACY_DIALOG_SHOW_ORNOT = "splash_privacy_dialog_show_ornot";

    public static final String LOGIN_PRIVACY_STRING = "欢迎您使用LITTA！\n"
            + "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读LITTA《用户协议》和《隐私政策》内所有条款，尤其是：\n"
            + "1.您向我们提供的信息，包括但不限于电话号码、身高、体重等；\n"
            + "2.我们在您使用服务的过程中获得的信息，这类信息包括您的位置信息、设备信息等；\n"
            + "3.我们如何使用您的信息：为您提供部分个性服务、验证身份等。如您对以上协议有任何疑问，可通过人工客服与我们联系。\n"
            + "如您想注销您的账户，可通过人工客服与我们联系，我们将在后台为您注销。\n"
            + "您点击\"同意并继续\"的行为既表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续\"，开始使用我们的产品和服务！";

}
