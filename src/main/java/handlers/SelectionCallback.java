package handlers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.settings.SettingsFragment;

import currency.CurrencyPickerDialog;
import currency.CurrencyPickerListener;

import cypto.trade.manager.MainActivity;

/**
 * kind 3 is the settings currency picker: the chosen symbol is stored under "Currency" and shown in
 * the app's amounts from now on.
 */
public final class SelectionCallback implements CurrencyPickerListener {
    public final int kind;
    public final Fragment fragment;
    public final CurrencyPickerDialog picker;

    public SelectionCallback(int kind, Fragment fragment, CurrencyPickerDialog picker) {
        this.kind = kind;
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onSelectCurrency(String name, String code, String symbol, int flagDrawableResID) {
        switch (kind) {
            case 3:
                SharedPreferences.Editor editor = fragment.requireContext().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                editor.putString("Currency", symbol);
                editor.apply();
                MainActivity.currencySymbol = symbol;
                // The other tabs reload their amounts when they next resume.
                MainActivity.instance.tradesChanged = true;
                MainActivity.instance.summaryChanged = true;
                MainActivity.instance.chartChanged = true;
                picker.dismiss();
                ((SettingsFragment) fragment).binding.notifyLabel.setText(symbol);
                break;
        }
    }
}
