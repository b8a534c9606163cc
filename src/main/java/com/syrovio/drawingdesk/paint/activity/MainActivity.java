/*
 * The home screen; each of its three buttons starts one screen: drawing, saved artwork or the
 * privacy policy. It sets RESULT_OK when created, so a caller that started it for a result sees OK
 * however it is left.
 */
package com.syrovio.drawingdesk.paint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrovio.drawingdesk.paint.R;

/**
 * The home screen that the splash opens: the way into drawing, saved artwork and the privacy
 * policy.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Leaving the home screen leaves the app: on RESULT_OK the splash finishes too.
        setResult(RESULT_OK);

        // Started as plain activities, not for a result, so leaving them returns here.
        findViewById(R.id.btnDraw).setOnClickListener(v -> startActivity(new Intent(this, DoodleActivity.class)));
        findViewById(R.id.btnArtwork).setOnClickListener(v -> startActivity(new Intent(this, ArtActivity.class)));
        findViewById(R.id.btnPrivacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyApp.class)));
    }
}
