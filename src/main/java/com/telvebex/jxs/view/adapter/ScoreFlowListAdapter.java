/*
 * Shows score-flow records in a RecyclerView, one item_scoreflow row each with a title, a
 * timestamp, a type label and several detail values. onCreateViewHolder inflates the row and binds
 * its views through ButterKnife. onBindViewHolder fills them from the item at the given position
 * of the list given to the constructor or updateData. A row click passes its holder to the
 * adapter's onItemClicked.
 */
package com.telvebex.jxs.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.ScoreFlowItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;

import java.text.SimpleDateFormat;
import java.util.List;

import util.StringUtils;

import base.BaseRecyclerAdapter;

public class ScoreFlowListAdapter extends BaseRecyclerAdapter<ScoreFlowListAdapter.ViewHolder> {

    private List<ScoreFlowItem> items;

    private SimpleDateFormat dateFormat;

    public ScoreFlowListAdapter(List<ScoreFlowItem> list) {
        super();
        // Unlike the date-only format in the account flow list, this one also shows hours in
        // 24-hour form, minutes and seconds.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.items = list;

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void updateData(List<ScoreFlowItem> list) {
        this.items = list;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        ScoreFlowItem item = items.get(position);

        holder.tvTitle.setText(item.getCustName() + "(" + item.getMarkNo() + ")");

        holder.tvDate.setText(dateFormat.format(item.getRegTime()));

        // The sys type code is mapped to a string resource. The constant comes first in equals, so
        // a null type falls through to the empty string instead of throwing, as does any other
        // code.
        if ("YCCY".equals(item.getSysType())) {
            holder.tvTypeVal.setText(JxsApplication.getInstance().getString(R.string.sy_ycsy_type_cy));
        } else if ("YCSY".equals(item.getSysType())) {
            holder.tvTypeVal.setText(JxsApplication.getInstance().getString(R.string.sy_ycsy_type_sy));
        } else {
            holder.tvTypeVal.setText(StringUtils.emptyString());
        }

        // Two fields joined with a hyphen; a null field shows as the text "null" because of string
        // concatenation.
        holder.tvAreaVal.setText(item.getCustPro() + "-" + item.getCustProExt());

        holder.tvAddressVal.setText(item.getCustAddr());

        holder.tvSncodeVal.setText(item.getRegCode());

        // Concatenating with "" turns the count into its decimal text, so 15 becomes "15".
        holder.tvScoreCountVal.setText("" + item.getRealCount());

        holder.tvContactVal.setText(item.getCustMan());

        holder.tvTelVal.setText(item.getCustTel());

        holder.tvOperatorVal.setText(item.getOperName());

        // The remark is shown as is, with no hiding when empty, unlike the hint in the amount flow
        // list.
        holder.tvHint.setText(item.getRemark());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_scoreflow, viewGroup, false);

        return new ViewHolder(rootView, this);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_type_val)
        TextView tvTypeVal;
        @BindView(R.id.tv_area_val)
        TextView tvAreaVal;
        @BindView(R.id.tv_address_val)
        TextView tvAddressVal;
        @BindView(R.id.tv_sncode_val)
        TextView tvSncodeVal;
        @BindView(R.id.tv_scorecount_val)
        TextView tvScoreCountVal;
        @BindView(R.id.tv_contact_val)
        TextView tvContactVal;
        @BindView(R.id.tv_tel_val)
        TextView tvTelVal;
        @BindView(R.id.tv_operator_val)
        TextView tvOperatorVal;
        @BindView(R.id.tv_hint)
        TextView tvHint;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        ViewHolder(final View itemView, final ScoreFlowListAdapter adapter) {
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
