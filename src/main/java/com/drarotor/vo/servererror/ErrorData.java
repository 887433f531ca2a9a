/*
 * Serializable holder for the list of ErrorListData entries under a server error response's data
 * object. Gson matches error_list by its field name.
 */
package com.drarotor.vo.servererror;

import java.io.Serializable;
import java.util.List;

public class ErrorData implements Serializable {
    private List<ErrorListData> error_list;

    public List<ErrorListData> getErrorList() {
        return error_list;
    }

    public void setErrorList(List<ErrorListData> error_list) {
        this.error_list = error_list;
    }

    @Override
    public String toString() {
        return "ClassPojo [error_list = " + error_list + "]";
    }
}
