package com.valvoria.masoud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.valvoria.masoud.R;
import com.valvoria.masoud.StubServer;
import com.valvoria.masoud.utils.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    private TouchImageView view;

    // The image matrix: scale, translate x, translate y.
    private float[] matrix() {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return new float[]{v[Matrix.MSCALE_X], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]};
    }

    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void showsTheWholeImageZoomsAboutTheFingersPansAndCloses() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("img", "blue.png");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().visible().get();
        view = activity.findViewById(R.id.img);
        StubServer.await(() -> view.getDrawable() != null);
        // blue.png is 60 x 80: it fits the view's width, centred top to bottom
        float fit = view.getWidth() / 60f;
        assertTrue(fit * 80 <= view.getHeight());
        float[] before = matrix();
        assertEquals(fit, before[0], 0.01);
        assertEquals((view.getHeight() - fit * 80) / 2, before[2], 0.01);

        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
        float[] after = matrix();
        assertEquals(2 * fit, after[0], 0.01);
        // the image point under the fingers' midpoint (150, 200) stays there
        assertEquals((150 - before[1]) / before[0], (150 - after[1]) / after[0], 0.01);
        assertEquals((200 - before[2]) / before[0], (200 - after[2]) / after[0], 0.01);

        // the finger that stays pans on from where it is
        touch(MotionEvent.ACTION_POINTER_UP, 50, 200, 250, 200);
        touch(MotionEvent.ACTION_MOVE, 280, 240);
        assertEquals(after[1] + 30, matrix()[1], 0.01);
        assertEquals(after[2] + 40, matrix()[2], 0.01);

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
