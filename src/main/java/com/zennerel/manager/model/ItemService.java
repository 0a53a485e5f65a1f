/*
 * Wraps a list of ChildServiceBean children given to the constructor; the field has package
 * access, so classes in this package can also reach it without the accessors.
 */
package com.zennerel.manager.model;

import java.util.List;

public class ItemService {
    List<ChildServiceBean> childItemService;

    public ItemService(List<ChildServiceBean> childItemService){
        this.childItemService = childItemService;
    }

    public List<ChildServiceBean> getChildItemService() {
        return childItemService;
    }

    public void setChildItemService(List<ChildServiceBean> childItemService) {
        this.childItemService = childItemService;
    }
}
