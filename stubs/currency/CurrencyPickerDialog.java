package currency;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for the currency picker (com.mynameismidori.currencypicker.CurrencyPicker) under the name
 * the code uses: a dialog titled by the "dialogTitle" argument that lists the currencies
 * (java.util.Currency) by code. A choice calls the listener with the currency's name, code and symbol
 * (there are no flag images: 0); as in the library, the listener closes the picker.
 */
public class CurrencyPickerDialog extends DialogFragment {
    public CurrencyPickerListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<Currency> currencies = new ArrayList<>(Currency.getAvailableCurrencies());
        currencies.sort(Comparator.comparing(Currency::getCurrencyCode));
        String[] rows = new String[currencies.size()];
        for (int i = 0; i < rows.length; i++) {
            Currency currency = currencies.get(i);
            rows[i] = currency.getCurrencyCode() + "  " + currency.getSymbol() + "  " + currency.getDisplayName();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("dialogTitle"))
                .setSingleChoiceItems(rows, -1, (dialog, which) -> {
                    Currency currency = currencies.get(which);
                    listener.onSelectCurrency(currency.getDisplayName(), currency.getCurrencyCode(), currency.getSymbol(), 0);
                })
                .create();
    }
}
