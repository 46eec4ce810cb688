/*
 * Robolectric tests of the login screen. Each test opens a fresh LoginActivity and fills the
 * mobile and password fields through type. It then either calls the validators directly or clicks
 * the login button against a canned server reply. Logins are checked through the request body, the
 * stored preferences, the next started activity and the dialog shown on failure.
 */
package com.galvotor.taxiland_driver.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.galvotor.taxiland_driver.MainActivity;
import com.galvotor.taxiland_driver.R;
import com.galvotor.taxiland_driver.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {
    LoginActivity activity;

    @Before
    public void open() {
        // setup() runs the activity through create, start and resume, so the fields exist before a
        // test types into them.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
    }

    @Test
    public void goodLoginStoresTheDriverAndOpensMain() throws Exception {
        reply("driver/login", "{\"auth\":\"true\",\"token\":\"tk\",\"userName\":\"Ali\",\"inventory\":500}");
        type("09121234567", "secret1");
        activity.findViewById(R.id.Btn_login).performClick();
        // The login call is asynchronous, so the test polls until the activity finishes before
        // reading what was sent and stored.
        waitUntil(() -> activity.isFinishing());
        // The body is form-encoded, with mobile before password.
        assertEquals("mobile=09121234567&password=secret1", request().getBody().readUtf8());
        assertEquals("tk", prefs().getString("token", null));
        assertEquals("Ali", prefs().getString("name", null));
        // The stored status is "0" although the reply carries no status. Inventory is kept as an
        // int, not as text.
        assertEquals("0", prefs().getString("status_driver", null));
        assertEquals(500, prefs().getInt("inventory", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mobileRules() {
        // Each case breaks one rule in turn: empty, a letter among the digits, then eleven digits
        // not starting with 0. Each must fail with its own toast.
        String[][] cases = {
                {"", "لطفا شماره موبایل را وارد نمایید"},
                {"0912abc4567", "شماره موبایل را به درستی وارد نمایید"},
                {"19121234567", "شماره موبایل وارد شده معتبر نمی باشد."},
        };
        for (String[] c : cases) {
            type(c[0], "secret1");
            assertFalse(c[0], activity.validateMobile());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Ten digits without the leading 0 also pass.
        type("9121234567", "secret1");
        assertTrue(activity.validateMobile());
    }

    @Test
    public void passwordRules() {
        // Three spaces get the empty-password toast, not the too-short one, so whitespace-only
        // input counts as empty.
        type("09121234567", "   ");
        assertFalse(activity.validatePassword());
        assertEquals("لطفا پسورد را وارد نمایید", ShadowToast.getTextOfLatestToast());
        // Five characters fail the length rule.
        type("09121234567", "abc12");
        assertFalse(activity.validatePassword());
        assertEquals("کلمه عبور حداقل باید شامل 6 کاراکتر باشد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordOpensSupportDialogAndBringsTheButtonBack() throws Exception {
        reply("driver/login", "{\"auth\":\"false\",\"error\":\"password\"}");
        type("09121234567", "secret1");
        activity.findViewById(R.id.Btn_login).performClick();
        // The button is hidden at once on click, before any reply arrives.
        assertEquals(View.GONE, activity.findViewById(R.id.Btn_login).getVisibility());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("رمز عبور", text(dialog.findViewById(R.id.tv_title)));
        // Once the failed reply is handled, the button is back and the screen stays open for
        // another try.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Btn_login).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
