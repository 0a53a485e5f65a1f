/*
 * Keeps the list of logged-in users and a few login-related numbers in one shared-preferences file
 * named by prefsName. saveUserList writes the user list as a Java-serialized List<LoginResp>
 * encoded as Base64 under keyUser. Every user getter reads that string back through userListJson
 * and deserialize on each access, so nothing is cached in memory. currentUser is the first list
 * element, and isLoggedIn, mobile, token and buserId derive from it, while userByCareerType
 * matches against the separately stored careerType.
 */
package com.zennerel.manager.app.controller

import android.text.TextUtils
import android.util.Base64
import com.zennerel.manager.model.net.LoginResp
import com.zennerel.manager.util.SharedWrapper
import core.base.utils.StringUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.charset.Charset
import kotlin.jvm.JvmStatic

object LoginController {
    // mdd用户信息
    private const val keyToken = "token" // 用户token
    private const val keyBuserId = "buserid" // 商户ID
    private const val keyName = "name" // 用户名称
    private const val keyHeadpic = "headpic" // 用户头像
    private const val keyBeautyId = "beautyId"
    private const val keyMobile = "mobile" // 用户手机号
    private const val keyPlace = "place" // 用户所在地
    /**
     * Holds the Base64 text of the serialized user list, not JSON despite the getter's name.
     */
    private var keyUser = "user" // 用户信息，序列化后存储
    /**
     * saveCareerType writes this key, careerType reads it back, and userByCareerType compares
     * users against it.
     */
    private var keyCareerType = "careerType" // 用户身份
    private var keyBeauticianCount = "beauticianCount"
    private var keyBeautyCount = "beautyCount"
    private var keyPushId = "push-id"
    /**
     * Every key in this object lives in this one preference file, so clearUserList's clear call
     * acts on the same store as careerType and the push ID.
     */
    private var prefsName = "com_zennerel_android"

    /**
     * 判断用户是否已经登录
     */
    @JvmStatic
    val isLoggedIn: Boolean
        get() = currentUser != null

    @JvmStatic
    val mobile: String?
        get() = currentUser?.mobile

    @JvmStatic
    val buserId: Int
        get() {
            val user = currentUser
            // Returns -1 when no user is stored; otherwise the first user's buserId is converted
            // with Integer.valueOf.
            return if (user != null) Integer.valueOf(user.buserId) else -1
        }

    @JvmStatic
    val token: String?
        get() = currentUser?.token

    /**
     * 来自当前sp
     * 获取当前用户（列表中的第一位）
     */
    @JvmStatic
    val currentUser: LoginResp?
        get() = userList?.firstOrNull()

    /**
     * 获取与当前careerType相匹配的用户
     * 若无相匹配的用户则返回null
     */
    @JvmStatic
    val userByCareerType: LoginResp?
        get() =
            userList?.find { StringUtil.parseInt(it.careerType) == careerType }

    /**
     * 已登录用户数量
     */
    @JvmStatic
    val userCount: Int?
        get() = userList?.size ?: 0

    /**
     * 存入当前sp
     */
    @JvmStatic
    fun saveUserList(userList: List<LoginResp>) {
        val serialize = serialize(userList)
        SharedWrapper.getInstance(prefsName).putString(keyUser, serialize)
    }

    /**
     * 来自当前sp
     */
    @JvmStatic
    val userList: List<LoginResp>?
        get() {
            val userListJson = userListJson
            return if (!TextUtils.isEmpty(userListJson)) {
                // The cast is unchecked, so the stored object is trusted to be a List<LoginResp>;
                // missing or empty text returns null instead of being decoded.
                deserialize(userListJson) as List<LoginResp>
            } else {
                null
            }
        }

    /**
     * 来自当前sp
     * 获取用户组，序列化后
     */
    @JvmStatic
    val userListJson: String
        get() = SharedWrapper.getInstance(prefsName).getString(keyUser, "")

    @JvmStatic
    fun clearUserList() {
        SharedWrapper.getInstance(prefsName).clear()
    }

    /**
     * Write the object to a Base64 string.
     */
    @JvmStatic
    fun serialize(o: Any?): String {
        val baos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(baos)
        oos.writeObject(o)
        // Base64.DEFAULT adds line breaks every 76 characters, which deserialize accepts because
        // it decodes with the same flag.
        val strArr = Base64.encode(baos.toByteArray(), Base64.DEFAULT)
        val str = String(strArr)
        oos.close()
        return str
    }


    /**
     * Read the object from Base64 string.
     */
    @JvmStatic
    fun deserialize(objectString: String): Any? {
        // Base64 output is plain ASCII, so the default charset yields the same bytes the encoder
        // produced.
        val bytes = objectString.toByteArray(
            Charset.defaultCharset()
        )
        val data = Base64.decode(
            bytes, Base64.DEFAULT
        )
        val ois = ObjectInputStream(ByteArrayInputStream(data))
        // Returns whatever object graph the stored bytes describe, and callers cast the result
        // themselves.
        val o = ois.readObject()
        ois.close()
        return o
    }

    /**
     * 保存登录后用户身份
     *
     * @param careerType
     */
    @JvmStatic
    fun saveCareerType(careerType: Int) {
        SharedWrapper.getInstance(prefsName).putInt(keyCareerType, careerType)
    }

    /**
     * 用户身份，未保存时为-1
     *
     * @return
     */
    @JvmStatic
    val careerType: Int
        get() = SharedWrapper.getInstance(prefsName).getInt(keyCareerType, -1)

    /**
     * 保存推送ID
     *
     * @param alias
     */
    @JvmStatic
    fun savePushId(alias: Int) {
        // pushId reads this key back and yields 0 when nothing was saved.
        SharedWrapper.getInstance(prefsName).putInt(keyPushId, alias)
    }

    /**
     * 推送ID，未保存时为0
     *
     * @return
     */
    @JvmStatic
    val pushId: Int
        get() = SharedWrapper.getInstance(prefsName).getInt(keyPushId, 0)

    /**
     * Returns -1 when the key was never written, and this object only reads keyBeauticianCount.
     */
    @JvmStatic
    fun getBeauticianCount(): Int = SharedWrapper.getInstance(prefsName).getInt(keyBeauticianCount, -1)

    /**
     * Returns -1 when keyBeautyCount is absent, in the same way as getBeauticianCount.
     */
    @JvmStatic
    fun getBeautyCount(): Int = SharedWrapper.getInstance(prefsName).getInt(keyBeautyCount, -1)
}
