package com.mynameismidori.currencypicker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for the currency picker's CurrencyPicker: a dialog titled by newInstance's title that
 * lists the currencies (java.util.Currency) by code. A choice calls the listener with the currency's
 * name, code and symbol (there are no flag images: 0); as in the library, the listener closes the
 * picker.
 */
public class CurrencyPicker extends DialogFragment {
    private CurrencyPickerListener listener;

    public static CurrencyPicker newInstance(String dialogTitle) {
        CurrencyPicker picker = new CurrencyPicker();
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CurrencyPickerListener listener) {
        this.listener = listener;
    }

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
