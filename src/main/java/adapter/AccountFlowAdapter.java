/*
 * Shows a list of JxsAcFlow records in a RecyclerView, one item_acflow row per record.
 * onCreateViewHolder inflates a row and wraps it in an AccountFlowHolder, which looks up its text
 * views once and sends taps to the adapter's onItemClick. The RecyclerView-typed onBindViewHolder
 * casts the holder and passes it to the typed overload, which fills the row from the record at
 * that position. The list is kept by reference and replaced whole by updateData.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvebex.jxs.R;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.model.entity.JxsAcFlow;

import java.text.SimpleDateFormat;
import java.util.List;

import base.BaseRecyclerAdapter;

public class AccountFlowAdapter extends BaseRecyclerAdapter {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private List<JxsAcFlow> flows;

    public AccountFlowAdapter(List<JxsAcFlow> flows) {
        this.flows = flows;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any data has
        // loaded.
        return flows == null ? 0 : flows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AccountFlowHolder instances.
        onBindViewHolder((AccountFlowHolder) holder, position);
    }

    public void updateData(List<JxsAcFlow> flows) {
        this.flows = flows;
        // Redraws every row with no per-item diff; the list is stored, not copied, so later edits
        // to it need another notify.
        notifyDataSetChanged();
    }

    public void onBindViewHolder(AccountFlowHolder holder, int position) {
        JxsAcFlow bean = flows.get(position);
        holder.typeText.setText(bean.AddType);
        // The balance is the string resource prefix followed by the amount to two decimals, e.g.
        // RemainAmt 12.5 gives the prefix plus "12.50".
        holder.balanceText.setText(JxsApplication.getInstance().getString(R.string.format_str_amt) + String.format("%.2f", bean.RemainAmt));
        holder.dateText.setText(bean.OperDate);
        // Only strictly positive amounts get the "+ " prefix: 3 shows "+ 3.00", 0 shows "0.00",
        // and -3 shows "-3.00" with the sign from the format itself.
        if (bean.AddAmt > 0){
            holder.amountText.setText("+ " + String.format("%.2f", bean.AddAmt));
        }else {
            holder.amountText.setText(String.format("%.2f", bean.AddAmt));
        }

        holder.remarkText.setText(bean.AddTypeCn + " - " + bean.Remark);
    }

    @Override
    public AccountFlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_acflow, parent, false);
        return new AccountFlowHolder(view, this);
    }

    static class AccountFlowHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        TextView balanceText;
        TextView dateText;
        TextView amountText;
        TextView remarkText;

        /**
         * Leaves every view field unset; the adapter only builds holders through the two-argument
         * constructor.
         */
        public AccountFlowHolder(View view) {
            super(view);
        }

        AccountFlowHolder(View view, final AccountFlowAdapter adapter) {
            super(view);
            this.typeText = view.findViewById(R.id.tv_addType);
            this.balanceText = view.findViewById(R.id.tv_remainAmt);
            this.dateText = view.findViewById(R.id.tv_date);
            this.amountText = view.findViewById(R.id.tv_addAmt);
            this.remarkText = view.findViewById(R.id.tv_addTypeCn);

            // Each tap passes this holder to the adapter, so the handler can read the clicked
            // position from it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.onItemClick(AccountFlowHolder.this);
                }
            });
        }
    }
}
