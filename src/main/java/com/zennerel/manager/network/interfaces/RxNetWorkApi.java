/*
 * Declares the Retrofit service for the manager client, where each method returns an RxJava 1
 * Observable whose request is sent when it is subscribed. Endpoints given as relative paths are
 * resolved against the Retrofit base URL, while methods taking an @Url argument use that URL in
 * its place. Most calls are form-encoded POSTs that take a LinkedHashMap, so the fields go out in
 * the order the caller inserted them. Typed replies are wrapped in BaseEntity and parsed by the
 * configured converter, while ResponseBody results hand back the raw stream. Both getUserOrderList
 * and getCustomerOrderList post to Customer/orderList, and uploadFile sends a "description" part
 * along with the map parts.
 */
package com.zennerel.manager.network.interfaces;

import com.zennerel.manager.model.AgendaBean;
import com.zennerel.manager.model.AssignUserResp;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BookStateBean;
import com.zennerel.manager.model.BtBean;
import com.zennerel.manager.model.CashFlowBean;
import com.zennerel.manager.model.ChangeBookTimeBean;
import com.zennerel.manager.model.CommentManageBean;
import com.zennerel.manager.model.CustomerDataBean;
import com.zennerel.manager.model.CustomerInfoResp;
import com.zennerel.manager.model.EmployeeManageResp;
import com.zennerel.manager.model.HomeDataResp;
import com.zennerel.manager.model.IdBean;
import com.zennerel.manager.model.ImageBean;
import com.zennerel.manager.model.OrderDetailBean;
import com.zennerel.manager.model.PersonalInfoBean;
import com.zennerel.manager.model.ProjectManageResp;
import com.zennerel.manager.model.RelatedProjectResp;
import com.zennerel.manager.model.RelatedTechnicianResp;
import com.zennerel.manager.model.ServiceStep;
import com.zennerel.manager.model.ShowCommmentDataBean;
import com.zennerel.manager.model.TaskTimeListResp;
import com.zennerel.manager.model.TotalCashFlow;
import com.zennerel.manager.model.UpdateAppBean;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.model.VisitLogResp;
import com.zennerel.manager.model.net.BtTitle;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.model.net.ReturnVisitUserResp;
import com.zennerel.manager.model.net.StoreTaskResp;
import com.zennerel.manager.model.net.TaskRankListResp;
import com.zennerel.manager.model.net.UserCouponResp;
import com.zennerel.manager.model.net.UserInfoResp;
import com.zennerel.manager.model.net.UserPackResp;
import com.zennerel.manager.model.net.WorkStateBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * RX接口
 */
public interface RxNetWorkApi {

    /**
     * Holds the field name "data". As a field of an interface, it is implicitly public, static and
     * final, so it can be read as RxNetWorkApi.FIELD_DATA without an instance.
     */
    String FIELD_DATA = "data";
    /**
     * Holds the field name "timeSign". Like the other constants here, it is a compile-time
     * constant shared by every user of the interface.
     */
    String FIELD_TIME_SIGN = "timeSign";
    /**
     * Holds the field name "sign". Because it is a compile-time constant, code that refers to it
     * gets the string inlined at compile time.
     */
    String FIELD_SIGN = "sign";

    /**
     * 下载
     *
     * @param fileUrl 地址
     * @return 字节流
     */
    @GET
    Observable<ResponseBody> download(
            @Url String fileUrl
    );

    /**
     * 测试
     *
     * @param url 网址
     * @return 请求结果
     */
    @GET
    Observable<Object> test(@Url String url);

    /**
     * 测试
     *
     * @param url 网址
     * @return 请求结果
     */
    @GET
    Observable<ResponseBody> test2(@Url String url);

    /**
     * 获取
     *
     * @param url 网址
     * @return 获取
     */
    @GET()
    Observable<ResponseBody> getData(
            @Url() String url,
            @QueryMap Map<String, String> params);

    /**
     * 操作
     *
     * @param url 网址
     * @return 操作
     */
    @FormUrlEncoded
    @POST()
    Observable<ResponseBody> postData(
            @Url() String url,
            @FieldMap Map<String, String> fields);

    /**
     * 登录
     *
     * @return 登录
     */
    @FormUrlEncoded
    @POST("Login/index")
    Observable<BaseEntity<List<LoginResp>>> userLogin(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 快速登录
     *
     * @return 登录
     */
    @FormUrlEncoded
    @POST("Login/quickLogin")
    Observable<BaseEntity<List<LoginResp>>> userQuickLogin(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 检查更新
     *
     * @return 更新信息
     */
    @FormUrlEncoded
    @POST("Index/checkAppUpdate")
    Observable<BaseEntity<UpdateAppBean>> fetchUpdateApp(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取验证码
     *
     * @return 验证码
     */
    @FormUrlEncoded
    @POST("Login/msgCode")
    Observable<BaseEntity> getVerifyCode(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 校验验证码
     *
     * @return 校验状态
     */
    @FormUrlEncoded
    @POST("Login/checkCode")
    Observable<BaseEntity> checkVerifyCode(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 找回密码
     *
     * @return 找回
     */
    @FormUrlEncoded
    @POST("Login/forgetPsw")
    Observable<BaseEntity> retrievePassword(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取首页数据
     *
     * @return 首页数据
     */
    @FormUrlEncoded
    @POST("Index/index")
    Observable<BaseEntity<HomeDataResp>> getHomeData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 个人信息
     *
     * @return 个人信息
     */
    @FormUrlEncoded
    @POST("User/userCenter")
    Observable<BaseEntity<PersonalInfoBean>> getPersonalInfo(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 意见反馈
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("User/opinion")
    Observable<BaseEntity> feedback(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 修改密码
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("User/changePsw")
    Observable<BaseEntity> resetPassword(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 任务列表
     *
     * @return 列表
     */
    @FormUrlEncoded
    @POST("Task/btTask")
    Observable<BaseEntity<StoreTaskResp>> getBtTaskListData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 店铺任务
     *
     * @return 列表
     */
    @FormUrlEncoded
    @POST("Task/beautyTast")
    Observable<BaseEntity<StoreTaskResp>> getTaskData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 完成任务列表
     *
     * @return 列表
     */
    @FormUrlEncoded
    @POST("Task/taskFinish")
    Observable<BaseEntity<StoreTaskResp>> getTaskDetailData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 发布任务
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Task/taskPost")
    Observable<BaseEntity> addStoreTask(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 指定员工
     *
     * @return 列表
     */
    @FormUrlEncoded
    @POST("Beautician/userList")
    Observable<BaseEntity<List<AssignUserResp>>> getAssignUserList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 员工任务时间列表
     *
     * @return 列表
     */
    @FormUrlEncoded
    @POST("Task/taskSetTime")
    Observable<BaseEntity<List<TaskTimeListResp>>> getTaskSetTime(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 发布任务绑定员工
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Beautician/assignUser")
    Observable<BaseEntity> commitAssignUser(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 任务排行榜
     *
     * @return 列表
     */
    @FormUrlEncoded
    @POST("Task/taskRank")
    Observable<BaseEntity<TaskRankListResp>> getTaskRankList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 店铺顾客回访记录
     *
     * @return 列表
     */
    @FormUrlEncoded
    @POST("Task/visitRecordList")
    Observable<BaseEntity<ReturnVisitUserResp>> getVisitUserListData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 订单列表
     *
     * @return 列表
     */
    @FormUrlEncoded
    @POST("Order/myOrder")
    Observable<BaseEntity<List<OrderListBean>>> getOrderList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 订单标签列表
     *
     * @return 标签列表
     */
    @FormUrlEncoded
    @POST("Order/getBtList")
    Observable<BaseEntity<List<BtBean>>> getBtList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 修改订单
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Order/changeOrder")
    Observable<BaseEntity<List<String>>> changeBookTime(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 订单详情
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Order/orderShow")
    Observable<BaseEntity<OrderDetailBean>> showDetail(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 开始服务步骤
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Order/startService")
    Observable<BaseEntity<List<ServiceStep>>> startService(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 完成服务
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Order/finishService")
    Observable<BaseEntity> finishService(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 上传授权证书
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("User/updateBeautyCertificate")
    Observable<BaseEntity<List<ImageBean>>> handleQualificationPicture(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 美丽经验记录
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("User/addExperience")
    Observable<BaseEntity<IdBean>> uploadBeautyExperience(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 资金流水记录
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Order/paymentList")
    Observable<BaseEntity<CashFlowBean>> getCashFlow(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 总收入
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Order/allPayment")
    Observable<BaseEntity<TotalCashFlow>> getTotalCashFlow(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取七牛key
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Upload/getQNkey")
    Observable<BaseEntity> getQiniuKey(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 真实图片上传,不是Base64编码
     * 上传文件
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(
            @Url String url,
            @Part("description") String description,
            @PartMap() Map<String, RequestBody> maps
    );

    /**
     * 修改美容师信息
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("User/updateBeautician")
    Observable<BaseEntity> uploadUserInfo(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 修改美容师手机
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("User/updateBeautyTel")
    Observable<BaseEntity> uploadPhoneNumber(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 设置员工接待状态
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Beautician/changeBtState")
    Observable<BaseEntity> changeBtState(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 更新任务
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Task/updateTask")
    Observable<BaseEntity> updateTask(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 删除任务
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Task/deleteTask")
    Observable<BaseEntity> deleteTask(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 任务时间列表
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Task/getTaskTime")
    Observable<BaseEntity<List<TaskTimeListResp>>> getTaskTimeList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 任务时间列表
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Task/checkTaskTime")
    Observable<BaseEntity<List<TaskTimeListResp>>> checkTaskTime(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户管理
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Customer/getCustomerData")
    Observable<BaseEntity<CustomerDataBean>> getCustomerData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户管理-失联客户
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Customer/warningUser")
    Observable<BaseEntity<List<CustomerDataBean.EachCustomerBean>>> getCustomerDataBirthWarning(
            @FieldMap LinkedHashMap<String, String> params
    );


    /**
     * 客户管理-生日客户
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Customer/birthdayUser")
    Observable<BaseEntity<CustomerDataBean>> getCustomerDataBirth(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户管理-分配客户
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Customer/assignUser")
    Observable<BaseEntity<CustomerDataBean>> getCustomerDataAssign(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户管理-搜索
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Customer/customerSearch")
    Observable<BaseEntity<List<CustomerDataBean.EachCustomerBean>>> getCustomerSearchData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 卡券列表
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/userCoupon")
    Observable<BaseEntity<List<UserCouponResp>>> getUserCoupon(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 项目包列表
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/userPackage")
    Observable<BaseEntity<List<UserPackResp>>> getUserPack(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户详情
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/userDetail")
    Observable<BaseEntity<UserDetailBean>> getUserDetail(
            @FieldMap LinkedHashMap<String, String> params
    );


    /**
     * 客户详情
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/userBtDetail")
    Observable<BaseEntity<UserDetailBean>> getUserBtDetail(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户服务列表
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/orderList")
    Observable<BaseEntity<List<OrderListBean>>> getUserOrderList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户详情列表
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/orderList")
    Observable<BaseEntity<List<OrderListBean>>> getCustomerOrderList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户得标签
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("User/btTitle")
    Observable<BaseEntity<List<BtTitle>>> getBtTitle(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户信息
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/userMsg")
    Observable<BaseEntity<UserInfoResp>> getUserInfo(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户资料
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Customer/userMessage")
    Observable<BaseEntity<CustomerInfoResp>> getCustomerInfo(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户沟通记录
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/getVisitMessage")
    Observable<BaseEntity<List<VisitLogResp>>> getCustomerVisitInfo(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 客户数据
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/getData")
    Observable<BaseEntity<CustomerDataBean>> getCustomerCountData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 更新客户信息
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/messageUpdate")
    Observable<BaseEntity> uploadCustomerInfo(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 添加沟通记录
     *
     * @return 结果列表
     */
    @FormUrlEncoded
    @POST("Customer/visitMessageUpdate")
    Observable<BaseEntity> uploadCommunicationInfo(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取员工排班数据
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("BespokeManage/allBtTime")
    Observable<BaseEntity<List<BookStateBean>>> getBookStateList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 员工排班时间热度
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("BespokeManage/checkWorkTime")
    Observable<BaseEntity<List<AgendaBean>>> getBookAgendaList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取员工某时间的预约状态
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("BespokeManage/setWorkTime")
    Observable<BaseEntity<List<WorkStateBean>>> getBookBtWorkState(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取员工当日排班时间热度
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("WorkTime/checkWorkTime")
    Observable<BaseEntity<List<AgendaBean>>> getChangeBookAgendaList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 修改订单获取当前的订单排班
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("WorkTime/getWorkTime")
    Observable<BaseEntity<List<ChangeBookTimeBean>>> getChangeBookState(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取评论管理数据
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Comment/commentList")
    Observable<BaseEntity<CommentManageBean>> getCommentManageData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取评论管理统计数据
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Comment/commentHead")
    Observable<BaseEntity<CommentManageBean>> getCommentManageCountData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取评论数据
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Comment/orderCommentShow")
    Observable<BaseEntity<ShowCommmentDataBean>> getCommentData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 上传评论数据
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Comment/postComment")
    Observable<BaseEntity> uploadCommentData(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取相关项目数据
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Beautician/btServiceList")
    Observable<BaseEntity<RelatedProjectResp>> getTechnicianAndRelatedProjectInfo(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取项目管理列表数据
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Service/serviceList")
    Observable<BaseEntity<List<ProjectManageResp>>> getProjectManageList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 修改相关项目
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Beautician/connectService")
    Observable<BaseEntity> commitRelatedProject(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取员工管理列表数据
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Beautician/getBeatucianData")
    Observable<BaseEntity<List<EmployeeManageResp>>> getEmployeeManageList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 获取相关技师数据
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Service/beauticianList")
    Observable<BaseEntity<List<RelatedTechnicianResp>>> getRelatedTechnicianList(
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * 修改相关技师
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("Service/connectBeautician")
    Observable<BaseEntity> commitRelatedTechnician(
            @FieldMap LinkedHashMap<String, String> params
    );
}
