package base;

import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows report taps to an AdapterView-style listener.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Passes the tapped row's view and position on; there is no AdapterView, so that argument is
     * null.
     */
    public void onItemClick(RecyclerView.ViewHolder holder) {
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
    }
}
