/*
 * Shows registration records (JxsRegFlow) in a RecyclerView using item_scoreflow rows.
 * onCreateViewHolder inflates a row and builds a RegFlowHolder holding eleven text views, and row
 * taps go to the adapter's onItemClick. The RecyclerView-typed bind casts the holder and delegates
 * to the typed overload, which formats the name, type label, area and counts from the record at
 * the given position. updateData replaces the list by reference and redraws all rows.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvebex.jxs.R;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.model.entity.JxsRegFlow;

import java.text.SimpleDateFormat;
import java.util.List;

import app.util.StringUtils;
import base.BaseRecyclerAdapter;

public class RegFlowAdapter extends BaseRecyclerAdapter {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private List<JxsRegFlow> flows;

    public RegFlowAdapter(List<JxsRegFlow> flows) {
        this.flows = flows;
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is null.
        return flows == null ? 0 : flows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast since only RegFlowHolder instances are created here.
        onBindViewHolder((RegFlowHolder) holder, position);
    }

    public void updateData(List<JxsRegFlow> flows) {
        this.flows = flows;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(RegFlowHolder holder, int position) {
        JxsRegFlow bean = flows.get(position);
        // Name and MarkNo are joined with the MarkNo in brackets, e.g. "Li(A12)"; %s writes a null
        // field as "null".
        holder.custNameText.setText(String.format("%s(%s)", bean.CustName, bean.MarkNo));
        holder.regTimeText.setText(bean.RegTime);
        // SysType is matched by exact string, with the literal first so a null SysType is simply
        // no match. Any other value clears the label, so a recycled row never keeps the previous
        // record's type.
        if ("YCCY".equals(bean.SysType)) {
            holder.sysTypeText.setText(JxsApplication.getInstance().getString(R.string.sy_ycsy_type_cy));
        } else if ("YCSY".equals(bean.SysType)) {
            holder.sysTypeText.setText(JxsApplication.getInstance().getString(R.string.sy_ycsy_type_sy));
        } else {
            holder.sysTypeText.setText(StringUtils.emptyString());
        }
        // Writes the two area fields joined by a hyphen, e.g. "X-Y".
        holder.proText.setText(String.format("%s-%s", bean.CustPro, bean.CustProExt));
        holder.addrText.setText(bean.CustAddr);
        holder.codeText.setText(bean.RegCode);
        // Appending "" turns the count into text, so setText gets a string rather than a number.
        holder.countText.setText(bean.RealCount + "");
        holder.manText.setText(bean.CustMan);
        holder.telText.setText(bean.CustTel);
        holder.operText.setText(bean.OperName);
        holder.remarkText.setText(bean.Remark);
    }

    @Override
    public RegFlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All eleven view ids must exist in item_scoreflow, because the holder looks each one up
        // by id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scoreflow, parent, false);
        return new RegFlowHolder(view, this);
    }

    static class RegFlowHolder extends RecyclerView.ViewHolder {

        TextView custNameText;
        TextView regTimeText;
        TextView sysTypeText;
        TextView proText;
        TextView addrText;
        TextView codeText;
        TextView countText;
        TextView manText;
        TextView telText;
        TextView operText;
        TextView remarkText;

        /**
         * Leaves every view field unset; this adapter only uses the two-argument constructor.
         */
        public RegFlowHolder(View view) {
            super(view);
        }

        RegFlowHolder(View view, final RegFlowAdapter adapter) {
            super(view);
            this.custNameText = view.findViewById(R.id.tv_title);
            this.regTimeText = view.findViewById(R.id.tv_date);
            this.sysTypeText = view.findViewById(R.id.tv_type_val);
            this.proText = view.findViewById(R.id.tv_area_val);
            this.addrText = view.findViewById(R.id.tv_address_val);
            this.codeText = view.findViewById(R.id.tv_sncode_val);
            this.countText = view.findViewById(R.id.tv_scorecount_val);
            this.manText = view.findViewById(R.id.tv_contact_val);
            this.telText = view.findViewById(R.id.tv_tel_val);
            this.operText = view.findViewById(R.id.tv_operator_val);
            // The remark is shown in the view with the tv_hint id.
            this.remarkText = view.findViewById(R.id.tv_hint);

            // Row taps hand this holder to the adapter's onItemClick.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.onItemClick(RegFlowHolder.this);
                }
            });
        }
    }
}
