/*
 * Fills a layout's views into public fields by reflection. Each public field is looked up by its
 * own name in R.id, and the view with that id is fetched from the root view. A field added without
 * a same-named id makes bind throw IllegalStateException wrapping NoSuchFieldException.
 */
package com.mirolix.jirehjing208.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balidao.tychjj.R;

import java.lang.reflect.Field;

public final class FragmentFind1Binding {

    public View statusBarView;
    public ImageView avatar;
    public RecyclerView recyclerView;
    public TextView userName, vipBadge, city, introduce, search, hospital, shopping, school, clinic, parking,
            dance, bath, busStop, scenicSpot, massage, quickShopping, quickBank, quickScenicSpot, quickParking,
            quickHotel, tools, north, horizontal, ruler, collect, browse, mine, favoriteCount, savedCount;

    public static FragmentFind1Binding bind(View rootView) {
        FragmentFind1Binding binding = new FragmentFind1Binding();
        try {
            for (Field field : FragmentFind1Binding.class.getFields()) {
                // findViewById gives null when the id is not in this layout. A view whose type
                // doesn't match its field throws IllegalArgumentException, which is not a
                // ReflectiveOperationException and so is not caught.
                field.set(binding, rootView.findViewById(R.id.class.getField(field.getName()).getInt(null)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return binding;
    }
}
