package m0;

import android.view.ViewGroup;

import recycler.BaseItemAdapter;
import recycler.BaseViewHolder;

/**
 * RecyclerView.Adapter under its shortened names: a() getItemCount, c(int) getItemViewType,
 * e(U_2, int) onBindViewHolder, f(ViewGroup, int) onCreateViewHolder; the field a is the adapter
 * itself as its change notifier: e(int) item removed, c(int, int) range changed, d() item inserted
 * at the top.
 */
public abstract class x_2 extends BaseItemAdapter {
    public final x_2 a = this;

    public abstract int a();

    public int c(int position) {
        return 0;
    }

    public abstract void e(U_2 holder, int position);

    public abstract U_2 f(ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        e((U_2) holder, position);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return f(parent, viewType);
    }

    public final void e(int position) {
        notifyItemRemoved(position);
    }

    public final void c(int position, int count) {
        notifyItemRangeChanged(position, count);
    }

    public final void d() {
        notifyItemInserted(0);
    }
}
