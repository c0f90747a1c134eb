package com.valvoria.masoud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    private CommentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        Dbhelper db = new Dbhelper(app);
        db.insert_user();
        Contact c = new Contact();
        c.setWebsite("masoud.example");
        c.setEmail("info@masoud.example");
        db.update_contact(c);
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("header", "red.png");
        activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void fill(String name, String family, String comment) {
        field(R.id.name).setText(name);
        field(R.id.family).setText(family);
        field(R.id.comment).setText(comment);
    }

    private String send() throws Exception {
        ShadowDialog.reset();
        activity.findViewById(R.id.send).performClick();
        StubServer.await(() -> ShadowDialog.getLatestDialog() != null
                || activity.findViewById(R.id.loading_send).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_send).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void sendsTheCommentAndClearsTheForm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        open();
        assertEquals("masoud.example", ((TextView) activity.findViewById(R.id.website)).getText().toString());
        assertEquals("info@masoud.example", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        fill("Ali", "Rezaei", "Nice app");

        assertEquals("Thank you, Ali", send());
        assertEquals("356938035643809", MyApplication.getInstance().getPrefManager().getClientid());
        assertEquals("", field(R.id.name).getText().toString());
        assertEquals("", field(R.id.comment).getText().toString());
        StubServer.await(() -> ((ImageView) activity.findViewById(R.id.toobarimg)).getDrawable() != null);
        assertNotNull(((ImageView) activity.findViewById(R.id.toobarimg)).getDrawable());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsEachGetTheirErrorAndNothingIsSent() throws Exception {
        open();
        fill("", "", "");
        assertNull(send());
        assertEquals("Name is required", field(R.id.name).getError().toString());
        assertEquals("Family is required", field(R.id.family).getError().toString());
        assertEquals("Comment is required", field(R.id.comment).getError().toString());

        fill("Ali", "Rezaei", "");
        field(R.id.name).setError(null);
        assertNull(send());
        assertNull(field(R.id.name).getError());
        assertNotNull(field(R.id.comment).getError());
    }

    @Test
    public void withoutPhoneStatePermissionNothingIsSent() throws Exception {
        open();
        fill("Ali", "Rezaei", "Nice app");
        assertEquals("Phone state permission is necessary to send a comment.", send());
        assertNull(MyApplication.getInstance().getPrefManager().getClientid());
        assertEquals("Ali", field(R.id.name).getText().toString());
    }

    @Test
    public void errorReplyKeepsTheForm() throws Exception {
        MyApplication.getInstance().getPrefManager().setClientid("");
        open();
        fill("Ali", "Rezaei", "Nice app");
        assertEquals("deviceid is required", send());
        assertEquals("Ali", field(R.id.name).getText().toString());
        assertEquals("Nice app", field(R.id.comment).getText().toString());
    }

    @Test
    public void noServerOrNoJsonShowsCheckNetwork() throws Exception {
        MyApplication.getInstance().getPrefManager().setClientid("356938035643809");
        open();
        fill("Ali", "Rezaei", "Nice app");
        HttpServer notJson = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        notJson.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("oops".getBytes());
            ex.close();
        });
        notJson.start();
        int port = notJson.getAddress().getPort();
        StubServer.point("http://localhost:" + port + "/");
        String check = activity.getString(R.string.check_network);
        assertEquals(check, send());

        notJson.stop(0);
        assertEquals(check, send());
        assertEquals("Ali", field(R.id.name).getText().toString());
    }
}
