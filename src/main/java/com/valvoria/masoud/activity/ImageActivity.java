/*
 * Shows one image full screen, loaded with Glide from Config.url_img plus the name passed in the
 * "img" intent extra, with a back control that closes the screen.
 */
package com.valvoria.masoud.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.valvoria.masoud.R;
import com.valvoria.masoud.config.Config;
import com.valvoria.masoud.utils.TouchImageView;
import com.bumptech.glide.Glide;

public class ImageActivity extends AppCompatActivity {


    private ImageView image;
    private ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imgurl = getIntent().getStringExtra("img");
        setContentView(R.layout.image_activity);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The cast needs the layout's img view to be a TouchImageView; any other view type throws
        // ClassCastException here.
        image = (TouchImageView) findViewById(R.id.img);
        Glide.with(this).load(Config.url_img + imgurl).into(image);
    }

}
