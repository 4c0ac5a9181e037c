/*
 * Shows a list of account flow items in a RecyclerView, one item_acflow row each. The list comes
 * from the constructor or from updateData. onCreateViewHolder inflates a row and binds its text
 * views through ButterKnife, and onBindViewHolder fills them from the item at the given position.
 * A click on a row is passed back to the adapter's onItemClicked with its holder.
 */
package com.telvebex.jxs.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.AccountFlowItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;

import java.text.SimpleDateFormat;
import java.util.List;

import base.BaseRecyclerAdapter;

public class AcFlowAdapter extends BaseRecyclerAdapter<AcFlowAdapter.ViewHolder> {

    private List<AccountFlowItem> items;

    private SimpleDateFormat dateFormat;

    public AcFlowAdapter(List<AccountFlowItem> list) {
        super();
        // One formatter is reused for every row and gives a date-only text: year, month and day
        // separated by hyphens.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.items = list;

    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return items == null ? 0 : items.size();
    }

    public void updateData(List<AccountFlowItem> list) {
        this.items = list;

        // The whole list is redrawn because the new list may share nothing with the old one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        AccountFlowItem item = items.get(position);

        viewHolder.tvAddType.setText(item.getAddType());

        viewHolder.tvRemainAmt.setText(JxsApplication.getInstance().getString(R.string.format_str_amt) + String.format("%.2f", item.getRemainAmt()));

        viewHolder.tvDate.setText(dateFormat.format(item.getOperDate()));

        // Only positive amounts get a "+ " prefix; a negative amount keeps the minus sign from
        // formatting. So 12.5 shows "+ 12.50", -3 shows "-3.00" and zero shows "0.00".
        if (item.getAddAmt() > 0) {
            viewHolder.tvAddAmt.setText("+ " + String.format("%.2f", item.getAddAmt()));
        } else {
            viewHolder.tvAddAmt.setText(String.format("%.2f", item.getAddAmt()));
        }

        viewHolder.tvAddTypeCn.setText(item.getAddTypeCn() + " - " + item.getRemark());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_acflow, viewGroup, false);

        return new ViewHolder(rootView, this);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_addType)
        TextView tvAddType;
        @BindView(R.id.tv_remainAmt)
        TextView tvRemainAmt;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_addAmt)
        TextView tvAddAmt;
        @BindView(R.id.tv_addTypeCn)
        TextView tvAddTypeCn;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        ViewHolder(final View itemView, final AcFlowAdapter adapter) {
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
