/*
 * Groups three lists from a search: hosts, successful entries and failed entries, each with its
 * own element type. The lists are independent of each other, and each is null until its setter
 * runs. Each setter keeps the list reference it is given rather than a copy.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.TjErrorList;
import com.android.bengbeng.data.list.TjHostList;
import com.android.bengbeng.data.list.TjSuccessList;

import java.util.List;

public class TaoJinSerchResult extends BaseResult{
    //淘金主机列表
    private List<TjHostList> hostList;
    //查询成功列表
    private List<TjSuccessList> successList;
    //查询错误列表
    private List<TjErrorList> errorList;

    public List<TjHostList> getHostList() {
        return hostList;
    }

    public void setHostList(List<TjHostList> hostList) {
        this.hostList = hostList;
    }

    public List<TjSuccessList> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<TjSuccessList> successList) {
        this.successList = successList;
    }

    public List<TjErrorList> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<TjErrorList> errorList) {
        this.errorList = errorList;
    }
}
