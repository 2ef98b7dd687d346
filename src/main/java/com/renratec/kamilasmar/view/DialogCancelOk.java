/*
 * Shows a two-button confirmation dialog in the custom dialog theme. Callers fill the title and
 * message and attach button listeners through the getters after construction.
 */
package com.renratec.kamilasmar.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;

import com.renratec.kamilasmar.R;

public class DialogCancelOk extends Dialog {

    /**
     * The layout is set here, in the constructor, so every getter below finds its view as soon as
     * the dialog exists.
     */
    public DialogCancelOk(Context context) {
        super(context, R.style.ThemeDialogCustom);
        setContentView(R.layout.dialog_cancel_ok);
    }

    public AppCompatButton getDialogNegativeButton() {
        return (AppCompatButton) this.findViewById(R.id.dialog_no);
    }

    public AppCompatButton getDialogPositiveButton() {
        return (AppCompatButton) this.findViewById(R.id.dialog_yes);
    }

    public AppCompatTextView getDialogTitle() {
        return (AppCompatTextView) this.findViewById(R.id.dialog_title);
    }

    public AppCompatTextView getDialogText() {
        return (AppCompatTextView) this.findViewById(R.id.dialog_dialogText);
    }

}
