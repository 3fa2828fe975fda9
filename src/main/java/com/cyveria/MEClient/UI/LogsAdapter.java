/*
 * Shows each LogModel as a row with its file name and a checkbox, and forwards clicks on either
 * view to one shared ItemClickListener with the row's position. The list is kept by reference, so
 * changes to it appear only after the caller notifies the adapter.
 */
package com.cyveria.MEClient.UI;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.Interface.ItemClickListener;
import com.cyveria.MEClient.R;

import java.util.List;

public class LogsAdapter extends RecyclerView.Adapter<LogsAdapter.FileViewHolder> {
    private List<LogModel> fileList;
    private ItemClickListener clickListener;
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFileName;
        public CheckBox chkSelected;

        public FileViewHolder(View view){
            super(view);
            tvFileName = view.findViewById(R.id.tv_filename);
            chkSelected = view.findViewById(R.id.cb_file);
        }
    }
    public LogsAdapter(List<LogModel> filesList){
        this.fileList = filesList;
    }
    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row root's layout_ attributes from the XML.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item, null);
        return new FileViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final FileViewHolder holder, int position) {
        holder.tvFileName.setText(fileList.get(position).getFileName());
        // The box is reset from isSelected() on every bind, so a toggle survives recycling only if
        // the listener updates the model.
        holder.chkSelected.setChecked(fileList.get(position).isSelected());
        holder.chkSelected.setTag(fileList.get(position));
        holder.tvFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Position is read at click time, not captured at bind, so it stays right after
               // items move; RecyclerView reports NO_POSITION (-1) for a row being removed.
               if (clickListener != null) clickListener.onClick(view,holder.getAbsoluteAdapterPosition());
            }
        });

         holder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) clickListener.onClick(view,holder.getAbsoluteAdapterPosition());
            }
        });
    }
    /**
     * Until this is called, clicks are ignored by the null checks.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    @Override
    public int getItemCount(){
        return fileList.size();
    }
}
