/*
 * Holds typed references to the sign-in screen's views: the email and password fields, the sign-in
 * and join buttons, the forgot-password text view, the body LinearLayout and the invalid-login
 * text. inflate builds the tree from the activity_sign_in layout and passes it to bind, and bind
 * can also be called on a tree built elsewhere. bind resolves every child by ID once, so later
 * code reaches each view through a field with no further lookups.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

/**
 * All fields are final and set once by the private constructor, and only bind calls it, so an
 * instance exists only after every view was found and each field is non-null.
 */
public final class ActivitySignInBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView buttonForgotPassword;

    @NonNull
    public final Button buttonJoin;

    @NonNull
    public final Button buttonSignIn;

    @NonNull
    public final EditText editTextFieldEmail;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final LinearLayout linearLayoutSignInPageBody;

    @NonNull
    public final TextView textViewInvalidlogin;

    private ActivitySignInBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView buttonForgotPassword, @NonNull Button buttonJoin,
            @NonNull Button buttonSignIn, @NonNull EditText editTextFieldEmail,
            @NonNull EditText etPassword, @NonNull LinearLayout linearLayoutSignInPageBody,
            @NonNull TextView textViewInvalidlogin) {
        this.rootView = rootView;
        this.buttonForgotPassword = buttonForgotPassword;
        this.buttonJoin = buttonJoin;
        this.buttonSignIn = buttonSignIn;
        this.editTextFieldEmail = editTextFieldEmail;
        this.etPassword = etPassword;
        this.linearLayoutSignInPageBody = linearLayoutSignInPageBody;
        this.textViewInvalidlogin = textViewInvalidlogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object bind cast from its argument, the top of the bound tree.
        return rootView;
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here, and attachment happens
        // separately below, so the view passed to bind is the layout's own root and not the
        // parent.
        View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
        // attachToParent true needs a non-null parent, otherwise addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignInBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error below.
        int id;
        // Each lookup sets id before it searches, so after a break id names the first missing view
        // in this order; for example, if both button_join and etPassword are absent, the message
        // reports button_join and etPassword is never searched.
        missingId: {
            id = R.id.button_forgot_password;
            TextView buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (buttonForgotPassword == null) {
                break missingId;
            }

            id = R.id.button_join;
            Button buttonJoin = ViewBindings.findChildViewById(rootView, id);
            if (buttonJoin == null) {
                break missingId;
            }

            id = R.id.button_sign_in;
            Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignIn == null) {
                break missingId;
            }

            id = R.id.editText_field_email;
            EditText editTextFieldEmail = ViewBindings.findChildViewById(rootView, id);
            if (editTextFieldEmail == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.linearLayout_sign_in_page_body;
            LinearLayout linearLayoutSignInPageBody = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutSignInPageBody == null) {
                break missingId;
            }

            id = R.id.textView_invalidlogin;
            TextView textViewInvalidlogin = ViewBindings.findChildViewById(rootView, id);
            if (textViewInvalidlogin == null) {
                break missingId;
            }

            // Reached only when all seven children were found; the cast requires the root to be a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new ActivitySignInBinding((ConstraintLayout) rootView, buttonForgotPassword,
                    buttonJoin, buttonSignIn, editTextFieldEmail, etPassword,
                    linearLayoutSignInPageBody, textViewInvalidlogin);
        }
        // getResourceName turns the numeric ID into its package:type/name form so the message
        // names the view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
