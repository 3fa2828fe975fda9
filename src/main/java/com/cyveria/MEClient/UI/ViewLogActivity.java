/*
 * Shows the files in the SPOK_LOG folder under the app's external files directory as a
 * RecyclerView list. Tapping a row opens that file in a text viewer, and ticking its checkbox adds
 * the file to fileList. fileList controls whether the share button is enabled and supplies the
 * files for the multi-file share intent. The static purgeDirectory deletes old files, but it can
 * only run once onCreate has set root.
 */
package com.cyveria.MEClient.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.Interface.ItemClickListener;
import com.cyveria.MEClient.R;
import com.talsaro.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;

public class ViewLogActivity extends AmcActivity implements ItemClickListener, View.OnClickListener {
    private LogsAdapter logsAdapter;
    private RecyclerView recyclerView;
    private Button shareButton;
    /**
     * Backing list for the adapter, filled once in setFiledata; the position passed to
     * onClick(View, int) indexes into it.
     */
    ArrayList<LogModel> logList = new ArrayList<>();
    ArrayList<File> fileList = new ArrayList<>();
     /**
      * 86,400,000 ms per day × 30 gives 2,592,000,000 ms, which is compared against each file's
      * age in purgeDirectory.
      */
     public static long PURGE_INTERVAL_MILLISECONDS = DateUtils.DAY_IN_MILLIS * 30; // 30 days
    static String dirName = "SPOK_LOG";
    /**
     * Assigned only in onCreate, so purgeDirectory relies on at least one onCreate having run
     * first.
     */
    static File root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_log);
        root = new File(getExternalFilesDir(null), dirName);
        recyclerView = findViewById(R.id.file_recycler_view);
        shareButton = findViewById(R.id.share_button);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Must come after recyclerView is looked up, because setFiledata attaches the adapter to
        // it.
        setFiledata();

        shareButton.setOnClickListener(this);
    }

    /**
     * Deletes each direct child of root whose age exceeds the interval. The comparison is strict,
     * so a file modified exactly 30 days ago is kept and one modified 31 days ago is deleted. Any
     * exception in the loop, including from a null listFiles result, is only printed.
     */
    public static void purgeDirectory() {
        if (root.exists()) {
            try {
                long now = System.currentTimeMillis();
                for (File child : root.listFiles()) {
                    if (now - child.lastModified() > PURGE_INTERVAL_MILLISECONDS) {
                        child.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view, int position) {
        switch (view.getId()) {
            case R.id.cb_file:
                CheckBox cb = (CheckBox) view;
                // Works from the LogModel stored in the checkbox tag, not from the list position.
                LogModel module = (LogModel) cb.getTag();

                module.setSelected(cb.isChecked());
                // The state is written both to the tagged model and to the list entry at this
                // position, so the two stay in step even if they are different objects.
                logList.get(position).setSelected(cb.isChecked());

                if (cb.isChecked()) {
                    fileList.add(module.getFile());
                } else if(fileList.size() >0) {
                    fileList.remove(module.getFile());
                }
                showHideShareButton();
                break;
            default:
                // Any view other than the checkbox opens the row's file. It passes a content URI
                // from the ".provider.assets" FileProvider authority, with read permission granted
                // and NEW_TASK set because the activity is started from the application context.
                File file = logList.get(position).getFile();
                Uri path = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider.assets", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getApplicationContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_button:
                setSharefileOption();
                break;
        }
    }

    public void setFiledata() {
        // Builds the same folder path that onCreate stores in root.
        String curPath = getApplicationContext().getExternalFilesDir(null).toString()+"/"+"SPOK_LOG";
        Log.d("Files", "Path: " + curPath);
        File f = new File(curPath);
        File[] files = f.listFiles();
        // listFiles returns null when the folder is missing or unreadable, which is treated as an
        // empty list.
        if (files == null) {
            files = new File[0];
        }
        Log.d("Files", "Size: "+ files.length);
        for (int i = 0; i < files.length; i++)
        {
            Log.d("Files", "FileName:" + files[i].getName());
            // Every row starts unselected, so fileList and the rows agree when the screen opens.
            logList.add(new LogModel(files[i].getName(), false, files[i]));
        }

        logsAdapter = new LogsAdapter(logList);
        recyclerView.setAdapter(logsAdapter);
        logsAdapter.setClickListener(this);

    }

    /**
     * Turns each selected file into a FileProvider content URI and sends them all in one
     * ACTION_SEND_MULTIPLE intent with the wildcard type. A failure, such as no app able to handle
     * the intent, is logged through FileHelper instead of crashing.
     */
    public void setSharefileOption() {
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
            intent.setType("*/*");

            ArrayList<Uri> files = new ArrayList<Uri>();
            for(File file : fileList) {
                Uri path = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider.assets", file);
                files.add(path);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            FileHelper.e(getClass().getSimpleName(), "Exception throw sending file", exception);
        }
    }

    /**
     * The share button is enabled only while at least one file is ticked.
     */
    public void showHideShareButton() {
        if(fileList.size() > 0){
            shareButton.setEnabled(true);
        } else {
            shareButton.setEnabled(false);
        }
    }
}
