/*
 * Shows the progress bar layout as a dialog in the same custom dialog theme.
 */
package com.renratec.kamilasmar.view;

import android.app.Dialog;
import android.content.Context;

import com.renratec.kamilasmar.R;

public class DialogProgress extends Dialog {

    public DialogProgress(Context context) {
        super(context, R.style.ThemeDialogCustom);
        setContentView(R.layout.progressbar_view);
    }
}
