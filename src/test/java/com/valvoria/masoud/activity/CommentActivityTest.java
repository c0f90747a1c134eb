package com.valvoria.masoud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valvoria.masoud.MyApplication;
import com.valvoria.masoud.R;
import com.valvoria.masoud.StubServer;
import com.valvoria.masoud.model.Contact;
import com.valvoria.masoud.utils.Dbhelper;
import com.valvoria.masoud.utils.PrefManager;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PrefManager pref = MyApplication.getInstance().getPrefManager();
    private CommentActivity activity;

    @Before
    public void open() throws Exception {
        StubServer.start();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        Dbhelper db = new Dbhelper(app);
        db.insert_user();
        Contact c = new Contact();
        c.setEmail("info@masoud.example");
        db.update_contact(c);
        Intent intent = new Intent(app, CommentActivity.class).putExtra("header", "red.png");
        activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        fill("Ali", "Rezaei", "Nice app");
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void fill(String name, String family, String comment) {
        field(R.id.name).setText(name);
        field(R.id.family).setText(family);
        field(R.id.comment).setText(comment);
    }

    // Sends the form and returns the message shown, or null when none is.
    private String send() throws Exception {
        ShadowDialog.reset();
        activity.findViewById(R.id.send).performClick();
        StubServer.await(() -> activity.findViewById(R.id.loading_send).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void sendsTheCommentAndClearsTheForm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("info@masoud.example", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        assertEquals("Thank you, Ali", send());
        assertEquals("356938035643809", pref.getClientid());
        assertEquals("", field(R.id.name).getText().toString());
        assertEquals("", field(R.id.comment).getText().toString());
        ImageView header = activity.findViewById(R.id.toobarimg);
        StubServer.await(() -> header.getDrawable() != null);
        assertNotNull(header.getDrawable());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsEachGetTheirErrorAndNothingIsSent() throws Exception {
        fill("", "", "");
        assertNull(send());
        assertEquals("Name is required", field(R.id.name).getError().toString());
        assertEquals("Family is required", field(R.id.family).getError().toString());
        assertEquals("Comment is required", field(R.id.comment).getError().toString());
    }

    @Test
    public void withoutPhoneStatePermissionNothingIsSent() throws Exception {
        assertEquals("Phone state permission is necessary to send a comment.", send());
        assertNull(pref.getClientid());
        assertEquals("Ali", field(R.id.name).getText().toString());
    }

    @Test
    public void errorReplyShowsItsMessageAndNoServerOrNoJsonCheckNetworkKeepingTheForm() throws Exception {
        pref.setClientid("");
        assertEquals("deviceid is required", send());
        pref.setClientid("356938035643809");
        HttpServer notJson = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        notJson.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("oops".getBytes());
            ex.close();
        });
        notJson.start();
        StubServer.point("http://localhost:" + notJson.getAddress().getPort() + "/");
        String check = activity.getString(R.string.check_network);
        assertEquals(check, send());

        notJson.stop(0);
        assertEquals(check, send());
        assertEquals("Ali", field(R.id.name).getText().toString());
    }
}
