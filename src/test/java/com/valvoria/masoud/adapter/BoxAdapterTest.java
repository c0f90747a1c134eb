package com.valvoria.masoud.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvoria.masoud.R;
import com.valvoria.masoud.interfaces.OnBoxClicked;
import com.valvoria.masoud.model.Box;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// BoxesAdapter is tested through MainActivityTest.
@RunWith(RobolectricTestRunner.class)
public class BoxAdapterTest {

    @Test
    public void listRowsShowTitlesSelectionAndReportTaps() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Box> boxes = Arrays.asList(new Box("First", "a.png"), new Box("Second", "b.png"));
        boxes.get(1).setIs_selected(true);
        Object[] clicked = new Object[2];
        ListView list = new ListView(activity);
        list.setAdapter(new BoxAdapter(activity, boxes, new OnBoxClicked() {
            @Override
            public void OnBoxClicked(Box box, int position) {
                clicked[0] = box;
                clicked[1] = position;
            }
        }));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        int[][] colours = {{R.color.colorPrimary, R.color.white}, {R.color.texthint, R.color.colorPrimaryDark}};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.text);
            assertEquals(boxes.get(i).getTitle(), text.getText().toString());
            ColorDrawable bg = (ColorDrawable) row.findViewById(R.id.linearlayout).getBackground();
            assertEquals(ContextCompat.getColor(activity, colours[i][0]), bg.getColor());
            assertEquals(ContextCompat.getColor(activity, colours[i][1]), text.getCurrentTextColor());
        }
        list.getChildAt(1).findViewById(R.id.card).performClick();
        assertSame(boxes.get(1), clicked[0]);
        assertEquals(1, clicked[1]);
    }
}
