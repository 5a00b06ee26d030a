/*
 * Keeps an editable styled text in step with HTML and with a bounded undo/redo history. setHtml
 * and getHtml convert through android.text.Html; the img tags are rewritten on the way in and out
 * so the alt text survives, using imageAlts as the link between the two. Every text change reaches
 * the TextWatcher, which snapshots the old content for undo and styles freshly typed characters
 * with the pending typing* flags. Changes made by the editor itself (loading HTML, restoring a
 * snapshot, inserting an image) run with restoring set, which keeps the watcher from recording or
 * restyling them. Style setters go through applyToSelection and cutSpan, which split existing
 * spans so only the selected range changes.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本编辑器 for lesson details. The content is edited as styled text and exchanged as HTML:
 * setHtml/getHtml. Bold, italic, underline, strike-through, colour and size apply to the selected
 * text, or to what is typed next when nothing is selected; a quote or an indent applies to the
 * current paragraph. Images are kept as &lt;img src alt width="100%"&gt;&lt;br&gt; (shown as
 * placeholders while editing). Every change can be undone and redone.
 */
public class RichEditor extends AppCompatEditText {

    /**
     * Most snapshots kept on the undo stack; pushUndo drops the oldest beyond this.
     */
    private static final int MAX_HISTORY = 50;
    /**
     * Matches a whole img tag, used both when reading HTML (to collect alt text) and when writing
     * it (to rewrite the tag).
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC_ATTR = Pattern.compile("\\bsrc\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    /**
     * Decimal character references of up to seven digits; seven digits always fit in an int for
     * parseInt in getHtml.
     */
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(\\d{1,7});");
    private static final Pattern ALT_ATTR = Pattern.compile("\\balt\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    /** HTML font sizes 1..7 as factors of the normal size */
    private static final float[] FONT_SIZE_SCALES = {0.63f, 0.82f, 1.0f, 1.13f, 1.5f, 2.0f, 3.0f};

    /**
     * Maps an image src to its alt text, filled by fromHtml and insertImage and read by getHtml;
     * entries are never removed, so a src seen earlier keeps its alt even after its image is
     * deleted.
     */
    private final Map<String, String> imageAlts = new HashMap<>();
    private final Deque<Snapshot> undoStack = new ArrayDeque<>();
    private final Deque<Snapshot> redoStack = new ArrayDeque<>();
    /**
     * True while the editor changes its own text; the watcher then neither pushes an undo snapshot
     * nor applies typing styles.
     */
    private boolean restoring;

    // styles for the next typed text
    private boolean typingBold;
    private boolean typingItalic;
    private boolean typingUnderline;
    private boolean typingStrike;
    private Integer typingColor;
    private Float typingSize;
    /**
     * Range of the characters just inserted, set in onTextChanged and consumed in
     * afterTextChanged; -1 means nothing to style.
     */
    private int insertStart = -1;
    private int insertEnd = -1;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.TOP | Gravity.START);
        setBackground(new ColorDrawable(Color.WHITE));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every user change, including deletions and the indent insertion, so
                // each change becomes one undo step.
                if (!restoring) {
                    pushUndo();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only insertions (count > 0) get typing styles; a deletion or a self-made change
                // clears the pending range.
                if (!restoring && count > 0) {
                    insertStart = start;
                    insertEnd = start + count;
                } else {
                    insertStart = -1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spans are added in afterTextChanged rather than onTextChanged, where the text
                // may not yet be modified; the length check keeps the range inside the text.
                if (insertStart >= 0 && insertEnd <= s.length()) {
                    applyTypingStyles(s, insertStart, insertEnd);
                }
                insertStart = -1;
            }
        });
    }

    // ------------------------------------------------------------------ content

    public void setHtml(String html) {
        // restoring stops the load from being recorded as an undo step or picking up typing
        // styles; the finally resets it even if parsing throws.
        restoring = true;
        try {
            setText(fromHtml(html));
            setSelection(length());
        } finally {
            restoring = false;
        }
    }

    /**
     * @return the content as HTML; "" when the editor is empty
     */
    public String getHtml() {
        Editable text = getText();
        if (text == null || text.length() == 0) {
            return "";
        }
        String html;
        // On API 24 and later consecutive paragraph lines are written as separate paragraphs;
        // older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        } else {
            html = Html.toHtml(text);
        }
        // Html writes <img src="...">; add the alt text and the full width the pages use
        Matcher m = IMG_TAG.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Matcher src = SRC_ATTR.matcher(m.group());
            // A tag without src gets an empty src, and a src not in imageAlts gets an empty alt;
            // for example, with imageAlts holding a.png to "cat", <img src="a.png"> becomes <img
            // src="a.png" alt="cat" width="100%">.
            String url = src.find() ? src.group(1) : "";
            String alt = imageAlts.containsKey(url) ? imageAlts.get(url) : "";
            // quoteReplacement stops $ or backslash in the URL or alt from being read as group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(
                    "<img src=\"" + escapeAttr(url) + "\" alt=\"" + escapeAttr(alt) + "\" width=\"100%\">"));
        }
        m.appendTail(sb);
        // Html writes every non-ASCII character as &#NNNN;: keep the text readable
        Matcher entity = NUMERIC_ENTITY.matcher(sb.toString());
        StringBuffer out = new StringBuffer();
        while (entity.find()) {
            int codePoint = Integer.parseInt(entity.group(1));
            // Only code points from 0x80 up to Character.MAX_CODE_POINT are turned back into
            // characters; for example &#38; stays as written, and so does a seven-digit value
            // above the Unicode range.
            String replacement = codePoint >= 0x80 && codePoint <= Character.MAX_CODE_POINT ? new String(Character.toChars(codePoint)) : entity.group();
            entity.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        entity.appendTail(out);
        // trim drops the surrounding whitespace and line breaks that Html.toHtml adds.
        return out.toString().trim();
    }

    private CharSequence fromHtml(String html) {
        if (html == null || html.length() == 0) {
            return "";
        }
        // Scans the raw HTML for alt text first because Html.fromHtml keeps only the src on the
        // ImageSpan; key and value are decoded so entities such as &amp; match the src held by the
        // span.
        Matcher m = IMG_TAG.matcher(html);
        while (m.find()) {
            Matcher src = SRC_ATTR.matcher(m.group());
            Matcher alt = ALT_ATTR.matcher(m.group());
            if (src.find()) {
                imageAlts.put(decodeAttr(src.group(1)), alt.find() ? decodeAttr(alt.group(1)) : "");
            }
        }
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Every image shows as the same grey box; no picture is loaded.
                return createImagePlaceholder();
            }
        };
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            spanned = Html.fromHtml(html, imageGetter, null);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(spanned);
        // paragraphs end in blank lines that were not typed
        while (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\n'
                && !(sb.length() > 1 && sb.charAt(sb.length() - 2) == '\uFFFC')) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb;
    }

    /**
     * Ampersand is replaced first so the entities added by the later replacements are not escaped
     * again.
     */
    private static String escapeAttr(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String decodeAttr(String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(value).toString();
    }

    private Drawable createImagePlaceholder() {
        // Placeholder is as wide as the text area and half as tall, for example 600 by 300 pixels;
        // before layout the width is 0, so half the screen width is used instead.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels / 2;
        }
        Drawable drawable = new ColorDrawable(0xFFE5E5E5);
        drawable.setBounds(0, 0, width, width / 2);
        return drawable;
    }

    /**
     * Inserts an image at the cursor, on a line of its own.
     */
    public void insertImage(String url, String alt) {
        // Recorded before the null check so getHtml can later write the alt for this URL.
        imageAlts.put(url, alt == null ? "" : alt);
        Editable text = getText();
        if (text == null) {
            return;
        }
        // Takes the undo snapshot itself, then sets restoring so the watcher neither records a
        // second step nor styles the image characters.
        pushUndo();
        restoring = true;
        try {
            // A missing selection (-1) inserts at the start.
            int position = Math.max(0, getSelectionStart());
            SpannableStringBuilder image = new SpannableStringBuilder();
            // Adds a line break before the image when the cursor is mid-line, so the image starts
            // its own line; the break after it ends that line.
            if (position > 0 && text.charAt(position - 1) != '\n') {
                image.append('\n');
            }
            int at = image.length();
            image.append('\uFFFC');
            // The URL becomes the ImageSpan's source, which Html.toHtml writes as the img src that
            // getHtml then completes with the alt.
            image.setSpan(new ImageSpan(createImagePlaceholder(), url), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            image.append('\n');
            text.insert(position, image);
            setSelection(Math.min(text.length(), position + image.length()));
        } finally {
            restoring = false;
        }
    }

    public void focusEditor() {
        requestFocus();
        Editable text = getText();
        // An existing selection is kept; otherwise the cursor goes to the end.
        if (text != null && !hasSelection()) {
            setSelection(text.length());
        }
    }

    public void scrollToBottom() {
        Editable text = getText();
        if (text != null) {
            setSelection(text.length());
        }
        if (getLayout() != null) {
            // Layout height plus padding minus view height is how far content overflows; content
            // that fits gives a negative value, clamped to 0.
            int bottom = getLayout().getHeight() + getPaddingTop() + getPaddingBottom() - getHeight();
            scrollTo(0, Math.max(0, bottom));
        }
    }

    public void setInputEnabled(boolean enabled) {
        // Only focus and cursor change; the content can still be changed from code.
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        setCursorVisible(enabled);
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    // ------------------------------------------------------------------ editor appearance

    /** normal text size in sp */
    public void setEditorFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setEditorFontColor(int color) {
        // Calls the TextView implementation directly, because the overridden setTextColor in this
        // class styles the selection instead.
        super.setTextColor(color);
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    // ------------------------------------------------------------------ styles

    public void setBold(boolean bold) {
        typingBold = bold;
        // With no selection only the typing flag changes; with a selection the range is restyled
        // too.
        applyToSelection(new StyleSpan(Typeface.BOLD), bold);
    }

    public void setItalic(boolean italic) {
        typingItalic = italic;
        applyToSelection(new StyleSpan(Typeface.ITALIC), italic);
    }

    public void setUnderline(boolean underline) {
        typingUnderline = underline;
        applyToSelection(new UnderlineSpan(), underline);
    }

    public void setStrikeThrough(boolean strikeThrough) {
        typingStrike = strikeThrough;
        applyToSelection(new StrikethroughSpan(), strikeThrough);
    }

    /**
     * Colour of the selected text, or of the text typed next (the editor's normal colour is set
     * with setEditorFontColor).
     */
    @Override
    public void setTextColor(int color) {
        // undoStack is still null while the superclass constructor runs, before field
        // initializers, and TextView may set the colour then; the normal colour goes straight to
        // TextView.
        if (undoStack == null) {
            // called while the view is being built
            super.setTextColor(color);
            return;
        }
        typingColor = color;
        // Any earlier colour in the range is cut out first by applyToSelection, since every
        // ForegroundColorSpan counts as the same kind.
        applyToSelection(new ForegroundColorSpan(color), true);
    }

    /** HTML font size 1..7 (3 is normal) for the selection or the text typed next */
    public void setFontSize(int size) {
        // The size is clamped to 1..7 before indexing, for example 0 gives 0.63 and 9 gives 3.0;
        // size 3 still adds a span with factor 1.0.
        float scale = FONT_SIZE_SCALES[Math.max(1, Math.min(7, size)) - 1];
        typingSize = scale;
        applyToSelection(new RelativeSizeSpan(scale), true);
    }

    /** removes every character style from the selection and stops styling the text typed next */
    public void removeFormat() {
        // The typing styles are cleared even when nothing is selected.
        typingBold = typingItalic = typingUnderline = typingStrike = false;
        typingColor = null;
        typingSize = null;
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (text == null || start < 0 || start == end) {
            return;
        }
        pushUndo();
        // Only the five character styles are cut; quotes and images in the selection stay.
        for (Object span : text.getSpans(Math.min(start, end), Math.max(start, end), Object.class)) {
            if (isCharacterStyle(span)) {
                cutSpan(text, span, Math.min(start, end), Math.max(start, end));
            }
        }
    }

    /** toggles a quote block on the paragraphs of the selection */
    public void setBlockquote() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int[] paragraph = currentParagraph(text);
        pushUndo();
        QuoteSpan[] quotes = text.getSpans(paragraph[0], paragraph[1], QuoteSpan.class);
        // Toggle: any quote the range touches is removed whole, even where it reaches beyond the
        // current paragraph; otherwise a new quote covers the paragraph.
        if (quotes.length > 0) {
            for (QuoteSpan quote : quotes) {
                text.removeSpan(quote);
            }
        } else if (paragraph[1] > paragraph[0]) {
            // An empty paragraph gets no quote; EXCLUSIVE_INCLUSIVE lets text typed at the
            // paragraph's end extend the quote.
            text.setSpan(new QuoteSpan(), paragraph[0], paragraph[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /** indents the current paragraph by two full-width spaces */
    public void setIndent() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int[] paragraph = currentParagraph(text);
        // This insert goes through the TextWatcher, so it is recorded as an undo step and the two
        // spaces pick up the current typing styles.
        text.insert(paragraph[0], "\u3000\u3000");
    }

    // ------------------------------------------------------------------ undo / redo

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        // The current state moves to the redo stack so redo can return to it; redo mirrors this
        // the other way round.
        redoStack.push(snapshot());
        restore(undoStack.pop());
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.push(snapshot());
        restore(redoStack.pop());
    }

    private void pushUndo() {
        if (undoStack == null) {
            return;
        }
        undoStack.push(snapshot());
        // push adds at the front, so removeLast drops the oldest snapshot.
        while (undoStack.size() > MAX_HISTORY) {
            undoStack.removeLast();
        }
        // Any new change ends the redo chain.
        redoStack.clear();
    }

    private Snapshot snapshot() {
        Editable text = getText();
        // The copy keeps the spans, so undo also restores styles; a missing selection (-1) is
        // stored as 0.
        return new Snapshot(new SpannableStringBuilder(text == null ? "" : text),
                Math.max(0, getSelectionStart()), Math.max(0, getSelectionEnd()));
    }

    private void restore(Snapshot snapshot) {
        restoring = true;
        try {
            setText(snapshot.text);
            int length = length();
            // The stored selection is clamped to the restored length.
            setSelection(Math.min(snapshot.selStart, length), Math.min(snapshot.selEnd, length));
        } finally {
            restoring = false;
        }
    }

    // ------------------------------------------------------------------ span helpers

    private void applyToSelection(Object span, boolean on) {
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // Without a selection nothing is restyled and no undo step is taken; the caller's typing
        // flag still applies to the next input.
        if (text == null || start < 0 || start == end) {
            return;
        }
        int from = Math.min(start, end);
        int to = Math.max(start, end);
        pushUndo();
        // Each matching span is trimmed out of the range before the new one is set, so turning a
        // style off leaves a gap and turning it on leaves no overlapping duplicate.
        for (Object old : text.getSpans(from, to, Object.class)) {
            if (sameKind(old, span)) {
                cutSpan(text, old, from, to);
            }
        }
        if (on) {
            text.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void applyTypingStyles(Spannable text, int start, int end) {
        if (typingBold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typingItalic) {
            text.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typingUnderline) {
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typingStrike) {
            text.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typingColor != null) {
            text.setSpan(new ForegroundColorSpan(typingColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typingSize != null) {
            text.setSpan(new RelativeSizeSpan(typingSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** takes [from, to) out of a span, keeping the parts of it outside that range */
    private static void cutSpan(Spannable text, Object span, int from, int to) {
        int spanStart = text.getSpanStart(span);
        int spanEnd = text.getSpanEnd(span);
        text.removeSpan(span);
        if (spanStart < from) {
            // A copy is needed because setting the same span object again would only move it, so
            // one object cannot cover both remaining pieces.
            text.setSpan(copyOf(span), spanStart, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanEnd > to) {
            text.setSpan(copyOf(span), to, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static boolean isCharacterStyle(Object span) {
        return span instanceof StyleSpan || span instanceof UnderlineSpan || span instanceof StrikethroughSpan
                || span instanceof ForegroundColorSpan || span instanceof RelativeSizeSpan;
    }

    private static boolean sameKind(Object a, Object b) {
        // Bold and italic share the StyleSpan class, so they are told apart by style; removing
        // bold leaves italic alone.
        if (a instanceof StyleSpan && b instanceof StyleSpan) {
            return ((StyleSpan) a).getStyle() == ((StyleSpan) b).getStyle();
        }
        // Other spans match by class alone, so every colour or every size counts as one kind;
        // spans that are not character styles never match.
        return isCharacterStyle(a) && a.getClass() == b.getClass();
    }

    private static Object copyOf(Object span) {
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        } else if (span instanceof UnderlineSpan) {
            return new UnderlineSpan();
        } else if (span instanceof StrikethroughSpan) {
            return new StrikethroughSpan();
        } else if (span instanceof ForegroundColorSpan) {
            return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
        } else if (span instanceof RelativeSizeSpan) {
            return new RelativeSizeSpan(((RelativeSizeSpan) span).getSizeChange());
        }
        // Any other span type is returned as is, not copied.
        return span;
    }

    /** [start, end) of the paragraph(s) holding the selection, without the line breaks */
    private int[] currentParagraph(CharSequence text) {
        // Start and end are ordered and a missing selection (-1) becomes 0.
        int selStart = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int selEnd = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        int start = selStart;
        // For example in "ab\ncd\nef" with the cursor at 4, start moves back to 3 and end forward
        // to 5, giving "cd".
        while (start > 0 && text.charAt(start - 1) != '\n') {
            start--;
        }
        int end = selEnd;
        while (end < text.length() && text.charAt(end) != '\n') {
            end++;
        }
        return new int[]{start, end};
    }

    /**
     * Content with its spans and the selection at one moment, stored on the undo and redo stacks.
     */
    private static class Snapshot {
        final CharSequence text;
        final int selStart;
        final int selEnd;

        Snapshot(CharSequence text, int selStart, int selEnd) {
            this.text = text;
            this.selStart = selStart;
            this.selEnd = selEnd;
        }
    }
}
