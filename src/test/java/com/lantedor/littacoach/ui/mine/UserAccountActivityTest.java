/*
 * Robolectric tests of the account screen against the LoginBackend rule. The first test covers the
 * profile from getMy, renaming through setNickNameAndAvatar, binding WeChat through bindWx after a
 * WXRequest event, and logging out. The second covers replacing the avatar through the album
 * picker and uCrop. Each test saves coach id 42 before building the activity and waits for the
 * profile on screen before acting. The avatar test runs native graphics, so the picked picture,
 * the crop and the uploaded file hold real pixels that can be checked by colour.
 */
package com.lantedor.littacoach.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.common.business.bizenum.WXActionEnum;
import com.common.business.model.UserEvents;
import com.common.business.model.WXRequest;
import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.mine.activity.UserAccountActivity;
import com.lantedor.login.LoginBackend;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserAccountActivityTest {
    private static final String GET_MY = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/getMy";
    private static final String SET_NAME = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/setNickNameAndAvatar";
    private static final String BIND_WX = LoginBackend.RPC + "com.lantedor.user.api.front.merchant.MerchantUserApi/bindWx";

    @Rule
    public LoginBackend server = new LoginBackend();

    public static class ReLogins {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(UserEvents.ReLoginRequest e) {
            got.add(e);
        }
    }

    @Test
    public void accountShowsTheCoachBindsWechatAndLogsOut() throws Exception {
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\",\"ifBindWx\":false}}");
        // Saved on the application before the activity is built, so it is in place when the screen
        // first loads.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        TextView wx = activity.findViewById(R.id.tv_bind_wx);
        // ifBindWx false shows as the unbound label; waiting on it also means the profile has
        // arrived.
        LoginBackend.await("account not shown", () -> "未绑定".contentEquals(wx.getText()));
        assertEquals("王教练", ((TextView) activity.findViewById(R.id.tv_nick_name)).getText().toString());

        // The nickname row opens the name dialog; its 确定 sends the typed name.
        activity.findViewById(R.id.ll_nick_name).performClick();
        // The dialog's views live under its window's decor view, which is then searched by text.
        android.view.View nameDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(LoginBackend.shows(nameDialog, "修改昵称") && LoginBackend.shows(nameDialog, "确定"));
        ((TextView) nameDialog.findViewById(R.id.et_nick_name)).setText("李教练");
        // Asserted true, so a view with that label must be found and clicked.
        assertTrue(LoginBackend.clickText(nameDialog, "确定"));
        LoginBackend.await("name not sent", () -> server.body(SET_NAME) != null);
        // The typed name must go under requestData.nickName.
        assertEquals("李教练", new JSONObject(server.body(SET_NAME)).getJSONObject("requestData").getString("nickName"));

        // WeChat answers the bind request that tapping the row sent.
        server.answer(BIND_WX, "{\"code\":0,\"data\":true}");
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\",\"ifBindWx\":true}}");
        // The WXRequest plays WeChat's login callback; its second argument, open-1, must reach
        // bindWx as openid.
        EventBusHolder.getInstance().post(new WXRequest(WXActionEnum.ACTION_WX_LOGIN, "open-1", "union-1"));
        LoginBackend.await("not bound", () -> "已绑定".contentEquals(wx.getText()));
        assertEquals("open-1", new JSONObject(server.body(BIND_WX)).getJSONObject("requestData").getString("openid"));

        // Registered only around the logout click and unregistered in finally, so the subscriber
        // does not stay on the bus if an assertion in between fails.
        ReLogins relogins = new ReLogins();
        EventBusHolder.getInstance().register(relogins);
        try {
            activity.findViewById(R.id.tv_login_out).performClick();
            // The confirm button is accepted under either of the two labels.
            assertTrue(LoginBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", "确认"));
        } finally {
            EventBusHolder.getInstance().unregister(relogins);
        }
        // Exactly one ReLoginRequest: logging out asks for a re-login once.
        assertEquals(1, relogins.got.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureIsCroppedSquareUploadedAndSetAsTheAvatar() throws Exception {
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\",\"ifBindWx\":false}}");
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        // Camera and storage permissions are granted up front so the avatar dialog can go straight
        // on to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_nick_name);
        LoginBackend.await("account not shown", () -> "王教练".contentEquals(name.getText()));

        // 头像 → 从相册选择 opens the album; it hands back a wide picture as its selection.
        activity.findViewById(R.id.ll_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        // The album is started for a result; its request is kept so it can be answered below.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        File wide = new File(activity.getCacheDir(), "wide.png");
        // A 600×400 solid blue picture: wider than tall, so a square crop must cut it, and any
        // part left is still blue.
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(wide)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // mSelectedImage is static, so it is cleared first; the result Intent below is empty, so
        // the picked path reaches the activity only through this list.
        AlbumMediaAdapter.mSelectedImage.clear();
        AlbumMediaAdapter.mSelectedImage.add(wide.getPath());
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent());

        // uCrop shows it in a square frame; its ✓ crops and hands the result back.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The screen's next launch must be uCrop, under UCrop's own request code.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // resolveActivity returns null when no declared activity matches the intent, so
        // UCropActivity must be in the manifest.
        assertNotNull("uCrop's screen is not declared", activity.getPackageManager().resolveActivity(crop.intent, 0));
        // Robolectric records launched Intents without starting them, so uCrop is built here from
        // the same Intent.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        GestureCropImageView image = cropper.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // Waits until the picture is loaded into the crop view before cropping.
        LoginBackend.await("picture not shown", () -> image.getDrawable() != null);
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        LoginBackend.await("not cropped", cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Hands uCrop's result Intent back to the account screen, as returning from uCrop would.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The crop is compressed, uploaded, and its URL sent as the coach's avatar.
        LoginBackend.await("avatar not sent", () -> server.body(SET_NAME) != null);
        String headImg = new JSONObject(server.body(SET_NAME)).getJSONObject("requestData").getString("headImg");
        // headImg is parsed as a URI and the file at its path is decoded, so the check sees the
        // bytes that were sent.
        Bitmap sent = BitmapFactory.decodeFile(Uri.parse(headImg).getPath());
        // Square, although the picked picture was 600×400.
        assertEquals(sent.getWidth(), sent.getHeight());
        // The centre pixel must come from the blue picture. The thresholds allow for compression:
        // blue 255 with red and green 0 passes, a grey of 128, 128, 128 fails.
        int colour = sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2);
        assertTrue("the avatar sent is not the picked picture",
                Color.blue(colour) > 200 && Color.red(colour) + Color.green(colour) < 60);
    }
}
