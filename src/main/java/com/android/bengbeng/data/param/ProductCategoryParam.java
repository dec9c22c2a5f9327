package com.android.bengbeng.data.param;

/**
 * Asks for the gifts of one mall category.
 */
public class ProductCategoryParam extends BaseParam {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
