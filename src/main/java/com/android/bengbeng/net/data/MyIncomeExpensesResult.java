package com.android.bengbeng.net.data;

import java.util.List;

/**
 * A page of the account log; isMore is 1 while more pages follow.
 */
public class MyIncomeExpensesResult extends BaseResult {

    private int isMore;
    private List<MyIncomeExpense> list;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<MyIncomeExpense> getList() {
        return list;
    }

    public void setList(List<MyIncomeExpense> list) {
        this.list = list;
    }
}
