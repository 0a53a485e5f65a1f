/*
 * Carries a beautician's dashboard figures as public strings. The nested OrderBean turns string
 * codes into booleans: orderType "1" means in-store and isPackage "Y" means a package.
 */
package com.zennerel.manager.model.net;

import com.zennerel.manager.model.BaseEntity;

public class BeauMainDataEntity extends BaseEntity {

    public String beauticianName;
    public String jobTitle;
    public String scores;
    public String imgUrl;
    public String reserve;
    public String isCheck;
    public String isComment;
    public String todayReserve;
    public String todayIncome;
    public OrderBean order;
    public static final String isCheckView =  "1";
    public static final String isCommentView =  "1";

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public static class OrderBean {
        private static final String IS_PACKAGE = "Y";
        public static final String ORDER_TYPE_IN_SHOP = "1";


        public String orderTitle, orderAddress, orderReserveTime,orderType,isPackage;
        /**
         * Starts as -1, so an order whose id was never set still holds a non-null value.
         */
        public String orderId = "-1";

        /**
         * Calls equals on the constant, so a null orderType returns false instead of throwing;
         * isPackage works the same way.
         */
        public boolean isInStore() {
            return ORDER_TYPE_IN_SHOP.equals(orderType);
        }
        public boolean isPackage() {
            return IS_PACKAGE.equals(isPackage);
        }
    }

    /**
     * Calls equals on the field itself, so isCheck must be non-null here, and isCommentRed needs
     * the same of isComment. Only the exact text "1" gives true.
     */
    public boolean isCheckRed()
    {
        return isCheck.equals("1");
    }
    public boolean isCommentRed()
    {
        return isComment.equals("1");
    }

}
