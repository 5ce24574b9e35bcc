/*
 * Robolectric tests that run the example game against a local fake API server, covering init,
 * floats, the real-name check, user-centre encryption, speed menus and exit. Each test calls
 * launch, which replaces the SDK and model singletons, starts GameActivity with optional login
 * extras, and drains the main looper while IO work finishes. page reads the next started Intent
 * that Robolectric recorded. button takes the text inside the float at a given child index of the
 * decor view.
 */
package com.sy277.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.*;
import android.widget.TextView;

import com.sy277.sdk.api.Constant;
import com.sy277.sdk.core.SY277SDK;
import com.sy277.sdk.example.GameActivity;
import com.sy277.sdk.model.SDKModel;
import com.sy277.sdk.ui.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final SdkServer server = new SdkServer();
    private final Activity app = Robolectric.setupActivity(Activity.class);
    private GameActivity game;

    public SdkTest() throws Exception {
        // App 1001 with key app-key and game 2001, with speed-up and trial on; alice is
        // uncertified and bob is certified.
        server.addApp("1001", "app-key", "2001", "1", 1);
        server.addUser("alice", "t1", false);
        server.addUser("bob", "t2", true);
        // Nothing listens on port 1 of localhost, so the SDK must skip it and reach the server as
        // the second domain.
        Constant.DOMAINS = new String[]{"http://localhost:1", server.url()};
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void launch(String username, String token) throws Exception {
        // a new SDK, as in a new game process
        ReflectionHelpers.setStaticField(SY277SDK.class, "instance", new SY277SDK());
        ReflectionHelpers.setStaticField(SDKModel.class, "instance", new SDKModel());
        // These flags are static and would otherwise carry over from one launch to the next.
        Yq277FloatView.isAddGameFloat = Yq277FloatView.isAddTrialFloat = false;
        game = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("username", username).putExtra("token", token)).setup().get();
        // Three 700 ms waits, each followed by draining the main looper, give IO requests time to
        // finish and run the callbacks they post.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(700);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String page() {
        Intent page = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started; otherwise returns "url orientation", for example
        // "<server>/trial -1".
        return page == null ? null : page.getStringExtra("url") + " " + page.getIntExtra("orientation", 0);
    }

    private TextView button(int i) {
        // Index 0 is the child the decor view already has before any float is added, so floats
        // start at 1.
        return (TextView) ((ViewGroup) ((ViewGroup) game.getWindow().getDecorView()).getChildAt(i)).getChildAt(0);
    }

    @Test
    public void initTakesTheDomainThatAnswers() throws Exception {
        launch(null, null);
        // "true:ok" with no suffix means that init succeeded and the callback ran on the main
        // thread.
        assertEquals("true:ok", game.initResult);
        // Without login extras, no float is expected beyond the first child.
        assertEquals(1, ((ViewGroup) game.getWindow().getDecorView()).getChildCount());
        // The game still signs with app-key, so the server now rejects the sign and the callback
        // gets false.
        server.addApp("1001", "other-key", "2001", "1", 1);
        launch(null, null);
        assertEquals("false:wrong sign", game.initResult);
    }

    @Test
    public void loginShowsTheFloatsAndTrialPage() throws Exception {
        // Build.TYPE becomes userdebug, so the floats are expected in the order user centre,
        // debug, speed-up, trial.
        ShadowBuild.setType("userdebug");
        launch("bob", "t2");
        assertEquals("用户中心调试加速试玩", "" + button(1).getText() + button(2).getText() + button(3).getText() + button(4).getText());
        SY277SDK.getInstance().hideGameFloat();
        assertEquals(2, SY277SDK.getInstance().isFloatShow());
        button(4).performClick();
        // The trial page is expected at the server's trial URL, with the game's unspecified
        // orientation, -1.
        assertEquals(server.url() + "/trial -1", page());
        // With speed-up and trial off on a user build, only one float beyond the first child is
        // expected.
        server.addApp("1001", "app-key", "2001", "0", 0);
        ShadowBuild.setType("user");
        launch("bob", "t2");
        assertEquals(2, ((ViewGroup) game.getWindow().getDecorView()).getChildCount());
    }

    @Test
    public void realNameCheckForUncertifiedUsers() throws Exception {
        // alice is uncertified, so the certification page should open; for bob, nothing should
        // open.
        launch("alice", "t1");
        assertEquals(server.url() + "/certify -1", page());
        launch("bob", "t2");
        assertNull(page());
    }

    @Test
    public void userCenterGetsTheEncryptedUser() throws Exception {
        launch("bob", "t2");
        button(1).performClick();
        // Splitting on the two parameter markers and the space before the orientation puts data at
        // index 1 and access_token at index 2.
        String[] url = page().split("&data=|&access_token=| ");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SY277SDK.getInstance().getAESKey().getBytes(), "AES"));
        // Both parameter values are Base64 applied twice; data decrypts with the SDK's AES key
        // into JSON.
        JSONObject json = new JSONObject(new String(cipher.doFinal(Base64.decode(Base64.decode(url[1], 0), 0))));
        // The expected sign follows OkHttpHelper.sign: the covered values in key order, then a
        // fixed key string.
        String signed = "2001" + json.getString("time") + "t2bobUSERCENTER_KEY_PLACEHOLDER";
        assertEquals(okio.ByteString.encodeUtf8(signed).md5().hex(), json.getString("sign"));
        // 128 bytes is the RSA output size for a 1024-bit key.
        assertEquals(128, Base64.decode(Base64.decode(url[2], 0), 0).length);
    }

    @Test
    public void speedAndDebugMenus() throws Exception {
        ShadowBuild.setType("eng");
        launch("bob", "t2");
        // Float 3 is speed-up; clicking it should hide the float and open the speed dialog.
        View speed = button(3);
        speed.performClick();
        assertFalse(speed.isShown());
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        // The click above hit dialog button 2, which is 2x. Draining the looper runs the dismiss
        // listener, which should show the speed float again.
        shadowOf(Looper.getMainLooper()).idle();
        // A speed of 2 gives a duration scale of 1/2 = 0.5.
        assertTrue(ValueAnimator.getDurationScale() == 0.5f && speed.isShown());
        button(2).performClick();
        // The debug dialog should report the 2x choice as factor 2.0 and scale 0.5.
        assertEquals("hasInitOk true, factor 2.0, scale 0.5", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void exitPageQuitsTheGame() throws Exception {
        // Points the application's APK path at a test resource before launch.
        app.getApplicationInfo().sourceDir = getClass().getResource("/game.apk").getPath();
        launch(null, null);
        SY277SDK.getInstance().exit(game, 1);
        Intent page = shadowOf(app).getNextStartedActivity();
        // The close page URL is expected to carry the game id and a tgid parameter.
        assertEquals(server.url() + "/close?gameid=2001&tgid=5021", page.getStringExtra("url"));
        // ShadowProcess records the kill instead of ending the test process.
        Robolectric.buildActivity(ExitWebActivity.class, page).setup().get().exitGame();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // With no active network, pressing back is expected to finish the game.
        shadowOf(game.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
