/*
 * Shows monthly amount records (AmtFlow) in a RecyclerView using item_amt_flow rows.
 * onCreateViewHolder inflates a row and builds an AmtFlowHolder, which caches its text views and
 * icon and forwards taps to the adapter's onItemClick. The RecyclerView-typed onBindViewHolder
 * casts the holder and delegates to the typed overload, which writes the store, month, seven
 * amounts, an optional hint and an icon chosen by the record's Index. updateData swaps the whole
 * list and redraws everything.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvebex.jxs.R;
import com.telvebex.jxs.model.entity.AmtFlow;

import java.util.List;

import app.util.StringUtils;
import base.BaseRecyclerAdapter;

public class AmtFlowAdapter extends BaseRecyclerAdapter {

    private List<AmtFlow> flows;

    public AmtFlowAdapter(List<AmtFlow> flows) {
        this.flows = flows;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so the list may be set later through updateData.
        return flows == null ? 0 : flows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is safe because this adapter creates only AmtFlowHolder views.
        onBindViewHolder((AmtFlowHolder) holder, position);
    }

    public void updateData(List<AmtFlow> flows) {
        this.flows = flows;
        // Full refresh of all rows; the list is held by reference, not copied.
        notifyDataSetChanged();
    }

    public void onBindViewHolder(AmtFlowHolder holder, int position) {
        AmtFlow bean = flows.get(position);
        // 设置基本信息
        holder.storeText.setText(bean.StoreName + " (" + bean.DogNo + ")");
        holder.monthText.setText(bean.Acmonth);
        // Every amount is written with two decimals, e.g. 1234.5 becomes "1234.50", in the
        // device's default locale.
        holder.flowText.setText(String.format("%.2f", bean.FlowAmt));
        holder.tfrText.setText(String.format("%.2f", bean.TfrAmt));
        holder.alipayText.setText(String.format("%.2f", bean.AlifrAmt));
        holder.wxfrText.setText(String.format("%.2f", bean.WxfrAmt));
        holder.saobeifrText.setText(String.format("%.2f", bean.SaobeifrAmt));
        holder.leshuafrText.setText(String.format("%.2f", bean.LeshuafrAmt));
        holder.suixingfrText.setText(String.format("%.2f", bean.SuixingfufrAmt));
        // 设置提示信息
        if (StringUtils.isNullOrTrimEmpty(bean.HintStr)) {
            // A blank or whitespace-only hint clears the text and collapses the view, so a
            // recycled row never shows a hint left over from its previous record.
            holder.hintText.setText(StringUtils.emptyString());
            holder.hintText.setVisibility(View.GONE);
        } else {
            holder.hintText.setText(bean.HintStr);
            // The view is made visible again here because a recycled holder may have been set to
            // GONE by an earlier record.
            holder.hintText.setVisibility(View.VISIBLE);
        }
        // 设置图标
        if (bean.Index == 0) {
            // Index 0, 1 and 2 each pick a distinct icon. Any other value, negative or above 2,
            // falls through to the registration icon.
            holder.indexIcon.setImageResource(R.drawable.ic_amt_s_pot);
        } else if (bean.Index == 1) {
            holder.indexIcon.setImageResource(R.drawable.ic_amt_s_star);
        } else if (bean.Index == 2) {
            holder.indexIcon.setImageResource(R.drawable.ic_amt_s_bell);
        } else {
            holder.indexIcon.setImageResource(R.drawable.ic_amt_s_registration);
        }
    }

    @Override
    public AmtFlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amt_flow, parent, false);
        // Passing the adapter in lets the holder's click listener call back into it.
        return new AmtFlowHolder(view, this);
    }

    static class AmtFlowHolder extends RecyclerView.ViewHolder {

        TextView storeText;
        TextView monthText;
        TextView flowText;
        TextView tfrText;
        TextView alipayText;
        TextView wxfrText;
        TextView saobeifrText;
        TextView leshuafrText;
        TextView suixingfrText;
        TextView hintText;
        ImageView indexIcon;

        /**
         * Leaves all view fields unset; only the two-argument constructor is used by this adapter.
         */
        public AmtFlowHolder(View view) {
            super(view);
        }

        /**
         * Resolves every child view once here so that binding does no lookups while scrolling.
         */
        AmtFlowHolder(View view, final AmtFlowAdapter adapter) {
            super(view);
            this.storeText = view.findViewById(R.id.tv_storeName);
            this.monthText = view.findViewById(R.id.tv_date);
            this.flowText = view.findViewById(R.id.tv_val_flowAmt);
            this.tfrText = view.findViewById(R.id.tv_val_tfrAmt);
            this.alipayText = view.findViewById(R.id.tv_val_alifrAmt);
            this.wxfrText = view.findViewById(R.id.tv_val_wxfrAmt);
            this.saobeifrText = view.findViewById(R.id.tv_val_saobeifrAmt);
            this.leshuafrText = view.findViewById(R.id.tv_val_leshuafrAmt);
            this.suixingfrText = view.findViewById(R.id.tv_val_suixingfufrAmt);
            this.hintText = view.findViewById(R.id.tv_hint);
            this.indexIcon = view.findViewById(R.id.img_icon);

            // A tap on anywhere in the row hands this holder to the adapter's onItemClick.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.onItemClick(AmtFlowHolder.this);
                }
            });
        }
    }
}
