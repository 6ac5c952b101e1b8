package app.settings;

import app.callbacks.ResultDispatcher;
import app.callbacks2.ErrorToastListener;

import compat.ColorResolver;

import currency.CurrencyPickerDialog;

import handlers.SelectionCallback;

import rating.RateDialogClickListener;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import cypto.trade.manager.BackupActivity;
import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.ContactUsActivity;
import cypto.trade.manager.ExportExcelActivity;
import cypto.trade.manager.ExportPdfActivity;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.PrivacyPolicyActivity;
import cypto.trade.manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

/**
 * action picks the row. 0 passcode dialog, 1 currency picker, 2 backup or login, 3 contact, 4
 * premium, 5 share, 6 rating dialog, 7 and 8 PrivacyPolicyActivity, 9 developer page, 10 profile,
 * 11 refresh, 12 PDF export, anything else Excel export.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment settings;
    public final int action;

    public SettingsClickListener(SettingsFragment settings, int action) {
        this.settings = settings;
        this.action = action;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0:
                final SettingsFragment b1 = settings;

                Dialog firstDialog = new Dialog(b1.context);

                // A transparent ColorDrawable(0) leaves only the layout's own drawing visible. The
                // layout is -1 (match parent) wide and -2 (wrap content) tall.
                firstDialog.setContentView(R.layout.dialog_pin);
                firstDialog.setCancelable(true);
                firstDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                firstDialog.getWindow().setLayout(-1, -2);
                // An empty saved passcode means none is set yet, so the prompt asks for a new one.
                b1.currentPasscode = b1.prefs.getString("passcode", "");
                TextView textInputText = firstDialog.findViewById(R.id.pinText);
                if (b1.currentPasscode.isEmpty()) {
                    textInputText.setText("Enter New Passcode");
                }
                TextView btn0 = firstDialog.findViewById(R.id.btn_0);
                TextView btn1 = firstDialog.findViewById(R.id.btn_1);
                TextView btn2 = firstDialog.findViewById(R.id.btn_2);
                TextView btn3 = firstDialog.findViewById(R.id.btn_3);
                TextView btn4 = firstDialog.findViewById(R.id.btn_4);
                TextView btn5 = firstDialog.findViewById(R.id.btn_5);
                TextView btn6 = firstDialog.findViewById(R.id.btn_6);
                TextView btn7 = firstDialog.findViewById(R.id.btn_7);

                TextView btn8 = firstDialog.findViewById(R.id.btn_8);
                TextView btn9 = firstDialog.findViewById(R.id.btn_9);

                CircleImageView oneBtn = firstDialog.findViewById(R.id.one);
                CircleImageView twoBtn = firstDialog.findViewById(R.id.two);
                CircleImageView threeBtn = firstDialog.findViewById(R.id.three);
                CircleImageView fourBtn = firstDialog.findViewById(R.id.four);
                EditText editIntPut = firstDialog.findViewById(R.id.editPin);
                LinearLayout pin_layout = firstDialog.findViewById(R.id.pin_layout);

                ColorDrawable selectedDrawable =
                        new ColorDrawable(ColorResolver.getColor(b1.context, R.color.pin_selected));
                ColorDrawable unSelectedDrawable =
                        new ColorDrawable(ColorResolver.getColor(b1.context, R.color.card_unselected));
                // Digit buttons only call setText on editIntPut, so every key press reaches this
                // watcher as a text change. The watcher holds the four indicator dots and the
                // dialog.
                editIntPut.addTextChangedListener(
                        new PinTextWatcher(
                                b1,
                                oneBtn,
                                selectedDrawable,
                                twoBtn,
                                threeBtn,
                                fourBtn,
                                editIntPut,
                                textInputText,
                                firstDialog,
                                pin_layout,
                                unSelectedDrawable));

                // The second argument is an index, not the digit. Index 0 types "1" through index
                // 8 typing "9", and btn0 uses 9, which types "0".
                btn1.setOnClickListener(new PinDigitClickListener(editIntPut, 0));
                btn2.setOnClickListener(new PinDigitClickListener(editIntPut, 1));
                btn3.setOnClickListener(new PinDigitClickListener(editIntPut, 2));
                btn4.setOnClickListener(new PinDigitClickListener(editIntPut, 3));
                btn5.setOnClickListener(new PinDigitClickListener(editIntPut, 4));
                btn6.setOnClickListener(new PinDigitClickListener(editIntPut, 5));
                btn7.setOnClickListener(new PinDigitClickListener(editIntPut, 6));
                btn8.setOnClickListener(new PinDigitClickListener(editIntPut, 7));
                btn9.setOnClickListener(new PinDigitClickListener(editIntPut, 8));
                btn0.setOnClickListener(new PinDigitClickListener(editIntPut, 9));
                firstDialog.show();
                break;
            case 1:
                final Fragment fragment = settings;
                // The choice comes back through SelectionCallback. Showing through
                // getChildFragmentManager ties the dialog's lifecycle to this fragment.
                CurrencyPickerDialog currencyDialog = new CurrencyPickerDialog();
                Bundle args = new Bundle();
                args.putString("dialogTitle", "Select Currency");
                currencyDialog.setArguments(args);

                currencyDialog.listener = new SelectionCallback(3, fragment, currencyDialog);

                currencyDialog.show(fragment.getChildFragmentManager(), "CURRENCY_PICKER");

                break;
            case 2:
                final SettingsFragment b2 = settings;
                // Backup opens only for a signed-in user; otherwise the login screen opens.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    b2.startActivity(new Intent(b2.context, BackupActivity.class));
                } else {
                    b2.startActivity(new Intent(b2.context, LoginActivity.class));
                }
                break;
            case 3:
                final SettingsFragment b3 = settings;
                b3.startActivity(new Intent(b3.context, ContactUsActivity.class));
                break;
            case 4:
                final SettingsFragment b4 = settings;
                b4.startActivity(new Intent(b4.context, BuyPremiumActivity.class));
                break;
            case 5:
                final Fragment f2 = settings;
                Intent i1 = new Intent();
                i1.setAction("android.intent.action.SEND");
                i1.putExtra(
                        "android.intent.extra.TEXT",
                        "PNL Trade Manager \n\nhttps://play.google.com/store/apps/details?id=cypto.trade.manager");
                i1.setType("text/plain");
                // A null title leaves the chooser's default title.
                f2.startActivity(Intent.createChooser(i1, (CharSequence) null));
                break;
            case 6:
                Context context = settings.context;
                Dialog dialog1 = new Dialog(context);
                dialog1.setContentView(R.layout.dialog_rate);
                Objects.requireNonNull(dialog1.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                dialog1.getWindow().setLayout(-1, -2);
                // Not cancelable, so back presses and outside taps do not close it.
                dialog1.setCancelable(false);

                TextView noThanks = dialog1.findViewById(R.id.noThanks);
                TextView rateNow = dialog1.findViewById(R.id.rateNow);
                TextView later = dialog1.findViewById(R.id.later);

                later.setOnClickListener(new RateDialogClickListener(later, context, dialog1, 0));

                rateNow.setOnClickListener(
                        new RateDialogClickListener(rateNow, context, dialog1, 1));

                noThanks.setOnClickListener(
                        new RateDialogClickListener(noThanks, context, dialog1, 2));

                dialog1.show();
                break;
            case 7:
                final SettingsFragment b5 = settings;
                // Cases 7 and 8 open the same activity; only the isPrivacy extra differs.
                b5.startActivity(new Intent(b5.context, PrivacyPolicyActivity.class).putExtra("isPrivacy", true));
                break;
            case 8:
                final SettingsFragment b6 = settings;
                b6.startActivity(new Intent(b6.context, PrivacyPolicyActivity.class).putExtra("isPrivacy", false));
                break;
            case 9:
                final SettingsFragment b7 = settings;
                // The market: scheme needs an app that handles it. Without one,
                // ActivityNotFoundException sends the user to the https page instead.
                try {
                    b7.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=YOUR_DEVELOPER_ID")));
                } catch (ActivityNotFoundException ex) {
                    b7.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                }
                break;
            case 10:
                final SettingsFragment b8 = settings;
                // Navigation runs 70 ms later on the main thread, after the click animation has
                // started.
                view.startAnimation(AnimationUtils.loadAnimation(b8.context, R.anim.combined_entry_animation));
                (new Handler(Looper.getMainLooper()))
                        .postDelayed(new ProfileRefreshRunnable(b8, 0), 70L);
                break;
            case 11:
                SettingsFragment b9 = settings;
                // The result goes to ResultDispatcher and failures to ErrorToastListener. With no
                // user there is nothing to fetch, so only a toast shows.
                if (b9.auth.getCurrentUser() != null) {
                    FirebaseFirestore.getInstance().collection("Users").document(b9.auth.getCurrentUser().getUid()).get().addOnSuccessListener(new ResultDispatcher(b9, 7)).addOnFailureListener(new ErrorToastListener(b9, 2));
                } else {
                    Toast.makeText(b9.context, "Refreshed", Toast.LENGTH_SHORT).show();
                }
                break;
            case 12:
                final SettingsFragment b10 = settings;
                if (1 == 0 && !MainActivity.isSubscribedFlag) {
                    b10.startActivity(new Intent(b10.context, BuyPremiumActivity.class).putExtra("finish", true));
                } else {
                    b10.startActivity(new Intent(b10.context, ExportPdfActivity.class));
                }
                break;
            default:
                final SettingsFragment b11 = settings;
                if (1 == 0 && !MainActivity.isSubscribedFlag) {
                    b11.startActivity(new Intent(b11.context, BuyPremiumActivity.class).putExtra("finish", true));
                } else {
                    b11.startActivity(new Intent(b11.context, ExportExcelActivity.class));
                }
                break;
        }
    }
}
