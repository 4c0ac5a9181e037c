/*
 * Lists area names (AreaProvinceCity) in a RecyclerView, one item_area row each.
 * onCreateViewHolder builds an AreaHolder that caches the title view and forwards row taps to
 * onItemClick. Binding casts the holder and writes the AreaName of the record at that position,
 * and updateData replaces the list and redraws every row.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvebex.jxs.R;
import com.telvebex.jxs.model.entity.AreaProvinceCity;

import java.util.List;

import base.BaseRecyclerAdapter;

public class AreaAdapter extends BaseRecyclerAdapter {

    private List<AreaProvinceCity> areas;

    public AreaAdapter(List<AreaProvinceCity> areas) {
        this.areas = areas;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return areas == null ? 0 : areas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning only AreaHolder.
        onBindViewHolder((AreaHolder) holder, position);
    }

    public void updateData(List<AreaProvinceCity> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(AreaHolder holder, int position) {
        // Only the name is shown; the row holds no other state from the record.
        holder.nameText.setText(areas.get(position).AreaName);
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, parent, false);
        return new AreaHolder(view, this);
    }

    static class AreaHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        /**
         * Leaves nameText unset; the adapter uses the two-argument constructor instead.
         */
        public AreaHolder(View view) {
            super(view);
        }

        AreaHolder(View view, final AreaAdapter adapter) {
            super(view);
            this.nameText = view.findViewById(R.id.tv_title);

            // Row taps go to the adapter with this holder so the click handler can find the
            // position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.onItemClick(AreaHolder.this);
                }
            });
        }
    }
}
