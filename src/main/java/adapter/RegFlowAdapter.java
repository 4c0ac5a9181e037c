package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.model.entity.JxsRegFlow;

import java.text.SimpleDateFormat;
import java.util.List;

import app.util.StringUtils;
import base.BaseRecyclerAdapter;

/**
 * Shows registration rows. updateData swaps the list and rebinds every row.
 */
public class RegFlowAdapter extends BaseRecyclerAdapter {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private List flows;

    public RegFlowAdapter(List<JxsRegFlow> flows) {
        this.flows = flows;
    }

    @Override
    public int getItemCount() {
        return flows == null ? 0 : flows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((RegFlowHolder) holder, position);
    }

    public void updateData(List<JxsRegFlow> flows) {
        this.flows = flows;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(RegFlowHolder holder, int position) {
        JxsRegFlow bean = (JxsRegFlow) flows.get(position);
        // Produces "name(mark)", e.g. "Li(7)". A null field prints as "null".
        holder.custNameText.setText(String.format("%s(%s)", bean.CustName, bean.MarkNo));
        holder.regTimeText.setText(bean.RegTime);
        // The literal is on the left so that a null SysType falls through to the empty case.
        // Unknown types clear the text, so reused rows show no stale value.
        if ("YCCY".equals(bean.SysType)) {
            holder.sysTypeText.setText(JxsApplication.getInstance().getString(2131755367));
        } else if ("YCSY".equals(bean.SysType)) {
            holder.sysTypeText.setText(JxsApplication.getInstance().getString(2131755368));
        } else {
            holder.sysTypeText.setText(StringUtils.emptyString());
        }
        // Produces "pro-ext". A null part prints as "null".
        holder.proText.setText(String.format("%s-%s", bean.CustPro, bean.CustProExt));
        holder.addrText.setText(bean.CustAddr);
        holder.codeText.setText(bean.RegCode);
        // Concatenation turns the count into text. An int passed to setText would be read as a
        // resource id.
        holder.countText.setText(bean.RealCount + "");
        holder.manText.setText(bean.CustMan);
        holder.telText.setText(bean.CustTel);
        holder.operText.setText(bean.OperName);
        holder.remarkText.setText(bean.Remark);
    }

    @Override
    public RegFlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427400, parent, false);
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

        public RegFlowHolder(View view) {
            super(view);
        }

        /**
         * Looks up all the views once and forwards taps to the adapter.
         */
        RegFlowHolder(View view, final RegFlowAdapter adapter) {
            super(view);
            final RegFlowHolder holder = this;
            this.custNameText = (TextView) view.findViewById(2131231347);
            this.regTimeText = (TextView) view.findViewById(2131231317);
            this.sysTypeText = (TextView) view.findViewById(2131231356);
            this.proText = (TextView) view.findViewById(2131231314);
            this.addrText = (TextView) view.findViewById(2131231311);
            this.codeText = (TextView) view.findViewById(2131231341);
            this.countText = (TextView) view.findViewById(2131231337);
            this.manText = (TextView) view.findViewById(2131231316);
            this.telText = (TextView) view.findViewById(2131231346);
            this.operText = (TextView) view.findViewById(2131231332);
            this.remarkText = (TextView) view.findViewById(2131231323);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.onItemClick(holder);
                }
            });
        }
    }
}
