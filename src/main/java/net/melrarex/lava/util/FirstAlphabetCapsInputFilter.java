package net.melrarex.lava.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Capitalises the first letter of each word as it is typed: a letter at the start of the text or
 * after a space becomes upper case.
 */
public class FirstAlphabetCapsInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        SpannableStringBuilder result = null;
        char previous = dstart > 0 ? dest.charAt(dstart - 1) : ' ';
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(previous) && Character.isLowerCase(c)) {
                if (result == null) {
                    result = new SpannableStringBuilder(source, start, end);
                }
                result.replace(i - start, i - start + 1, String.valueOf(Character.toUpperCase(c)));
            }
            previous = c;
        }
        return result;
    }
}
