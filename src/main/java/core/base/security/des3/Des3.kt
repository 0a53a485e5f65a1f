package core.base.security.des3

/**
 * 3重DES对称加密
 *
 */
public object Des3 {

    //秘钥
    private val secretKey: String = "PLACEHOLDER_DES3_KEY_24C"

    //IV向量
    private val iv: String = "PLACE_IV"

    //编码
    private val charsetName: String = "utf-8"

}
