package currency;

/** Stand-in for the currency picker's CurrencyPickerListener (com.mynameismidori.currencypicker): told the currency chosen. */
public interface CurrencyPickerListener {
    void onSelectCurrency(String name, String code, String symbol, int flagDrawableResID);
}
