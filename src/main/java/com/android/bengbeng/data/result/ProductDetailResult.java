/*
 * Holds only a giftList of ProductList items, matching ProductCategoryResult field for field;
 * setGiftList stores the given reference without copying.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.ProductList;

import java.util.List;

public class ProductDetailResult extends BaseResult{
    private List<ProductList> giftList;

    public List<ProductList> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<ProductList> giftList) {
        this.giftList = giftList;
    }
}
