/*
 * Serializable, so it can travel as an Intent or Bundle extra; the URL field stays mutable.
 */
package models;

import java.io.Serializable;

/**
 * One stored favourite, kept by its full image URL.
 */
public class FavoriteItem implements Serializable {
    public String url;

    public FavoriteItem(String url) {
        this.url = url;
    }
}
