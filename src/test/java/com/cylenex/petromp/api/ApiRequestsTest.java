/*
 * Calls the request methods directly, each through StubServer.call, which waits for the answer and
 * fails the test on a transport failure. A refusal by the server therefore arrives as an entity
 * with a non-200 code and its message. The session is copied by hand from the login answer into
 * AppPreferences, because these tests never pass through the login screen.
 */
package com.cylenex.petromp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cylenex.petromp.StubServer;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_login.LoginEntity;
import com.cylenex.petromp.entity.entity_me.UserMessageEntity;
import com.cylenex.petromp.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The app's request path (ApiRequests → BaseApi → RetrofitClient) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    private ApiRequests requests;

    @Before
    public void setUp() {
        StubServer.restart();
        requests = new ApiRequests();
    }

    /**
     * Logs in the seeded user with the given password; a wrong password still yields an entity,
     * not an error.
     */
    private BaseEntity login(String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", "zhangwei");
        map.put("password", password);
        return StubServer.call(s -> requests.login(map, s));
    }

    private BaseEntity userInfo() {
        return StubServer.call(s -> requests.getUserMessage(null, s));
    }

    @Test
    public void loginGivesSessionThatUserInfoAccepts() {
        LoginEntity login = (LoginEntity) login("abc123");
        assertEquals(200, login.getCode());
        // The user-info call below succeeds only once this session id is stored.
        AppPreferences.sessionId.set(login.getData().getSessionId());

        UserMessageEntity info = (UserMessageEntity) userInfo();
        assertEquals(200, info.getCode());
        assertEquals("张伟", info.getData().getReallyName());
        assertEquals(1, info.getData().getCompanyId());
    }

    @Test
    public void callWithoutIdDoesNotReuseTheLastOne() {
        AppPreferences.sessionId.set(((LoginEntity) login("abc123")).getData().getSessionId());
        Map<String, Object> plan = new HashMap<>();
        plan.put("id", 54);
        assertEquals(200, StubServer.call(s -> requests.getCoursePlantMessage(plan, s)).getCode());
        // The second request sends no id, and its non-200 code shows the 54 from the previous call
        // was not carried over.
        assertNotEquals(200, StubServer.call(s -> requests.getCoursePlantMessage(new HashMap<>(), s)).getCode());
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() {
        BaseEntity login = login("wrong1");
        assertNotEquals(200, login.getCode());
        assertEquals("用户名或密码错误", login.getMessage());
    }

    @Test
    public void logoutEndsSession() {
        AppPreferences.sessionId.set(((LoginEntity) login("abc123")).getData().getSessionId());
        assertEquals(200, userInfo().getCode());

        // The logout answer is not checked; the refused user-info call after it shows that the
        // session ended.
        StubServer.call(s -> requests.logout(new HashMap<>(), s));

        BaseEntity after = userInfo();
        assertNotEquals(200, after.getCode());
        // The refusal message is expected to mention logging in.
        assertTrue(after.getMessage().contains("登录"));
    }
}
