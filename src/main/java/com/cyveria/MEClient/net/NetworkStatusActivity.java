/*
 * Lists the network service's pending requests and lets the user clear them. The activity binds to
 * AndroidNetworkService in onStart and unbinds in onStop. The list adapter is set only once the
 * binding delivers the binder, so the empty view shows until then. Clearing the queue works only
 * while a binder is held.
 */
package com.cyveria.MEClient.net;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;

import java.util.List;

public class NetworkStatusActivity extends AmcActivity {

    /**
     * Both ids are based on Menu.FIRST so that they stay distinct from each other.
     */
    private static final int MENU_CLOSE_ID = Menu.FIRST;
    private static final int MENU_CLEAR_QUEUE = Menu.FIRST + 1;

    private ListView listView;
    private AndroidNetworkService.INetworkServiceBinder boundNetService;
    /**
     * Records whether bindService accepted the binding, so that onStop unbinds only in that case.
     */
    private boolean netServiceBound;

    private ServiceConnection netServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder binderService) {
            boundNetService = (AndroidNetworkService.INetworkServiceBinder) binderService;
            // A new adapter is built over the returned list on every connection, replacing any
            // earlier one.
            List<Request> requests = boundNetService.getAllRequests();
            ArrayAdapter<Request> adapter = new ArrayAdapter<Request>(NetworkStatusActivity.this, R.layout.net_service_list_item, android.R.id.text1, requests) {

                // Each row shows "- " followed by the request's simple class name, plus ": " and
                // the last error once the request has failed at least once. For example, a request
                // of class X with fail count 1 and last error E shows "- X: E".
                public View getView(int position, View convertView, ViewGroup parent) {
                    Request requestItem = getItem(position);
                    String label = (new StringBuilder()).append("- ").
                            append(requestItem.getClass().getSimpleName()).toString();

                    if (requestItem.getFailCount() > 0) {
                        label = (new StringBuilder()).append(label).
                                append(": ").append(requestItem.getLastError()).toString();
                    }

                    // super.getView inflates or reuses the row and fills text1 from the item's
                    // toString, so the label has to be set after this call to take effect.
                    View view = super.getView(position, convertView, parent);
                    TextView listItemTView = (TextView) view.findViewById(android.R.id.text1);
                    listItemTView.setText(label);

                    return view;
                }

            };
            listView.setAdapter(adapter);
        }

        public void onServiceDisconnected(ComponentName className) {
            // Only the binder is dropped here. The adapter keeps showing the last list it
            // received.
            boundNetService = null;
        }

    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.amc_list);

        listView = findViewById(android.R.id.list);
        // The empty view is shown while no adapter is set or the adapter holds no items.
        listView.setEmptyView(findViewById(android.R.id.empty));
        ((TextView) listView.getEmptyView()).setText(R.string.network_service_queue_is_empty);

        getSupportActionBar().setTitle(R.string.network_service_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        menu.add(0, MENU_CLOSE_ID, 0, R.string.menu_close).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        menu.add(0, MENU_CLEAR_QUEUE, 0, R.string.network_service_clear_queue).setIcon(R.drawable.ic_menu_clear_playlist);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CLOSE_ID) {
            finish();
            return true;
        }

        if (item.getItemId() == MENU_CLEAR_QUEUE) {
            // A non-null binder means onServiceConnected has already set the adapter, so the cast
            // finds one. The adapter is cleared after the service so the screen matches without
            // rebinding.
            if (boundNetService != null) {
                boundNetService.clearQueue();
                ((ArrayAdapter) listView.getAdapter()).clear();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = new Intent(this, AndroidNetworkService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        netServiceBound = bindService(intent, netServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unbinds whenever the bind call in onStart succeeded.
        if (netServiceBound) {
            unbindService(netServiceConnection);
            netServiceBound = false;
        }
    }
}
