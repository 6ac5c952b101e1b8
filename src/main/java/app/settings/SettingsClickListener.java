/*
 * Dispatches each tap on the settings screen, chosen by action, to a dialog, another screen or a
 * data refresh. Action 0 builds a PIN dialog with four indicator dots, whose keypad feeds an
 * EditText watched by PinTextWatcher. Actions 1 and 6 open the currency picker and rating dialogs.
 * Actions 2 to 5 and 7 to 9 start activities or external intents, and 10 and 11 open or refresh
 * the profile. Action 12 and any unmatched value open PDF or Excel export. Actions that need an
 * account check sign-in and route to LoginActivity when no user is signed in.
 */
package app.settings;

import app.callbacks.ResultDispatcher;
import app.callbacks2.ErrorToastListener;

import androidx.core.content.ContextCompat;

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

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Supplies the context, prefs, auth and binding that every branch acts through.
     */
    public final SettingsFragment settings;
    /**
     * Chosen by the caller for each view; any value not matched by a case falls to the default
     * branch.
     */
    public final int action;

    public SettingsClickListener(SettingsFragment settings, int action) {
        this.settings = settings;
        this.action = action;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0:

                // A new dialog, watcher and set of key listeners is built on every tap; only state
                // kept on the fragment is shared between them.
                Dialog pinDialog = new Dialog(settings.context);

                pinDialog.setContentView(R.layout.dialog_pin);
                pinDialog.setCancelable(true);
                // A color of 0 is fully transparent, so only the layout's own background shows.
                // The values -1 and -2 set MATCH_PARENT width and WRAP_CONTENT height.
                pinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                pinDialog.getWindow().setLayout(-1, -2);
                // Stored on the fragment before the watcher is built. An empty string means no
                // passcode is set, and the title then switches to a new-passcode prompt; otherwise
                // the layout's own title stays.
                settings.currentPasscode = settings.prefs.getString("passcode", "");
                TextView pinTitle = pinDialog.findViewById(R.id.pinText);
                if (settings.currentPasscode.isEmpty()) {
                    pinTitle.setText("Enter New Passcode");
                }
                TextView btn0 = pinDialog.findViewById(R.id.btn_0);
                TextView btn1 = pinDialog.findViewById(R.id.btn_1);
                TextView btn2 = pinDialog.findViewById(R.id.btn_2);
                TextView btn3 = pinDialog.findViewById(R.id.btn_3);
                TextView btn4 = pinDialog.findViewById(R.id.btn_4);
                TextView btn5 = pinDialog.findViewById(R.id.btn_5);
                TextView btn6 = pinDialog.findViewById(R.id.btn_6);
                TextView btn7 = pinDialog.findViewById(R.id.btn_7);

                TextView btn8 = pinDialog.findViewById(R.id.btn_8);
                TextView btn9 = pinDialog.findViewById(R.id.btn_9);

                CircleImageView oneBtn = pinDialog.findViewById(R.id.one);
                CircleImageView twoBtn = pinDialog.findViewById(R.id.two);
                CircleImageView threeBtn = pinDialog.findViewById(R.id.three);
                CircleImageView fourBtn = pinDialog.findViewById(R.id.four);
                EditText pinInput = pinDialog.findViewById(R.id.editPin);
                LinearLayout pinLayout = pinDialog.findViewById(R.id.pin_layout);

                // Built once per dialog from color resources and passed to the watcher together
                // with the four dots.
                ColorDrawable selectedDrawable =
                        new ColorDrawable(ContextCompat.getColor(settings.context, R.color.pin_selected));
                ColorDrawable unSelectedDrawable =
                        new ColorDrawable(ContextCompat.getColor(settings.context, R.color.card_unselected));
                // Digit buttons only call setText on pinInput, so every key press reaches this
                // watcher as a text change. The watcher holds the four indicator dots and the
                // dialog.
                pinInput.addTextChangedListener(
                        new PinTextWatcher(
                                settings,
                                oneBtn,
                                selectedDrawable,
                                twoBtn,
                                threeBtn,
                                fourBtn,
                                pinInput,
                                pinTitle,
                                pinDialog,
                                pinLayout,
                                unSelectedDrawable));

                // Key indices follow keypad order, 1 to 9 then 0, matching PinDigitClickListener's
                // mapping, so btn0 gets 9.
                btn1.setOnClickListener(new PinDigitClickListener(pinInput, 0));
                btn2.setOnClickListener(new PinDigitClickListener(pinInput, 1));
                btn3.setOnClickListener(new PinDigitClickListener(pinInput, 2));
                btn4.setOnClickListener(new PinDigitClickListener(pinInput, 3));
                btn5.setOnClickListener(new PinDigitClickListener(pinInput, 4));
                btn6.setOnClickListener(new PinDigitClickListener(pinInput, 5));
                btn7.setOnClickListener(new PinDigitClickListener(pinInput, 6));
                btn8.setOnClickListener(new PinDigitClickListener(pinInput, 7));
                btn9.setOnClickListener(new PinDigitClickListener(pinInput, 8));
                btn0.setOnClickListener(new PinDigitClickListener(pinInput, 9));
                pinDialog.show();
                break;
            case 1:
                CurrencyPickerDialog currencyDialog = new CurrencyPickerDialog();
                Bundle args = new Bundle();
                args.putString("dialogTitle", "Select Currency");
                currencyDialog.setArguments(args);

                currencyDialog.listener = new SelectionCallback(3, settings, currencyDialog);

                // Shown on the child fragment manager under the CURRENCY_PICKER tag, so the picker
                // belongs to the settings fragment.
                currencyDialog.show(settings.getChildFragmentManager(), "CURRENCY_PICKER");

                break;
            case 2:
                // Backup needs a signed-in account; without one the user is sent to login.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    settings.startActivity(new Intent(settings.context, BackupActivity.class));
                } else {
                    settings.startActivity(new Intent(settings.context, LoginActivity.class));
                }
                break;
            case 3:
                settings.startActivity(new Intent(settings.context, ContactUsActivity.class));
                break;
            case 4:
                settings.startActivity(new Intent(settings.context, BuyPremiumActivity.class));
                break;
            case 5:
                // The text is sent with the plain-text type through a chooser with no title, so
                // the user can pick any app that accepts it.
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.putExtra(
                        "android.intent.extra.TEXT",
                        "PNL Trade Manager \n\nhttps://play.google.com/store/apps/details?id=cypto.trade.manager");
                shareIntent.setType("text/plain");
                settings.startActivity(Intent.createChooser(shareIntent, (CharSequence) null));
                break;
            case 6:
                Context context = settings.context;
                Dialog rateDialog = new Dialog(context);
                rateDialog.setContentView(R.layout.dialog_rate);
                Objects.requireNonNull(rateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                rateDialog.getWindow().setLayout(-1, -2);
                // Back presses and outside taps are ignored; the three buttons each receive this
                // dialog along with an action of 0, 1 or 2.
                rateDialog.setCancelable(false);

                TextView noThanks = rateDialog.findViewById(R.id.noThanks);
                TextView rateNow = rateDialog.findViewById(R.id.rateNow);
                TextView later = rateDialog.findViewById(R.id.later);

                later.setOnClickListener(new RateDialogClickListener(later, context, rateDialog, 0));

                rateNow.setOnClickListener(
                        new RateDialogClickListener(rateNow, context, rateDialog, 1));

                noThanks.setOnClickListener(
                        new RateDialogClickListener(noThanks, context, rateDialog, 2));

                rateDialog.show();
                break;
            case 7:
                // Actions 7 and 8 open the same activity and differ only in the isPrivacy extra.
                settings.startActivity(new Intent(settings.context, PrivacyPolicyActivity.class).putExtra("isPrivacy", true));
                break;
            case 8:
                settings.startActivity(new Intent(settings.context, PrivacyPolicyActivity.class).putExtra("isPrivacy", false));
                break;
            case 9:
                try {
                    // The market scheme needs an installed store app to handle it. When none
                    // exists, the ActivityNotFoundException path opens the web page instead, and a
                    // failure there is not caught.
                    settings.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=YOUR_DEVELOPER_ID")));
                } catch (ActivityNotFoundException ex) {
                    settings.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                }
                break;
            case 10:
                // The animation starts first, and the 70 ms delay lets it show before
                // ProfileRefreshRunnable type 0 opens the login or edit-profile screen.
                view.startAnimation(AnimationUtils.loadAnimation(settings.context, R.anim.combined_entry_animation));
                (new Handler(Looper.getMainLooper()))
                        .postDelayed(new ProfileRefreshRunnable(settings, 0), 70L);
                break;
            case 11:
                if (settings.auth.getCurrentUser() != null) {
                    // Fetches the signed-in user's document from the Users collection.
                    // ResultDispatcher type 7 handles success and ErrorToastListener type 2
                    // handles failure, both after the request completes rather than within this
                    // call.
                    FirebaseFirestore.getInstance().collection("Users").document(settings.auth.getCurrentUser().getUid()).get().addOnSuccessListener(new ResultDispatcher(settings, 7)).addOnFailureListener(new ErrorToastListener(settings, 2));
                } else {
                    // When signed out there is nothing to fetch, so only the toast appears.
                    Toast.makeText(settings.context, "Refreshed", Toast.LENGTH_SHORT).show();
                }
                break;
            // Action 12 leads to PDF export, and the default branch leads to Excel export.
            case 12:
                if (1 == 0 && !MainActivity.isSubscribedFlag) {
                    settings.startActivity(new Intent(settings.context, BuyPremiumActivity.class).putExtra("finish", true));
                } else {
                    settings.startActivity(new Intent(settings.context, ExportPdfActivity.class));
                }
                break;
            default:
                if (1 == 0 && !MainActivity.isSubscribedFlag) {
                    settings.startActivity(new Intent(settings.context, BuyPremiumActivity.class).putExtra("finish", true));
                } else {
                    settings.startActivity(new Intent(settings.context, ExportExcelActivity.class));
                }
                break;
        }
    }
}
