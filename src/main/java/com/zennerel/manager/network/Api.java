/*
 * Collects the server's endpoint paths as string constants, grouped by module in nested
 * interfaces. Each path joins a module segment such as "Order" to an action such as "/myOrder".
 * The paths have no leading slash, so Retrofit resolves them relative to BASE_API, which
 * ApiManager passes as the base URL; "Order/myOrder" therefore lands under the index.php/v1.0.3/
 * prefix instead of replacing it. Home and Index share the "Index" segment, and Customer holds two
 * names for the same "/orderList" path, so a path string alone does not identify one constant.
 */
package com.zennerel.manager.network;


/**
 * All fields are implicitly public static final. DOMAIN_URL and the strings built from it are read
 * once, when the interface is first initialized, so the mdd.domain property must be set before any
 * code touches Api; setting it later leaves BASE_API unchanged. The nested paths are compile-time
 * constants, so callers inline them, while DOMAIN_URL is not a constant because it comes from a
 * method call.
 */
public interface Api {

    //默认路径
    // The system property "mdd.domain" points the app at another server (the stand-in in stubs/server).
    String DOMAIN_URL = System.getProperty("mdd.domain", "http://mapp.manager.example");

    //接口地址
    String Base_URL = DOMAIN_URL + "/" + "index.php/v1.0.3" + "/";

    /**
     * This is the value handed to Retrofit's baseUrl, and it must keep its trailing slash.
     * Retrofit rejects a base URL whose path does not end in "/", and relative paths would
     * otherwise replace the "v1.0.3" segment instead of following it.
     */
    String BASE_API = Base_URL;

    /**
     * 登录模块
     */
    interface Login {

        /** --登录模块-- */
        String LOGIN_BASE_API = "Login";
        /** 1.登录 */
        String USER_LOGIN = LOGIN_BASE_API + "/index";
        /** 2.忘记密码 */
        String FORGET_PASSWORD = LOGIN_BASE_API + "/forgetPsw";
        /** 3.获取短信验证码 */
        String VERIFY_CODE = LOGIN_BASE_API + "/msgCode";
        /** 4.校验短信验证码 */
        String CHECK_VERIFY_CODE = LOGIN_BASE_API + "/checkCode";
        /** 5.快速登录接口 */
        String USER_QUICK_LOGIN = LOGIN_BASE_API + "/quickLogin";

    }

    /**
     * 七牛上传模块
     */
    interface Qiniu {

        /** --七牛上传模块-- */
        String QINIU_BASE_URL = "Upload";
        /** 1.获取七牛图片上传key */
        String GET_QINIU_KEY = QINIU_BASE_URL + "/getQNkey";

    }

    /**
     * 首页模块
     */
    interface Home {

        /** --首页模块-- */
        String HOME_BASE_API = "Index";
        /** 1.主页数据 */
        String HOME_DATA = HOME_BASE_API + "/index";

    }

    /**
     * 订单模块
     */
    interface Order {

        /** --订单模块-- */
        String ORDER_BASE_API = "Order";
        /** 1.订单列表 */
        String GET_ORDER_LIST = ORDER_BASE_API + "/myOrder";
        /** 2.订单详情 */
        String ORDER_DETAIL = ORDER_BASE_API + "/orderShow";
        /** 3.开始服务 */
        String START_SERVICE = ORDER_BASE_API + "/startService";
        /** 4.完成服务 */
        String FINISH_SERVICE = ORDER_BASE_API + "/finishService";
        /** 5.全部资金流水接口 */
        String TOTAL_CASH_FLOW_URL = ORDER_BASE_API + "/allPayment";
        /** 6.流水列表接口 */
        String CASH_FLOW_URL = ORDER_BASE_API + "/paymentList";
        /** 7.可调整/重新预约时 根据会所id查询服务员列表 */
        String GET_BT_LIST = ORDER_BASE_API + "/getBtList";
        /** 8.预约修改 */
        String CHANGE_BOOK_TIME_URL = ORDER_BASE_API + "/changeOrder";

    }

    /**
     * 预约管理模块
     */
    interface Book {

        /** --预约管理模块-- */
        String BOOK_BASE_URL = "BespokeManage";
        /** 1.上下班设置 */
        String GET_BT_WORK_STATE = BOOK_BASE_URL + "/setWorkTime";
        /** 2.获取女技师日程状态 */
        String GET_BOOK_STATE_LIST = BOOK_BASE_URL + "/allBtTime";
        /** 3.获取女技师是否在店 */
        String GET_BOOK_AGENDA_LIST = BOOK_BASE_URL + "/checkWorkTime";

    }

    /**
     * 工作日设置模块
     */
    interface WorkTime {

        /** --工作日设置模块-- */
        String WORKTIME_BASE_URL = "WorkTime";
        /** 1.获取工作日数据 */
        String CHANGE_BOOK_STATE_URL = WORKTIME_BASE_URL + "/getWorkTime";
        /** 5.校验当天是否能安排工作 */
        String CHECK_WORK_TIME_URL = WORKTIME_BASE_URL + "/checkWorkTime";

    }

    /**
     * 客户管理模块
     */
    interface Customer {

        /** --客户管理模块-- */
        String CUSTOMER_MANAGER_BASE_URL = "Customer";
        /** 4.获取客户邀约数据 */
        String GET_CUSTOMER_DATA_URL = CUSTOMER_MANAGER_BASE_URL + "/getCustomerData";
        /** 5.客户详情通信记录 */
        String GET_CUSTOMER_VISIT_LOG_URL = CUSTOMER_MANAGER_BASE_URL + "/getVisitMessage";
        /** 6.上传通信记录 */
        String UPLOAD_COMMUNICATION_INFO_URL = CUSTOMER_MANAGER_BASE_URL + "/visitMessageUpdate";
        /** 7.生日客户 */
        String GET_CUSTOMER_DATA_BIRTH_URL = CUSTOMER_MANAGER_BASE_URL + "/birthdayUser";
        /** 8.获取预警客户 */
        String GET_CUSTOMER_DATA_WARNING_URL = CUSTOMER_MANAGER_BASE_URL + "/warningUser";
        /** 9.按日期获取顾客信息数量 */
        String GET_CUSTOMER_COUNT_DATA_URL = CUSTOMER_MANAGER_BASE_URL + "/getData";
        /** 10.条件搜索客户 */
        String GET_CUSTOMER_SEARCH_DATA_URL = CUSTOMER_MANAGER_BASE_URL + "/customerSearch";
        /** 11.已分配客户信息列表 */
        String GET_ASSIGN_CUSTOMER_DATA_URL = CUSTOMER_MANAGER_BASE_URL + "/assignUser";
        /** 12.顾客信息 */
        String GET_CUSTOMER_INFO_URL = CUSTOMER_MANAGER_BASE_URL + "/userMessage";
        /** 13.更新顾客信息 */
        String USER_MESSAGE_UPDATE_URL = CUSTOMER_MANAGER_BASE_URL + "/messageUpdate";
        /** 技师管理 - 用户信息 */
        String GET_USER_INFO = CUSTOMER_MANAGER_BASE_URL + "/userMsg";
        /** 客户管理 - 技师管理 - 用户信息 - 用户订单列表 */
        String GET_USER_ORDER_LIST_URL = CUSTOMER_MANAGER_BASE_URL + "/orderList";
        /** 订单管理 - 用户订单列表 */
        String GET_CUSTOMER_ORDER_LIST_URL = CUSTOMER_MANAGER_BASE_URL + "/orderList";
        /** 客户管理 - 技师管理 - 用户信息 - 用户套餐 */
        String GET_USER_PACK = CUSTOMER_MANAGER_BASE_URL + "/userPackage";
        /** 客户管理 - 技师管理 - 用户信息 - 用户优惠券 */
        String GET_USER_COUPON = CUSTOMER_MANAGER_BASE_URL + "/userCoupon";
        /** 客户管理 - 订单管理 - 详情-基本信息 */
        String GET_USER_DETAIL_URL = CUSTOMER_MANAGER_BASE_URL + "/userDetail";
        /** 客户管理 - 技师管理 - 项目列表（技师信息）*/
        String GET_USER_BT_DETAIL_URL = CUSTOMER_MANAGER_BASE_URL + "/userBtDetail";

    }

    /**
     * 任务相关接口
     */
    interface Task {

        /** --任务相关接口-- */
        String TASK_BASE_URL = "Task";
        /** 1.美容师列表之预约任务 */
        String GET_TASK_DATA = TASK_BASE_URL + "/beautyTast";
        /** 2.新增任务 */
        String ADD_TASK = TASK_BASE_URL + "/taskPost";
        /** 3.任务排名界面 */
        String TASK_RANK_LIST = TASK_BASE_URL + "/taskRank";
        /** 4.完成任务详情 */
        String TASK_DETAIL = TASK_BASE_URL + "/taskFinish";
        /** 5.设置任务提醒时间 */
        String TASK_SET_TIME = TASK_BASE_URL + "/taskSetTime";
        /** 6.完成任务计时选择 */
        String TASK_TIME_LIST = TASK_BASE_URL + "/getTaskTime";
        /** 7.访来访记列表 */
        String TASK_VISIT_USER_LIST = TASK_BASE_URL + "/visitRecordList";
        /** 8.修改任务 */
        String UPDATE_TASK = TASK_BASE_URL + "/updateTask";
        /** 9.删除任务 */
        String DELETE_TASK = TASK_BASE_URL + "/deleteTask";
        /** 10.任务时间校验 */
        String CHECK_TASK_TIME = TASK_BASE_URL + "/checkTaskTime";
        /** 13.美容师列表之技师任务 */
        String TECHNICIAN_TASK_LIST = TASK_BASE_URL + "/btTask";

    }

    /**
     * 员工管理模块
     */
    interface EmployeeManage {

        /** --员工管理模块-- */
        String EMPLOYEE_MANAGE_BASE_URL = "Beautician";
        /** 1.管家获取员工管理列表 */
        String EMPLOYEE_MANAGE_LIST = EMPLOYEE_MANAGE_BASE_URL + "/getBeatucianData";
        /** 2.更多操作-将技师账号状态改为离职或在职 */
        String EMPLOYEE_CHANGE_STATE = EMPLOYEE_MANAGE_BASE_URL + "/changeBtState";
        /** 3.员工信息 */
        String EMPLOYEE_TECHNICIAN_DETAIL = EMPLOYEE_MANAGE_BASE_URL + "/beauticianInfo";
        /** 4.获取与员工关联的用户列表(管家) */
        String EMPLOYEE_ASSIGN_USER_LIST = EMPLOYEE_MANAGE_BASE_URL + "/userList";
        /** 5.分配用户给员工 */
        String EMPLOYEE_ASSIGN_USER_COMMIT = EMPLOYEE_MANAGE_BASE_URL + "/assignUser";
        /** 6.获取与员技师关联的项目列表 */
        String EMPLOYEE_RELATED_PROJECT_LIST = EMPLOYEE_MANAGE_BASE_URL + "/btServiceList";
        /** 7.关联项目 */
        String EMPLOYEE_RELATED_PROJECT_COMMIT = EMPLOYEE_MANAGE_BASE_URL + "/connectService";

    }

    /**
     * 项目管理模块
     */
    interface ProjectManage {

        /** --项目管理模块-- */
        String PROJECT_MANAGE_BASE_URL = "Service";
        /** 1.获取项目列表 */
        String PROJECT_MANAGE_LIST = PROJECT_MANAGE_BASE_URL + "/serviceList";
        /** 5.将员工与项目关联 */
        String RELATED_TECHNICIAN_COMMIT = PROJECT_MANAGE_BASE_URL + "/connectBeautician";
        /** 6.获取和服务项目关联的员工列表 */
        String RELATED_TECHNICIAN_LIST = PROJECT_MANAGE_BASE_URL + "/beauticianList";

    }

    /**
     * 业务数据模块
     */
    interface BusinessData {

        /** --业务数据模块-- */
        String BUSINESS_DATA_BASE_URL = "BeautyData";
        /** 1.管家业务数据 */
        String BUSINESS_DATA = BUSINESS_DATA_BASE_URL + "/manageData";

    }

    /**
     * 评论管理模块
     */
    interface Comment {

        /** --评论管理模块-- */
        String COMMENT_BASE_URL = "Comment";
        /** 1.服务项目点评信息接口 */
        String SHOW_COMMENT_DATA_URL = COMMENT_BASE_URL + "/orderCommentShow";
        /** 2.发表评论接口 */
        String POST_COMMENT_URL = COMMENT_BASE_URL + "/postComment";
        /** 3.评论管理头部数据接口 */
        String COMMENT_MANAGE_COUNT_URL = COMMENT_BASE_URL + "/commentHead";
        /** 4.评论列表数据接口 */
        String COMMENT_MANAGE_URL = COMMENT_BASE_URL + "/commentList";

    }

    /**
     * 个人相关模块
     */
    interface User {

        /** --个人模块-- */
        String USER_BASE_URL = "User";
        /** 1.个人中心 */
        String PERSONAL_INFO_URL = USER_BASE_URL + "/userCenter";
        /** 2.更新美容师信息（状态改变：1营业中，2休息中） */
        String UPDATE_BEAUTICIAN_INFO_URL = USER_BASE_URL + "/updateBeautician";
        /** 3.更新美容师电话 */
        String UPDATE_BEAUTY_TELEPHONE = USER_BASE_URL + "/updateBeautyTel";
        /** 4.获取美容师头像 */
        String GET_BT_TITLE_URL = USER_BASE_URL + "/btTitle";
        /** 5.管家审核是否通过接口 */
        String HANDLE_BEAUTY_CERTIFICATE_URL = USER_BASE_URL + "/updateBeautyCertificate";
        /** 6.意见反馈 */
        String FEEDBACK_URL = USER_BASE_URL + "/opinion";
        /** 7.经验上传 */
        String UPLOAD_BEAUTY_EXPERIENCE = USER_BASE_URL + "/addExperience";
        /** 8.重置密码 */
        String RESET_PASSWORD = USER_BASE_URL + "/changePsw";

    }

    /**
     * 检测APP版本更新
     */
    interface Index {

        /** --主页相关模块-- */
        String COMMON_BASE_URL = "Index";
        /** 1.检测版本更新接口 */
        String CHECK_APP_UPDATE_URL = COMMON_BASE_URL + "/checkAppUpdate";

    }

}
