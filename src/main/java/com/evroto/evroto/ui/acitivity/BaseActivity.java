/*
 * Activity base whose openUrl hands a link to whatever app handles ACTION_VIEW. If no installed
 * app can open the link, it shows a long toast instead of crashing with ActivityNotFoundException.
 */
package com.evroto.evroto.ui.acitivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evroto.evroto.R;

public class BaseActivity extends AppCompatActivity {

    protected void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_no_web_app, Toast.LENGTH_LONG).show();
        }
    }
}
