/*
 * Wires an agenda field so that its hint shows only while the field lacks focus.
 */
package com.solnetro.conference.activities.scheduleMeeting.textfields;

import android.view.View;

import com.example.reveconference.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnetro.conference.Main;

public class TextInputAgenda extends CustomTextInput {
    private View.OnFocusChangeListener focusChangeListener;

    public TextInputAgenda(TextInputLayout layout, TextInputEditText editText) {
        this.layout = layout;
        this.editText = editText;

        // On focus, the floating hint is disabled and the in-field hint emptied. On blur, both
        // come back, with the text reloaded from the conferenceAgendaHint string resource.
        this.focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    layout.setHintEnabled(false);
                    editText.setHint("");
                } else {
                    layout.setHintEnabled(true);
                    editText.setHint(Main.getApplicationContext().getResources().getString(R.string.conferenceAgendaHint));
                }
            }
        };

        this.editText.setOnFocusChangeListener(this.focusChangeListener);
    }
}
