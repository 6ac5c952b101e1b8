package P1;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Material's BottomSheetDialog under its shortened name.
 */
public class l_2 extends BottomSheetDialog {

    public l_2(Context context) {
        super(context);
    }
}
