/*
 * Shows a comment form with contact details read from the local database, and posts the form to
 * the server. Tapping send runs validateForm first, and sendcomment goes ahead only when no
 * required field is empty. sendcomment makes sure a client id is stored in the preferences, then
 * queues a Volley POST. Its response and error callbacks restore the send button and report
 * through showAlert. The progress bar and send button swap visibility, so only one of them shows
 * while a request is in flight.
 */
package com.valvoria.masoud.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valvoria.masoud.MyApplication;
import com.valvoria.masoud.R;
import com.valvoria.masoud.config.Config;
import com.valvoria.masoud.model.Contact;
import com.valvoria.masoud.utils.Dbhelper;
import com.valvoria.masoud.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("Convert2Lambda")
public class CommentActivity extends AppCompatActivity {
    private static String tag = CommentActivity.class.getSimpleName();
    public ImageView toolbarimg;
    private Toolbar toolbar;
    private ProgressBar loading;
    private EditText name, family, phone, comment;
    public Dbhelper db;
    public ImageView back;
    public Utils utils;
    private Button bt;
    private TextView website, email, contactno, description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        utils = new Utils(this);
        db = new Dbhelper(this);

        toolbar = findViewById(R.id.toolbar);
        loading = findViewById(R.id.loading_send);
        name = findViewById(R.id.name);
        family = findViewById(R.id.family);
        phone = findViewById(R.id.phone);
        comment = findViewById(R.id.comment);
        website = findViewById(R.id.website);
        email = findViewById(R.id.email);
        contactno = findViewById(R.id.contactno);
        description = findViewById(R.id.description);

        // Fills the read-only contact views from the Contact that db.get_contact returns; it is
        // used without a null check, so a record must exist.
        Contact contact = db.get_contact();
        website.setText(contact.getWebsite());
        email.setText(contact.getEmail());
        contactno.setText(contact.getPhone());
        description.setText(contact.getDescription());

        bt = findViewById(R.id.send);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm returns true when a field is empty, so the comment is sent only
                // when it returns false.
                if (!validateForm()) {
                    sendcomment();
                }
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarimg = findViewById(R.id.toobarimg);
        // The header image name comes from the launching intent under "header"; when it is absent,
        // Glide is not called and the toolbar image keeps its layout default.
        String headerphoto = getIntent().getStringExtra("header");
        if (headerphoto != null) {
            Glide.with(this).load(Config.url_img + headerphoto).into(toolbarimg);
        }
    }

    private void sendcomment() {
        // Hiding the send button stops repeat taps while the request runs; every path below shows
        // it again.
        loading.setVisibility(View.VISIBLE);
        bt.setVisibility(View.GONE);

        // The "deviceid" parameter needs a client id; the first time, it is taken from
        // utils.getimei, which needs READ_PHONE_STATE.
        if (MyApplication.getInstance().getPrefManager().getClientid() == null) {
            // When utils.checkPermission returns false, the user is told the permission is needed
            // and the send is dropped, with the button restored so they can try again.
            if (!utils.checkPermission(Manifest.permission.READ_PHONE_STATE, R.string.READ_PHONE_STATE, 100)) {
                showAlert(
                        getString(R.string.READ_PHONE_STATE)
                                + " "
                                + getString(R.string.is_neccessary)
                );
                loading.setVisibility(View.GONE);
                bt.setVisibility(View.VISIBLE);
                return;
            }
            MyApplication.getInstance().getPrefManager().setClientid(utils.getimei());
        }


        StringRequest strReq = new StringRequest(Request.Method.POST, Config.url_sendcomment, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(tag, "response: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    loading.setVisibility(View.GONE);
                    bt.setVisibility(View.VISIBLE);
                    // The reply is JSON with a boolean "error" and a "msg"; the form is cleared
                    // only on success, and the server's message is shown either way.
                    if (!obj.getBoolean("error")) {
                        name.setText("");
                        family.setText("");
                        phone.setText("");
                        comment.setText("");
                        showAlert(obj.getString("msg"));
                    } else {
                        showAlert(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    Log.e(tag, "json parsing error: " + e.getMessage());
                    showAlert(getString(R.string.check_network));
                    loading.setVisibility(View.GONE);
                    bt.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(tag, "on error:" + error.getMessage());
                showAlert(getString(R.string.check_network));
                loading.setVisibility(View.GONE);
                bt.setVisibility(View.VISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("key", Config.api_key);
                // Reads the id that the branch at the top of sendcomment stores when none was
                // saved yet.
                params.put("deviceid", MyApplication.getInstance().getPrefManager().getClientid());
                params.put("cname", name.getText().toString());
                params.put("clname", family.getText().toString());
                params.put("cphone", phone.getText().toString());
                params.put("ccomment", comment.getText().toString());
                // the api key is left out of the log
                Map<String, String> logged = new HashMap<>(params);
                logged.remove("key");
                Log.e(tag, "params: " + logged.toString());
                return params;
            }
        };
        // Each attempt starts with a 5000 ms timeout, and on each retry Volley adds timeout ×
        // multiplier, so a multiplier of 1 doubles it: 5 s, 10 s, 20 s and so on for up to 7
        // retries before onErrorResponse runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, 7, 1));
        // Hands the request to the queue kept by MyApplication; the address it posts to is
        // Config.url_sendcomment, given above.
        MyApplication.getInstance().addToRequestQueue(strReq, Config.url_getgroup);
    }

    /**
     * The OK listener is empty because AlertDialog buttons close the dialog themselves;
     * setCancelable(true) also lets the back key close it.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton(
                getString(R.string.ok)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }
        );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns true when a required field is empty. Name, family and comment each get their own
     * error message, and phone may stay blank. Only an exact "" counts as empty, so a field
     * holding only spaces passes.
     */
    private Boolean validateForm() {
        Boolean error = false;

        if (name.getText().toString().equals("")) {
            name.setError(
                    getString(R.string.name)
                            + " "
                            + getString(R.string.rq)
            );
            error = true;
        }


        if (family.getText().toString().equals("")) {
            family.setError(
                    getString(R.string.family)
                            + " "
                            + getString(R.string.rq)
            );
            error = true;
        }

        if (comment.getText().toString().equals("")) {
            comment.setError(
                    getString(R.string.comment)
                            + " "
                            + getString(R.string.rq)
            );
            error = true;
        }
        return error;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
