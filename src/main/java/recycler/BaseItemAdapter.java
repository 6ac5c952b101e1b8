package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter under the name the lists use.
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
}
