package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the FloatingTextButton library, which no registry here serves: a plain text button
 * that shows its title (android:text in the layout), takes a click listener and a background
 * colour. It has only what the app uses.
 */
public class FloatingTextButton extends TextView {

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
