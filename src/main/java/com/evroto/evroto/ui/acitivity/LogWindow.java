package com.evroto.evroto.ui.acitivity;

import android.os.Bundle;
import android.view.MenuItem;

import com.evroto.evroto.R;

/**
 * Shows the log_window layout. Menu handling is passed unchanged to BaseActivity.
 */
public class LogWindow extends com.evroto.evroto.ui.acitivity.BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_window);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
