/*
 * Meeting-password field that validates on every text change and whenever focus is gained, using
 * MeetingPasswordGenerator's checkError and showing the result through the base setError. Losing
 * focus clears only the empty-password error and leaves any other error in place.
 */
package com.solnetro.conference.activities.scheduleMeeting.textfields;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnetro.conference.meetingPassword.MeetingPasswordGenerator;

public class TextInputPassword extends CustomTextInput {
    private View.OnFocusChangeListener focusChangeListener;

    /**
     * Built as a field initializer, so it already exists when the constructor registers it. A
     * programmatic setText also fires afterTextChanged and therefore validates.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            validatePassword(s.toString());
        }
    };

    public TextInputPassword(TextInputLayout layout, TextInputEditText editText) {
        this.layout = layout;
        this.editText = editText;

        this.focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    validatePassword(editText.getText().toString());
                } else {
                    // Only an error whose text is exactly "Password is empty" is cleared on blur.
                    // For that clear to happen, this literal must match the text checkError
                    // returns.
                    if(editText.getError() == null ||
                            !editText.getError().toString().equals("Password is empty")) {
                        return;
                    }
                    setError(null);
                }
            }
        };

        this.editText.setOnFocusChangeListener(this.focusChangeListener);
        this.editText.addTextChangedListener(textWatcher);
    }

    /**
     * Whatever checkError returns is shown and returned; a null result clears the error and resets
     * the box color.
     */
    public String validatePassword(String typedPass) {
        String error = MeetingPasswordGenerator.getInstance().checkError(typedPass);
        setError(error);
        return error;
    }
}
