// Stand-in for AutoLinkTextView of AutoLinkTextViewV2 (io.github.armcha.autolink; JitPack, not served
// by Maven Central): own code with the members the app calls. It finds the web addresses in its
// text, shows each as the URL processor's label in the URL colour with the added spans, and calls
// the tap callback with the address.
package io.github.armcha.autolink;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AutoLinkTextView extends AppCompatTextView {
    private static final Pattern URL = Pattern.compile("https?://\\S*[^\\s.,;:!?)]");

    // Null while the super constructor sets the first text.
    private final Set<Mode> modes = new HashSet<>();
    private final Map<Mode, CharacterStyle[]> spans = new HashMap<>();
    private Function1<String, String> urlProcessor;
    private Function1<AutoLinkItem, Unit> clickListener;
    private int urlModeColor = Color.BLUE;

    public AutoLinkTextView(Context context) {
        this(context, null);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void addAutoLinkMode(Mode... added) {
        for (Mode mode : added) {
            modes.add(mode);
        }
    }

    /** Maps each address found to the text shown in its place. */
    public void attachUrlProcessor(Function1<String, String> processor) {
        urlProcessor = processor;
    }

    public void addSpan(Mode mode, CharacterStyle... styles) {
        spans.put(mode, styles);
    }

    public void setUrlModeColor(int color) {
        urlModeColor = color;
        invalidate();
    }

    public void onAutoLinkClick(Function1<AutoLinkItem, Unit> listener) {
        clickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // This stub links only URL mode and ignores every other added mode, unlike
        // AutoLinkTextViewV2, whose text view also links hashtags, mentions, emails, phone numbers
        // and custom patterns.
        if (modes == null || text == null || !modes.contains(MODE_URL.INSTANCE)) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder shown = new SpannableStringBuilder();
        Matcher matcher = URL.matcher(text);
        int last = 0;
        while (matcher.find()) {
            shown.append(text.subSequence(last, matcher.start()));
            String address = matcher.group();
            int start = shown.length();
            shown.append(urlProcessor != null ? urlProcessor.invoke(address) : address);
            final AutoLinkItem item = new AutoLinkItem(address, MODE_URL.INSTANCE);
            shown.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.invoke(item);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(urlModeColor);
                }
            }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharacterStyle[] styles = spans.get(MODE_URL.INSTANCE);
            if (styles != null) {
                for (CharacterStyle style : styles) {
                    shown.setSpan(CharacterStyle.wrap(style), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            last = matcher.end();
        }
        shown.append(text.subSequence(last, text.length()));
        super.setText(shown, BufferType.SPANNABLE);
    }
}
