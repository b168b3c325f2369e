/*
 * Shows keyword strings in a RecyclerView, each row lowercased with a remove icon, and reports row
 * taps with the tapped adapter position to the one registered listener. The adapter keeps the list
 * it was given, so removeAt edits the caller's list, and the caller must notify the adapter
 * afterwards.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;

import java.util.List;

public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.ViewHolder> {
    private ItemClickListener mClickListener;
    private List<String> urlList;
    private int select = -1;

    public ContentListAdapter(List<String> urlList) {
        this.urlList = urlList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_content_restriction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.img_btn.setImageResource(R.drawable.btn_remove);
        // Only the displayed text is lowercased; the stored string keeps its case.
        holder.txt_contents.setText(urlList.get(position).toLowerCase());
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    String getItem(int id) {
        return urlList.get(id);
    }

    public void setSelect(int i) {
        select = i;
    }

    public void removeAt(int position) {
        urlList.remove(position);
    }


    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_contents;
        public ImageView img_btn;

        public ViewHolder(View v) {
            super(v);

            txt_contents = v.findViewById(R.id.txt_content);
            img_btn = v.findViewById(R.id.img_btn_add_or_remove);
            // The whole row is the click target, not just the remove icon.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until setClickListener has been called.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
