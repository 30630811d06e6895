/*
 * Chained setters that each return the builder collect the text, listeners and cancelability; the
 * int overloads resolve string resources through the context and forward to the String setters.
 * Nothing is built until create, which makes a new HashtagDialog from the current values each
 * time. It sets the title or the no-title feature first, then the content layout, the message,
 * both buttons and cancelability.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elrovio.unicamera.R;

/**
 * Builds the app's alert dialog (layout dialog_alert): a message and two buttons. Each button
 * calls its listener, if any, and dismisses the dialog; a button without a label is hidden.
 */
public class CustomDialogBuilder {

    private final Context context;

    private String title;

    private CharSequence message;

    private String negativeText;

    private DialogInterface.OnClickListener negativeListener;

    private String positiveText;

    private DialogInterface.OnClickListener positiveListener;

    /**
     * Defaults to true, so the dialog can be cancelled with back unless setCancelable(false) is
     * called.
     */
    private boolean cancelable = true;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * A null title leaves the dialog without a title bar.
     */
    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setTitle(int title) {
        return setTitle(context.getString(title));
    }

    public CustomDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setMessage(int message) {
        return setMessage(context.getString(message));
    }

    public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getString(text), listener);
    }

    public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getString(text), listener);
    }

    public CustomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public HashtagDialog create() {
        HashtagDialog dialog = new HashtagDialog(context);
        // requestWindowFeature must run before setContentView, since Android rejects feature
        // requests once content is added.
        if (title == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        dialog.setContentView(R.layout.dialog_alert);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        // The DialogInterface constant passed as which lets one listener shared by both buttons
        // tell them apart.
        bindButton(dialog, R.id.rl_negative, R.id.tv_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
        bindButton(dialog, R.id.rl_positive, R.id.tv_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private static void bindButton(final HashtagDialog dialog, int containerId, int textId, String text,
                                   final DialogInterface.OnClickListener listener, final int which) {
        View container = dialog.findViewById(containerId);
        // Only null hides the button: its whole container is hidden and no click listener is set.
        // An empty string still shows it.
        if (text == null) {
            container.setVisibility(View.GONE);
            return;
        }
        ((TextView) dialog.findViewById(textId)).setText(text);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click still dismisses the dialog.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                // Dismissal comes after the listener, so the listener runs while the dialog is
                // still showing.
                dialog.dismiss();
            }
        });
    }
}
