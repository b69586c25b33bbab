package com.cybevia.innotechway.tectonicregistration;

/**
 * A named row that RecipeViewHolder shows.
 */
public class Recipe {
    private String name;

    public Recipe(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
