/*
 * Inflates every layout resource under Robolectric and, where a matching generated binding class
 * exists, calls its static bind on the inflated view, expecting a non-null result.
 */
package com.example.reveconference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout inflates, and each view binding finds all of its views in its layout. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int bound = 0;
        for (Field field : R.layout.class.getFields()) {
            View root = inflater.inflate(field.getInt(null), null, false);
            StringBuilder name = new StringBuilder("com.example.reveconference.databinding.");
            // Turns the resource name into a binding class name, e.g. activity_main gives
            // ActivityMain, and Binding is appended below.
            for (String part : field.getName().split("_"))
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            Class<?> binding;
            try {
                binding = Class.forName(name.append("Binding").toString());
            } catch (ClassNotFoundException e) {
                // Layouts without a binding class are still inflated but not counted.
                continue;
            }
            Method bind = binding.getMethod("bind", View.class);
            assertNotNull(field.getName(), bind.invoke(null, root));
            bound++;
        }
        // Adding or removing a layout that has a binding changes this count.
        assertEquals(63, bound);
    }
}
