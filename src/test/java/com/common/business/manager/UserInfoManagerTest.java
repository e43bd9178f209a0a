/*
 * Checks that saving a user in UserInfoManager marks the app as logged in, keeps the user, hands
 * its sso token to SsoTokenReader and binds the phone as a push alias. It also checks that
 * clearing undoes all four.
 */
package com.common.business.manager;

import com.common.business.BusinessTestSetup;
import com.common.business.bean.UserInfoBean;
import com.igexin.sdk.PushManager;
import com.renmera.net.reader.SsoTokenReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Before
    public void setUp() {
        BusinessTestSetup.start(null);
    }

    @Test
    public void savesReadsAndClearsTheLoggedInUserWithItsPushAlias() {
        UserInfoManager manager = UserInfoManager.getInstance();
        // The user is cleared first, so a login state left by an earlier test cannot make the
        // first check pass.
        manager.reomveUserInfo();
        assertFalse(UserInfoManager.isLogin());

        UserInfoBean user = new UserInfoBean();
        user.setPhone("13800000000");
        user.setUser_id("u1");
        user.setSso_token("token-1");
        // The phone set above is the alias expected to be bound.
        manager.setUserInfo(user);

        assertTrue(UserInfoManager.isLogin());
        assertEquals("13800000000", manager.getUserInfo().getPhone());
        assertEquals("token-1", SsoTokenReader.getInstance().getValue());
        assertTrue(PushManager.getInstance().getBoundAliases().contains("13800000000"));

        // Both clearing calls run before the checks, and the token then reads as the empty string
        // rather than null.
        UserInfoManager.removeLoginData();
        manager.reomveUserInfo();
        assertFalse(UserInfoManager.isLogin());
        assertNull(manager.getUserInfo());
        assertEquals("", SsoTokenReader.getInstance().getValue());
        assertFalse(PushManager.getInstance().getBoundAliases().contains("13800000000"));
    }
}
