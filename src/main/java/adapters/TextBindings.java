package adapters;

import android.widget.TextView;

/** The data binding library's TextViewBindingAdapter.setText: sets the text only when it changed. */
public final class TextBindings {

    public static void bindText(TextView view, String text) {
        CharSequence oldText = view.getText();
        if (text == null ? oldText.length() == 0 : text.contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
