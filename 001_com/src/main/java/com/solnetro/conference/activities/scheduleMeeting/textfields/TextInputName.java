/*
 * Meeting-name field. validateName checks the trimmed text and shows the result through the base
 * setError. A focus listener, stored in the inherited field, sets box and hint colors from whether
 * an error is present.
 */
package com.solnetro.conference.activities.scheduleMeeting.textfields;

import android.content.res.ColorStateList;
import android.view.View;

import com.example.reveconference.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnetro.conference.Main;

public class TextInputName extends CustomTextInput {
    public TextInputName(TextInputLayout layout, TextInputEditText editText) {
        this.layout = layout;
        this.editText = editText;

        this.focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // Reads the edit text's current error, so the colors follow the last
                    // validateName result: gray without one, brand red with one.
                    if(editText.getError() == null) {
                        setBoxColor(R.color.gray3);
                        layout.setHintTextColor(
                                ColorStateList.valueOf(
                                        Main.getApplicationContext().getResources().getColor(R.color.gray3)));
                    } else {
                        setBoxColor(R.color.brand_red);
                        layout.setHintTextColor(
                                ColorStateList.valueOf(
                                        Main.getApplicationContext().getResources().getColor(R.color.brand_red)));
                    }
                }
            }
        };
    }

    /**
     * Returns null when valid, otherwise the message also shown on the field. Because the text is
     * trimmed, a name of only spaces counts as empty. At most 199 trimmed characters pass, so a
     * 200-character name fails.
     */
    public String validateName() {
        String error = null;
        if(editText.getText().toString().trim().isEmpty()) {
            error = "Please name this meeting";
        } else if(editText.getText().toString().trim().length() >= 200) {
            error = "Name of the meeting must be less than 200 characters";
        }
        setError(error);
        return error;
    }
}
