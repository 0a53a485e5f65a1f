/*
 * Holds one employee record in five public String fields, each null until assigned.
 */
package com.zennerel.manager.model;

/**
 *
 * <p>文件描述：员工管理<p>
 */
public class EmployeeManageResp {
     public String btId;
     public String name;
     public String headpic;
     public String mobile;
     public String state;
}
