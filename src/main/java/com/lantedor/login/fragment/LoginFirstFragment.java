/*
 * First login screen, offering phone entry with an agreement checkbox, WeChat and Alipay sign-in,
 * and a visitor entry. The fragment is created with the last used phone, reads it in onCreate, and
 * initView puts it in the field. It then observes an activity-scoped LoginRegisterViewModel whose
 * phone value overwrites the field on each change. A text watcher enables Next for text passing
 * BusinessUtils.isPhoneNum, and the Next click re-checks emptiness, format and agreement before
 * passing the phone to the host through LoginFirstListener. The static visitor flag records
 * whether the user left through the visitor entry. A consent dialog is also built here, with
 * clickable links placed at fixed character offsets of its text.
 */
package com.lantedor.login.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.delayinit.DelayInitManager;

import com.common.business.base.BaseFragment;
import com.common.business.config.AppConfig;
import com.common.business.config.ProtocolConfig;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.ui.BusinessUtils;
import com.common.business.ui.ClickUtils;
import com.common.business.ui.HtmlTextUtil;
import com.renmera.log.LeoLog;
import com.renmera.login.R;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.login.utils.LogHelper;
import com.lantedor.login.utils.LantedorUrlConfig;
import com.lantedor.login.viewmodel.LoginRegisterViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 第一个Fragment：输入手机号
 */
public class LoginFirstFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "LoginFirstFragment";
    private static final String ARG_LAST_LOGIN_PHONE = "last_login_phone";

    private EditText et_phone_num;
    private ImageView iv_clean_phone_num;
    private Button btn_next;

    /**
     * Host activity callback, set in onAttach and cleared in onDetach.
     */
    private LoginFirstListener mListener;
    private ImageView lay_login_wx;
    private ImageView lay_login_zfb;
    private CheckBox cb_agreement;
    private String mLastLoginPhone;
    private LoginRegisterViewModel loginRegisterViewModel;

    /**
     * Static, so it is shared by every instance and readable from other classes. onCreate and each
     * Next click set it to false, and the visitor link sets it to true.
     */
    public static boolean visitor;

    /**
     * Implemented by the host activity: it receives the validated phone and the two third-party
     * sign-in requests.
     */
    public interface LoginFirstListener {
        void onPhoneNumberSubmit(String phone);

        void onWechatAuth();

        void onAlipayAuth();
    }


    private void initView(View view) {
        et_phone_num = view.findViewById(R.id.edit_phone);
        iv_clean_phone_num = view.findViewById(R.id.img_clear);
        btn_next = view.findViewById(R.id.btn_next);
        TextView tv_agreement = view.findViewById(R.id.tv_agreement);
        TextView tv_visitor = view.findViewById(R.id.tv_visitor);
        // Logs only whether an app key is present, never its value.
        LogUtils.d(TAG, "appKey set = " + (AppKeyReader.getInstance().getValue() != null));
        lay_login_wx = view.findViewById(R.id.img_wx_auth);
        lay_login_zfb = view.findViewById(R.id.img_ali_auth);
        cb_agreement = view.findViewById(R.id.cb_agreement);
        iv_clean_phone_num.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        lay_login_wx.setOnClickListener(this);
        lay_login_zfb.setOnClickListener(this);
        // Toggling the agreement re-evaluates Next from the phone format alone. The agreement
        // itself is enforced only when Next is clicked, so Next can be enabled while the box is
        // unchecked.
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btn_next.setEnabled(BusinessUtils.isPhoneNum(et_phone_num.getText().toString()));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });


        RelativeLayout ll_main = view.findViewById(R.id.ll_main);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_main.getLayoutParams();
        // Converts 79 dp to pixels and sets it as the top margin of the main container.
        params.topMargin = DisplayUtil.dip2px(79);
        ll_main.setLayoutParams(params);
        tv_visitor.setVisibility(View.VISIBLE);


        // The agreement label is a fixed prefix followed by the platform name, wrapped in HTML
        // coloured with login_color_accent.
        tv_agreement.setText(Html.fromHtml("同意" + HtmlTextUtil.setHtmlText(LantedorUrlConfig.Companion.getColorString(getActivity(), R.color.login_color_accent), "\"ZEMBA平台协议\"")));
        et_phone_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text hides the clear icon and disables Next. Otherwise Next follows
                // isPhoneNum on the untrimmed text.
                if (TextUtils.isEmpty(s)) {
                    iv_clean_phone_num.setVisibility(View.GONE);
                    btn_next.setEnabled(false);

                } else {
                    iv_clean_phone_num.setVisibility(View.VISIBLE);
                    btn_next.setEnabled(BusinessUtils.isPhoneNum(s.toString()));
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The Alipay sign-in icon is shown only when AppConfig.needAliAuth is set. The WeChat icon
        // is never hidden by this code.
        if (AppConfig.needAliAuth) {
            lay_login_zfb.setVisibility(View.VISIBLE);
        } else {
            lay_login_zfb.setVisibility(View.GONE);
        }
        // Set after the watcher is attached, so a valid prefilled phone enables Next and shows the
        // clear icon straight away.
        et_phone_num.setText(mLastLoginPhone);
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and added again when it is recreated. Each new value replaces the field text
        // and runs the watcher again.
        loginRegisterViewModel.phoneLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                et_phone_num.setText(s);
            }
        });
        //游客登录
        tv_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Routes to the main platform page without logging in and marks the user as a
                // visitor.
                RouterHelper.goRouter(getContext(), "/platform/main");
                visitor = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Stores the last login phone as an argument so it survives recreation; null leaves the field
     * empty.
     */
    public static LoginFirstFragment newInstance(String lastPhone) {
        LoginFirstFragment fragment = new LoginFirstFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LAST_LOGIN_PHONE, lastPhone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LoginFirstListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof LoginFirstListener) {
            mListener = (LoginFirstListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLastLoginPhone = getArguments().getString(ARG_LAST_LOGIN_PHONE);
        }
        // Scoped to the activity, so every fragment that asks this activity for
        // LoginRegisterViewModel shares the same instance and its phoneLiveData. This needs
        // getActivity to be non-null here.
        loginRegisterViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(LoginRegisterViewModel.class);
        // Each new instance starts in the non-visitor state.
        visitor = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.login_fragment_login_first_screen, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            root.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        initView(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat clicks are still tracked but otherwise ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Dispatches by view id, so these ids must match the views that initView registered.
        int id = v.getId();

        if (id == R.id.img_clear) {
            et_phone_num.setText("");

        } else if (id == R.id.tv_agreement) {
            // Custom app builds open the platform privacy URL, and all other builds open
            // ProtocolConfig.protocol.
            if (AppTypeUtil.isCustomApp()) {
                new UrlRouter(getActivity()).router(LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_PLATFORM_URL());
            } else {
                new UrlRouter(getActivity()).router(ProtocolConfig.protocol);
            }

        } else if (id == R.id.img_wx_auth) {
            // The host handles the WeChat sign-in itself; this fragment only logs the click and
            // the login entry type.
            mListener.onWechatAuth();
            LeoLog.logElementClick("Wechat", "Login");
            LogHelper.logLoginEnter(LogHelper.LoginType.WX);

        } else if (id == R.id.img_ali_auth) {
            mListener.onAlipayAuth();
            LeoLog.logElementClick("Alipay", "Login");
            LogHelper.logLoginEnter(LogHelper.LoginType.ALIPAY);

        } else if (id == R.id.btn_next) {
            // Checks run in order: empty, then format, then agreement, and each failure shows its
            // own error tip. Only when all three pass is the trimmed phone handed to the host.
            String phoneNum = et_phone_num.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                BusinessUtils.TipError(getActivity(), "手机号不能为空");

            } else if (!BusinessUtils.isPhoneNum(phoneNum)) {
                BusinessUtils.TipError(getActivity(), "请输入正确的手机号");

            } else if (!cb_agreement.isChecked()) {
                BusinessUtils.TipError(getActivity(), "请勾选用户协议");

            } else {
                mListener.onPhoneNumberSubmit(phoneNum);
            }
            // The visitor reset and the click event happen whether or not validation passed.
            visitor = false;
            LeoLog.logElementClick("Next", "Login");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The consent dialog cannot be dismissed with the back key or by touching outside it.
     * Declining shows a tip and calls show again. Accepting stores the consent flag in shared
     * preferences and starts the deferred initialization.
     */
    private void privacyDialog() {
        final CustomDialog dialog = new CustomDialog(getActivity(), 0);
        dialog.show();
        dialog.setTitle(getResources().getString(R.string.privacy_title));
        dialog.showCancelButton(true);
        dialog.setConfirmText(getResources().getString(R.string.privacy_confirmtxt));
        dialog.setCancelText(getResources().getString(R.string.privacy_disagreetxt));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes the back key, so back does nothing while the dialog is
                // up.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                // Consent is persisted under this exact key before
                // DelayInitManager.instance().init() runs, so the deferred initialization starts
                // only after acceptance.
                SharedPreferencesManager.getInstance().setBoolean("splash_privacy_dialog_show_ornot", true);
                DelayInitManager.instance().init();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CustomDialog dialog) {
                BusinessUtils.TipError(getActivity(), "您需要同意用户隐私相关政策才能继续使用");
                // show is called again after the tip, so the user is returned to the dialog after
                // declining.
                dialog.show();
            }
        });
        View view = getLayoutInflater().inflate(R.layout.main_view_splash_privacy_content_txt, null);
        dialog.appendContentView(view);
        TextView messageTextView = view.findViewById(R.id.main_splash_content_txt);
        // LinkMovementMethod lets the ClickableSpans in the text receive taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannableString = new SpannableString("欢迎您使用ZEMBA！\n我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读ZEMBA《用户协议》和《隐私政策》内所有条款，尤其是：\n1.您向我们提供的信息，包括但不限于电话号码、身高、体重等；\n2.我们在您使用服务的过程中获得的信息，这类信息包括您的位置信息、设备信息等；\n3.我们如何使用您的信息：为您提供部分个性服务、验证身份等。如您对以上协议有任何疑问，可通过人工客服与我们联系。\n如您想注销您的账户，可通过人工客服与我们联系，我们将在后台为您注销。\n您点击\"同意并继续\"的行为既表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续\"，开始使用我们的产品和服务！");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                new UrlRouter(getActivity()).router(LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_USER_URL());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // The offsets are character indices into the literal above. Any edit to the text at or
        // before them must also update all four setSpan ranges. This span opens the user agreement
        // URL.
        spannableString.setSpan(clickableSpan, 67, 73, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                new UrlRouter(getActivity()).router(LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_URL());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // Second link, opening the privacy URL. Its range must stay identical to underlineSpan2's
        // range.
        spannableString.setSpan(clickableSpan1, 74, 79, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Despite its class, this span only recolours the range to the accent colour and turns
        // underlining off, so the links look coloured but not underlined.
        UnderlineSpan underlineSpan1 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.login_color_accent));
                ds.setUnderlineText(false);
            }
        };
        // Uses the same range as clickableSpan, so the coloured text and the tap target match.
        spannableString.setSpan(underlineSpan1, 67, 73, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan underlineSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.login_color_accent));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(underlineSpan2, 74, 79, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        messageTextView.setText(spannableString);
        messageTextView.setSelected(true);
    }
}
