/*
 * Shows a titled list dialog whose entries come from the asset menu string array, built in
 * createAssetMenuDialog when the fragment asks onCreateDialog for its dialog. Tapping an entry
 * only cancels the dialog. The fragment also implements the New Relic trace-field interface, so
 * the agent can hand it a Trace.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.R;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

public class AssetContextMenuDialogFragment extends DialogFragment implements TraceFieldInterface {

    public static final String TAG = "AssetContextMenuDialogFragmentTag";


    public static final String EXTRA_ASSET_PATH = "EXTRA_ASSET_PATH";

    public Trace _nr_trace;

    public static AssetContextMenuDialogFragment getInstance(Context context, AmcMessageAsset asset) {

        return new AssetContextMenuDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createAssetMenuDialog();
    }

    private Dialog createAssetMenuDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_asset_menu_title);

        // One listener serves every entry and ignores the tapped index, so each choice has the
        // same effect: the dialog is cancelled.
        builder.setItems(R.array.dialog_asset_menu_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }
        );

        return builder.create();
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        // Stores the Trace the agent supplies; nothing else in this class reads it.
        _nr_trace = trace;
    }

}
