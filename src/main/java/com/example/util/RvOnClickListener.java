/*
 * Callback for a list item click, passing the item's position and its view.
 */
package com.example.util;

import android.view.View;

public interface RvOnClickListener {
    void onItemClick(int pos, View v);
}
