package com.cybevia.innotechway.tectonicregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipeViewHolderTest {

    @Test
    public void clickingTheRowTogglesItAndTurnsTheArrow() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.recipe_view, null);
        RecipeViewHolder holder = new RecipeViewHolder(row);
        holder.bind(new Recipe("Robo Burst"));
        holder.setMainItemClickToExpand();
        View arrow = row.findViewById(R.id.arrow_expand_imageview);
        assertEquals("Robo Burst", ((TextView) row.findViewById(R.id.recipe_textview)).getText().toString());

        row.performClick();
        assertTrue(holder.isExpanded());
        assertEquals(180f, arrow.getRotation(), 0f);
        assertTrue(arrow.getAnimation() != null);

        row.performClick();
        assertFalse(holder.isExpanded());
        assertEquals(0f, arrow.getRotation(), 0f);
    }
}
