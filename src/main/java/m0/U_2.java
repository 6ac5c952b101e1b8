package m0;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * RecyclerView.ViewHolder under its shortened name: a is itemView.
 */
public class U_2 extends BaseViewHolder {
    public final View a;

    public U_2(View itemView) {
        super(itemView);
        a = itemView;
    }
}
