/*
 * Lists area items in a RecyclerView, one item_area row each, showing the item's area name. Rows
 * are inflated and bound through ButterKnife in onCreateViewHolder, and a click on a row hands its
 * holder to the adapter's onItemClicked.
 */
package com.telvebex.jxs.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.AreaItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.jxs.R;

import java.util.List;

import base.BaseRecyclerAdapter;

public class AreaListAdapter extends BaseRecyclerAdapter<AreaListAdapter.ViewHolder> {

    private List<AreaItem> items;

    public AreaListAdapter(List<AreaItem> list) {
        super();

        this.items = list;

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so updateData with null empties the view.
        return items == null ? 0 : items.size();
    }

    public void updateData(List<AreaItem> list) {
        this.items = list;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The item is read by position straight from the current list. If that list shrinks
        // without updateData being called, this get can throw IndexOutOfBoundsException.
        holder.tvTitle.setText(items.get(position).getAreaName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_area, viewGroup, false);

        return new ViewHolder(rootView, this);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The listener captures this holder, so a click reports whichever row the holder is bound
         * to at the time of the click.
         */
        ViewHolder(final View itemView, final AreaListAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    adapter.onItemClicked(ViewHolder.this);
                }
            });
        }
    }
}
