/*
 * Gson model of a bundle; CartBid.ImageUrl appends its image name to the CDN bundle path, and
 * products is kept as a string.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class BundleInfo {
    @Expose
    public String id;
    @Expose
    public String image;
    @Expose
    public String products;

}
