/*
 * Plain holder with no behaviour: its fields are filled by whoever inflates the row, and any field
 * left unset stays null.
 */
package com.solsalio.View;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one ExchangeListAdapter row.
 */
final class ListItemViewHolder {
    ImageView icon;
    TextView openType;
    TextView name;
    TextView desc;
    TextView size;
    ImageButton downloadBtn;
    Button actionBtn;
}
