/*
 * Base for the meeting text fields. It wraps a Material TextInputLayout and its edit text, which
 * the subclasses assign in their constructors. setError shows or clears the error and recolors the
 * box stroke to match.
 */
package com.solnetro.conference.activities.scheduleMeeting.textfields;

import android.view.View;

import com.example.reveconference.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnetro.conference.Main;

public class CustomTextInput {
    protected TextInputLayout layout;
    protected TextInputEditText editText;
    protected View.OnFocusChangeListener focusChangeListener;

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * A null error clears the error and sets the stroke to brand blue while focused or gray
     * otherwise; any non-null message turns it red.
     */
    protected void setError(String error) {
        editText.setError(error);
        if(error == null) {
            if(editText.hasFocus()) {
                setBoxColor(R.color.brand_blue);
            } else {
                setBoxColor(R.color.gray3);
            }
        } else {
            setBoxColor(R.color.brand_red);
        }
    }

    protected void setBoxColor(int colorID) {
        layout.setBoxStrokeColor(
                Main.getApplicationContext().getResources().getColor(colorID));
    }
}
