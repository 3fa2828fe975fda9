package com.cyveria.MEClient.Interface;

import android.view.View;

/**
 * Told when a view in a list row is clicked, with the row's adapter position.
 */
public interface ItemClickListener {
    void onClick(View view, int position);
}
