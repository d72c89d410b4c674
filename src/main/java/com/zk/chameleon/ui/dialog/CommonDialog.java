/*
 * A DialogFragment that builds an AlertDialog with a title, a message and positive and negative
 * buttons, each wired to a DialogCallback. The setters only store values, and onCreateDialog reads
 * them when the dialog is built, so they must be called before show. They are plain fields, not
 * fragment arguments, so a fragment that the system recreates comes back with them null.
 */
package com.zk.chameleon.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A not-cancellable dialog with a title, a message and two buttons that call back.
 */
public class CommonDialog extends DialogFragment {
    private String title;
    private String content;
    private String positiveContent;
    private String cancelContent;
    private DialogCallback callback;

    public interface DialogCallback {
        void cancel();

        void positive();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPositiveContent(String positiveContent) {
        this.positiveContent = positiveContent;
    }

    public void setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot dismiss it, so a button is the only way out.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(content)
                .setPositiveButton(positiveContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.positive();
                    }
                })
                .setNegativeButton(cancelContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .create();
    }
}
