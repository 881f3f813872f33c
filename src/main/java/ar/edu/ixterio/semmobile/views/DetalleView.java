/*
 * A horizontal row that shows a label followed by its value. An optional color resource can be
 * applied to the value text.
 */
package ar.edu.ixterio.semmobile.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Fila de detalle: una etiqueta y su valor.
 */
public class DetalleView extends LinearLayout {

    private TextView label;
    private TextView value;

    public DetalleView(Context context, String label, String value) {
        super(context);
        setOrientation(HORIZONTAL);
        this.label = new TextView(context);
        this.label.setText(label);
        // setPadding takes raw pixels, so the gap between label and value is 16 px whatever the
        // screen density.
        this.label.setPadding(0, 0, 16, 0);
        this.value = new TextView(context);
        this.value.setText(value);
        // The order of addView decides the layout: the label comes first and the value follows it
        // to the right.
        addView(this.label);
        addView(this.value);
    }

    public DetalleView(Context context, String label, String value, int colorResId) {
        this(context, label, value);
        // colorResId must be a color resource id. ContextCompat resolves it, so passing a raw
        // color value instead fails the resource lookup.
        this.value.setTextColor(ContextCompat.getColor(context, colorResId));
    }
}
