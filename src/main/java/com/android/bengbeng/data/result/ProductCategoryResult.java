/*
 * Wraps a single giftList of ProductList items, with the same shape as ProductDetailResult; the
 * list is null until set.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.ProductList;

import java.util.List;

public class ProductCategoryResult extends BaseResult{
    private List<ProductList> giftList;

    public List<ProductList> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<ProductList> giftList) {
        this.giftList = giftList;
    }
}
