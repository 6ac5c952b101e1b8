/*
 * Sign-up screen setup: inflates activity_create_account through data binding and prepares the
 * Firebase handles, a TradeDatabase helper and a blocking loading dialog. It then attaches
 * CreateAccountClickListener with code 0 to the login link and code 1 to the submit button. The
 * fields are public and reachable through the activity passed to each listener.
 */
package cypto.trade.manager;

import app.callbacks2.CreateAccountClickListener;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import base.BaseActivity;

import app.ui.binding.EditFormBindingBase;

import app.galritia.TradeDatabase;

public class CreateAccountActivity extends BaseActivity {

    public CreateAccountActivity activity;

    public FirebaseAuth auth;
    public FirebaseFirestore firestore;
    public TradeDatabase accountHelper;
    public EditFormBindingBase binding;
    public Dialog loadingDialog;
    public TextView loadingText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBinderMapperImpl maps this layout to LAYOUT_EDITFORM and returns an EditFormBinding;
        // the cast to EditFormBindingBase depends on that pairing.
        binding = (EditFormBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_create_account);

        activity = this;


        auth = FirebaseAuth.getInstance();

        firestore = FirebaseFirestore.getInstance();


        accountHelper =
                new TradeDatabase(activity);


        loadingDialog = new Dialog(activity);

        loadingDialog.setContentView(R.layout.waiting_popup);

        // Not cancelable: back presses and outside taps leave it open, so it has to be dismissed
        // in code.
        loadingDialog.setCancelable(false);

        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        // Looked up in the dialog's own content view, because the activity's findViewById would
        // not find a view inside the dialog.
        loadingText = ((TextView) loadingDialog.findViewById(R.id.text));

        binding.loginLink.setOnClickListener(new CreateAccountClickListener(this, 0));

        binding.submitButton.setOnClickListener(new CreateAccountClickListener(this, 1));


    }


}
