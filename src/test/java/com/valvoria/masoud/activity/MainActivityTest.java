package com.valvoria.masoud.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvoria.masoud.R;
import com.valvoria.masoud.StubServer;
import com.valvoria.masoud.config.Config;
import com.valvoria.masoud.utils.Dbhelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheGroupsStoresTheContactAndOpensImageAndComment() throws Exception {
        StubServer.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        StubServer.await(() -> list.getChildCount() == 3);
        String[] titles = {"Red", "Green", "Blue"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        Dbhelper db = new Dbhelper(activity);
        assertEquals(1, (int) db.get_user_count());
        assertEquals("info@masoud.example", db.get_contact().getEmail());

        list.getChildAt(1).findViewById(R.id.card).performClick();
        StubServer.await(() -> !list.isLayoutRequested());
        for (int i = 0; i < 3; i++) {
            ColorDrawable bg = (ColorDrawable) list.getChildAt(i).findViewById(R.id.linearlayout).getBackground();
            assertEquals(ContextCompat.getColor(activity, i == 1 ? R.color.texthint : R.color.colorPrimary), bg.getColor());
        }
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("green.png", image.getStringExtra("img"));

        activity.findViewById(R.id.comment).performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorReplyShowsItsMessage() throws Exception {
        StubServer.start();
        String key = Config.api_key;
        Config.api_key = "wrong";
        try {
            Robolectric.setupActivity(MainActivity.class);
            StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("wrong key", ShadowToast.getTextOfLatestToast());
        } finally {
            Config.api_key = key;
        }
    }
}
