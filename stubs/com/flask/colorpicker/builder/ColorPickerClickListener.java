package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stands in for the flask colour picker's ColorPickerClickListener: told the selected colour
 * when the dialog's positive button is pressed.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
