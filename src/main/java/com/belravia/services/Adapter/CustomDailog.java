/*
 * Inflates its layout in the constructor and keeps the views as public fields, so callers work on
 * them directly. The dialog adds no behaviour of its own.
 */
package com.belravia.services.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.belravia.services.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Profile's change-password dialog: old, new and confirmed password, the send button and a
 * progress bar. Profile wires the button.
 */
public class CustomDailog extends Dialog {
    public EditText oldpaassword, newpaassword, Connewpaassword;
    public TextInputLayout TextInputLayout1, TextInputLayout2, TextInputLayout3;
    public Button yes;
    public ProgressBar progressBar;

    public CustomDailog(Context context) {
        super(context);
        // Must run before the lookups below, which search this dialog's inflated layout. An id
        // missing from that layout leaves its field null.
        setContentView(R.layout.custom_dailog);
        oldpaassword = findViewById(R.id.oldpaassword);
        newpaassword = findViewById(R.id.newpaassword);
        Connewpaassword = findViewById(R.id.Connewpaassword);
        TextInputLayout1 = findViewById(R.id.TextInputLayout1);
        TextInputLayout2 = findViewById(R.id.TextInputLayout2);
        TextInputLayout3 = findViewById(R.id.TextInputLayout3);
        yes = findViewById(R.id.yes);
        progressBar = findViewById(R.id.progressBar);
    }
}
