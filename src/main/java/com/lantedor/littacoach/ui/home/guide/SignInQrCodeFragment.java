/*
 * Shows an in-store sign-in QR code for one room. The fragment first gets location permission,
 * then takes one location fix from the GPS and network providers. It sends that fix with the room
 * id to fetch the code image. A successful fetch starts CodeStatusPoller, which reports whether
 * sign-in has finished or the code has expired; an expired code shows a tap-to-refresh overlay.
 * mIsRefreshing is shared between the fetch and the poller callback so that the overlay stays
 * hidden while a fetch is in flight.
 */
package com.lantedor.littacoach.ui.home.guide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.common.business.base.BaseFragment;
import com.common.business.permission.PermissionManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.api.ClassRoomApi;
import com.lantedor.littacoach.ui.home.bean.StoreGuideQrCodeResponse;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

public class SignInQrCodeFragment extends BaseFragment {


    public static final String TAG = SignInQrCodeFragment.class.getSimpleName();
    /**
     * 申请位置权限
     */
    private static final String[] LOCATION_PERMISSION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };

    private LocationManager locationManager;
    private String mRoomId;
    /**
     * Both coordinates stay 0.0 until the first fix arrives, and refreshData sends whatever values
     * they hold.
     */
    private double mLatitude;
    private double mLongitude;
    private ImageView iv_qrcode;
    private TextView tv_room_id;
    private RelativeLayout rl_qr_code_refresh;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    /**
     * Set at the start of every fetch and cleared on success, error and failure alike.
     */
    private boolean mIsRefreshing;
    private SignInCallback mSignInCallback;


    /**
     * One listener object is registered with both providers, so whichever provider reports first
     * wins.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(@NonNull Location location) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            LogUtils.i(TAG, "获取到定位：latitude:" + mLatitude + " ,longitude:" + mLongitude);
            // Removing this one listener cancels both provider registrations. Nulling the field
            // tells onDestroy there is nothing left to remove.
            locationManager.removeUpdates(locationListener);
            locationListener = null;
            // false is passed because initData already showed the loading dialog before it asked
            // for location.
            refreshData(false);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            LogUtils.i(TAG, "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(@NonNull String s) {
            LogUtils.i(TAG, "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(@NonNull String s) {
            // One disabled provider is not a failure while the other is still enabled; the error
            // is shown only when GPS and network are both off.
            if (locationManager != null
                    && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                return;
            }
            LogUtils.e(TAG, "onProviderDisabled：获取定位失败");
            ToastUtils.showMessage("请开启定位");
            hideLoadingDialog();
        }
    };
    /**
     * The poller is started with type 1 from refreshData, and these callbacks run in response to
     * it.
     */
    CodeStatusPoller.StatusCallback codeStatusCallBack = new CodeStatusPoller.StatusCallback() {
        @Override
        public void onInStoreComplete() {
            ToastUtils.showMessage("签到成功");
            if (mSignInCallback != null) {
                mSignInCallback.onSingInComplete();
            }
        }

        @Override
        public void onInStoreQrCodeDisabled() {
            // During a fetch the overlay is not shown, because a new code is already being
            // fetched.
            if (!mIsRefreshing) {
                rl_qr_code_refresh.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCompleteClassComplete() {
        }
    };

    /**
     * The room id goes into the arguments under "roomId", the key onCreate reads back.
     */
    public static SignInQrCodeFragment newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        SignInQrCodeFragment fragment = new SignInQrCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRoomId = getArguments().getString("roomId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in_qr_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(@NonNull View view) {
        iv_qrcode = view.findViewById(R.id.iv_qrcode);
        tv_room_id = view.findViewById(R.id.tv_room_id);
        // If no arguments were given, mRoomId is null and the label shows the formatted null.
        tv_room_id.setText(String.format(getString(R.string.store_guide_room_id), mRoomId));
        rl_qr_code_refresh = view.findViewById(R.id.rl_qr_code_refresh);
        // The overlay is hidden before the fetch and the loading dialog is shown, since nothing
        // else has put one up on this path.
        rl_qr_code_refresh.setOnClickListener(v -> {
            rl_qr_code_refresh.setVisibility(View.GONE);
            refreshData(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(getActivity());
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_location_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_location_storage_dialog_desc2));
    }

    private void initData() {
        // getActivity() is used without a null check, so this relies on running from onViewCreated
        // while the fragment is attached. Granted means all three entries in LOCATION_PERMISSION,
        // including phone state, not just location.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (PermissionManager.checkHasPermission(getActivity(), LOCATION_PERMISSION)) {
            LogUtils.i(TAG, "有定位权限");
            showLoadingDialog();
            /*有定位权限*/
            requestLocation();
        } else {
            /*没有定位权限则申请定位权限*/
            mHuaweiPermissionsDialog.show();
            // The explanation dialog stays visible while the system request is pending and is
            // hidden in both result callbacks.
            PermissionManager.requestPermission(getActivity(), new PermissionManager.PermissionResultCallback() {
                @Override
                public void onDenied(List<String> list) {
                    mHuaweiPermissionsDialog.hide();
                    // If the denial is treated as real, no location is requested, so no QR code is
                    // ever fetched on this path.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        if (PermissionManager.checkHasPermission(getContext(), LOCATION_PERMISSION)) {
                            /*安卓11及以上若已持有定位权限则不视为拒绝*/
                            return;
                        }
                    }
                    LogUtils.i(TAG, "请求定位权限被拒绝");
                    if (mSignInCallback != null){
                        mSignInCallback.onPermissionDenied();
                    }
                }

                @SuppressLint("MissingPermission")
                @Override
                public void onGranted(List<String> list) {
                    mHuaweiPermissionsDialog.hide();
                    LogUtils.i(TAG, "请求定位权限被允许");
                    showLoadingDialog();
                    requestLocation();
                }
            }, LOCATION_PERMISSION);
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        // A minimum time and distance of 0 ask for updates as fast as possible, but the listener
        // unregisters itself after the first fix.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
    }

    /**
     * Only showLoading decides whether this method shows the dialog; the callbacks hide it in
     * every case.
     */
    public void refreshData(boolean showLoading) {
        mIsRefreshing = true;
        if (showLoading) {
            showLoadingDialog();
        }
        pend(ClassRoomApi.getQrCodeByType(1, mRoomId, mLatitude, mLongitude, new ApiCallback<StoreGuideQrCodeResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
                mIsRefreshing = false;
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                hideLoadingDialog();
                mIsRefreshing = false;
            }

            @Override
            public void onSuccess(StoreGuideQrCodeResponse response) {
                hideLoadingDialog();
                mIsRefreshing = false;
                // The poller starts as soon as the server answers successfully, before the body is
                // checked, so polling begins even when there is no image to show.
                CodeStatusPoller.getInstance().start(1, mRoomId, codeStatusCallBack);
                if (response == null || response.getData() == null) {
                    return;
                }
                Glide.with(LantedorApplication.sAppContext)
                        .load(response.getData().getCodeImage())
                        .into(iv_qrcode);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // The removal happens only if no fix arrived, because the location callback has already
        // unregistered and nulled the listener.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
            locationManager = null;
        }
        super.onDestroy();
    }

    /**
     * The callback may stay null, and every use checks for null first.
     */
    public void setSignInCallback(SignInCallback signInCallback){
        this.mSignInCallback = signInCallback;
    }
}
