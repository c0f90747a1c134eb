package com.valvoria.masoud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valvoria.masoud.MyApplication;
import com.valvoria.masoud.R;
import com.valvoria.masoud.adapter.BoxesAdapter;
import com.valvoria.masoud.config.Config;
import com.valvoria.masoud.interfaces.OnBoxClicked;
import com.valvoria.masoud.model.Box;
import com.valvoria.masoud.model.Contact;
import com.valvoria.masoud.utils.Dbhelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("Convert2Lambda")
public class MainActivity extends AppCompatActivity {
    private final List<Box> boxes = new ArrayList<>();
    private BoxesAdapter adapter;
    public Dbhelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        db = new Dbhelper(this);
        if (db.get_user_count() == 0) {
            db.insert_user();
        }

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BoxesAdapter(this, boxes, new OnBoxClicked() {
            @Override
            public void OnBoxClicked(Box box, int position) {
                for (Box b : boxes) {
                    b.setIs_selected(b == box);
                }
                adapter.notifyDataSetChanged();
                startActivity(new Intent(MainActivity.this, ImageActivity.class).putExtra("img", box.getImg()));
            }
        });
        list.setAdapter(adapter);

        findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CommentActivity.class));
            }
        });
        getgroups();
    }

    private void getgroups() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Config.url_getgroup, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("error")) {
                        showMessage(obj.getString("msg"));
                        return;
                    }
                    JSONArray groups = obj.getJSONArray("groups");
                    for (int i = 0; i < groups.length(); i++) {
                        JSONObject group = groups.getJSONObject(i);
                        boxes.add(new Box(group.getString("title"), group.getString("img")));
                    }
                    adapter.notifyDataSetChanged();
                    JSONObject c = obj.getJSONObject("contact");
                    Contact contact = new Contact();
                    contact.setWebsite(c.getString("website"));
                    contact.setEmail(c.getString("email"));
                    contact.setPhone(c.getString("phone"));
                    contact.setDescription(c.getString("description"));
                    db.update_contact(contact);
                } catch (JSONException e) {
                    showMessage(getString(R.string.check_network));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showMessage(getString(R.string.check_network));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("key", Config.api_key);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq, Config.url_getgroup);
    }

    private void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
