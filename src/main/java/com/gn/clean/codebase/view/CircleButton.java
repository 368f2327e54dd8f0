/*
 * A Button given the circle drawable after super applies the XML attributes, replacing any
 * background set in layout.
 */
package com.gn.clean.codebase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.gn.trashcleaner.R;

public class CircleButton extends Button {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.circle);
    }
}
