package app.ui.sheets;

import android.content.Context;

/**
 * Material's BottomSheetDialog under the name the trades tab uses (see P1.l_2).
 */
public class BottomSheetDialog extends P1.l_2 {

    public BottomSheetDialog(Context context) {
        super(context);
    }
}
