/*
 * A read-only holder that Gson fills through its fields; it has no setters.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one category of the CheckFirst reply.
 */
public class Category {

    /**
     * Boxed types stay null when the reply omits a field, so unboxing a getter's result can throw.
     */
    @SerializedName("idCategory")
    @Expose
    private Integer idCategory;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("order")
    @Expose
    private Integer order;

    public Integer getIdCategory() {
        return idCategory;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }
}
