/*
 * Shows amount-flow records in a RecyclerView, one item_amt_flow row each with a store heading,
 * the getAcmonth text, several amounts, an optional hint and an icon. Rows are created by
 * inflating the layout and binding its views through ButterKnife. onBindViewHolder then fills them
 * from the item at the given position of the list handed to the constructor or updateData.
 * Clicking a row passes its holder to the adapter's onItemClicked.
 */
package com.telvebex.jxs.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.AmtFlowItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.jxs.R;

import java.util.List;

import util.StringUtils;

import base.BaseRecyclerAdapter;

public class AmtFlowListAdapter extends BaseRecyclerAdapter<AmtFlowListAdapter.ViewHolder> {

    private List<AmtFlowItem> items;

    public AmtFlowListAdapter(List<AmtFlowItem> list) {
        super();

        this.items = list;

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position.
        return items == null ? 0 : items.size();
    }

    /**
     * The list reference is swapped, not copied, and the whole list is redrawn.
     */
    public void updateData(List<AmtFlowItem> list) {
        this.items = list;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        AmtFlowItem item = items.get(position);

        // Store name followed by the getDogNo value in parentheses; for example, store name X and
        // value 7 give "X (7)".
        holder.tvStoreName.setText(item.getStoreName() + " (" + item.getDogNo() + ")");

        holder.tvDate.setText(item.getAcmonth());

        // Every amount uses two decimals, so 1234.5 shows as "1234.50".
        holder.tvValFlowAmt.setText(String.format("%.2f", item.getFlowAmt()));

        holder.tvValTfrAmt.setText(String.format("%.2f", item.getTfrAmt()));

        holder.tvValAlifrAmt.setText(String.format("%.2f", item.getAlifrAmt()));
        holder.tvValWxfrAmt.setText(String.format("%.2f", item.getWxfrAmt()));
        holder.tvValSaobeifrAmt.setText(String.format("%.2f", item.getSaobeifrAmt()));
        holder.tvValLeshuafrAmt.setText(String.format("%.2f", item.getLeshuafrAmt()));
        holder.tvValSuixingfufrAmt.setText(String.format("%.2f", item.getSuixingfufrAmt()));

        // When StringUtils.isNullOrTrimEmpty accepts the hint, the view is hidden, not just
        // blanked. Its text is also reset so a recycled row does not keep an earlier row's hint.
        // The else branch makes the view visible again for the same reason.
        if (StringUtils.isNullOrTrimEmpty(item.getHintStr())) {
            holder.tvHint.setText(StringUtils.emptyString());

            holder.tvHint.setVisibility(View.GONE);
        } else {
            holder.tvHint.setText(item.getHintStr());

            holder.tvHint.setVisibility(View.VISIBLE);
        }

        // The item's index picks the icon: 0, 1 and 2 each have their own drawable, and every
        // other value, including negatives, falls back to the registration drawable.
        if (item.getIndex() == 0) {
            holder.imgIcon.setImageResource(R.drawable.ic_amt_s_pot);
        } else if (item.getIndex() == 1) {
            holder.imgIcon.setImageResource(R.drawable.ic_amt_s_star);
        } else if (item.getIndex() == 2) {
            holder.imgIcon.setImageResource(R.drawable.ic_amt_s_bell);
        } else {
            holder.imgIcon.setImageResource(R.drawable.ic_amt_s_registration);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_amt_flow, viewGroup, false);

        return new ViewHolder(rootView, this);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_storeName)
        TextView tvStoreName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_val_flowAmt)
        TextView tvValFlowAmt;
        @BindView(R.id.tv_val_tfrAmt)
        TextView tvValTfrAmt;
        @BindView(R.id.tv_val_alifrAmt)
        TextView tvValAlifrAmt;
        @BindView(R.id.tv_val_wxfrAmt)
        TextView tvValWxfrAmt;
        @BindView(R.id.tv_val_saobeifrAmt)
        TextView tvValSaobeifrAmt;
        @BindView(R.id.tv_val_leshuafrAmt)
        TextView tvValLeshuafrAmt;
        @BindView(R.id.tv_val_suixingfufrAmt)
        TextView tvValSuixingfufrAmt;
        @BindView(R.id.tv_hint)
        TextView tvHint;
        @BindView(R.id.img_icon)
        ImageView imgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only this constructor binds the views and sets the click listener; the one-argument
         * constructor leaves every field null.
         */
        ViewHolder(final View itemView, final AmtFlowListAdapter adapter) {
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
