// Stand-in for com.google.android.material.textfield.TextInputLayout (material): a vertical LinearLayout with
// the hint as a label above its EditText, which sits in an outlined box of the box stroke colour.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the material class, the label stays fixed above the field and shows no error, helper or
 * counter text.
 */
public class TextInputLayout extends LinearLayout {
    private final TextView hintView;
    private final GradientDrawable box = new GradientDrawable();
    private EditText editText;
    private boolean hintEnabled = true;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint}, defStyleAttr, 0);
        hintView.setText(a.getText(0));
        a.recycle();
        hintView.setVisibility(TextUtils.isEmpty(hintView.getText()) ? GONE : VISIBLE);
        super.addView(hintView, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        float density = getResources().getDisplayMetrics().density;
        box.setCornerRadius(4 * density);
        box.setStroke(Math.round(density), Color.GRAY);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            editText.setBackground(box);
            super.addView(child, index, params);
            if (hintEnabled) {
                setHintEnabled(true);
            }
        } else {
            super.addView(child, index, params);
        }
    }

    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
        if (editText != null) {
            if (enabled) {
                CharSequence editTextHint = editText.getHint();
                if (!TextUtils.isEmpty(editTextHint)) {
                    if (TextUtils.isEmpty(hintView.getText())) {
                        hintView.setText(editTextHint);
                    }
                    editText.setHint(null);
                }
            } else if (!TextUtils.isEmpty(hintView.getText()) && TextUtils.isEmpty(editText.getHint())) {
                editText.setHint(hintView.getText());
            }
        }
        if (!enabled) {
            hintView.setText(null);
        }
        hintView.setVisibility(enabled && !TextUtils.isEmpty(hintView.getText()) ? VISIBLE : GONE);
    }

    /**
     * Material colours only the collapsed hint this way, but this label never collapses, so it
     * always takes the colour.
     */
    public void setHintTextColor(ColorStateList hintTextColor) {
        hintView.setTextColor(hintTextColor);
    }

    /**
     * Material sets only the focused outline colour here, but this stub recolours the box whatever
     * the focus.
     */
    public void setBoxStrokeColor(int boxStrokeColor) {
        box.setStroke(Math.round(getResources().getDisplayMetrics().density), boxStrokeColor);
    }
}
