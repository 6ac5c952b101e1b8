package com.mynameismidori.currencypicker;

/** Stand-in for the currency picker's CurrencyPickerListener: told the currency chosen. */
public interface CurrencyPickerListener {
    void onSelectCurrency(String name, String code, String symbol, int flagDrawableResID);
}
