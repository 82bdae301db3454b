/*
 * Builds a dialog with no title and no cancel from R.layout.user_agreement_dialog. Callers fill in
 * the title, the spanned body, and the labels and listeners of the two buttons. The body uses a
 * movement method that passes touch state to QMUITouchableSpan, so a span repaints while it is
 * held. Back and outside taps are disabled, so the dialog stays open until a button's listener
 * closes it.
 */
package com.pellalix.channelsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pellalix.channelsdk.R;

/**
 * The agreement gate: a title, a text with touchable spans and two buttons, which are the only
 * way out of it.
 */
public class UserAgreementDialog extends Dialog {

    public UserAgreementDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window features that are
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_agreement_dialog);
        setCancelable(false);
    }

    public void setTip(String tip) {
        ((TextView) findViewById(R.id.tip)).setText(tip);
    }

    public void setTipContent(SpannableString content) {
        TextView view = findViewById(R.id.tip_content);
        view.setText(content);
        view.setMovementMethod(new TouchableSpanMovementMethod());
    }

    public void setLeftButton(String label, View.OnClickListener listener) {
        setButton(R.id.left_button, label, listener);
    }

    public void setRightButton(String label, View.OnClickListener listener) {
        setButton(R.id.right_button, label, listener);
    }

    private void setButton(int id, String label, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(label);
        // The listener replaces any earlier one, and nothing here dismisses the dialog, so the
        // listener has to close it itself.
        button.setOnClickListener(listener);
    }

    /** Clicks the span under a tap like LinkMovementMethod, and marks it pressed while it is held. */
    private static class TouchableSpanMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();
            for (QMUITouchableSpan span : buffer.getSpans(0, buffer.length(), QMUITouchableSpan.class)) {
                // Every span is cleared first, so at most the span under the finger ends up
                // pressed. On UP or CANCEL, all spans stay cleared.
                span.setPressed(false);
            }
            Layout layout = widget.getLayout();
            if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && layout != null) {
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll. For example, a tap at x=50 with 16 px of left padding and no scroll
                // gives x=34.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                for (QMUITouchableSpan span : buffer.getSpans(offset, offset, QMUITouchableSpan.class)) {
                    span.setPressed(true);
                }
            }
            widget.invalidate();
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
