/*
 * Shows the VPN status log as a plain text list. onCreate inflates the log layout into the
 * container view, renders each buffered log item to a string, and feeds the strings to an
 * ArrayAdapter.
 */
package com.evroto.evroto.ui.acitivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.evroto.evroto.R;
import com.evroto.evroto.databinding.LogFragmentBinding;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.List;

public class LogWindow extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_window);
        LogFragmentBinding log = LogFragmentBinding.inflate(getLayoutInflater(), findViewById(R.id.container), true);
        List<String> lines = new ArrayList<>();
        // The list is a snapshot taken here; entries logged later do not appear until the activity
        // is created again.
        for (VpnStatus.LogItem item : VpnStatus.getlogbuffer()) lines.add(item.getString(this));
        log.list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
