package core.base.security.des3

/**
 * Base64编码
 *
 */
internal object Base64 {


    /**
     * charset
     */
    private var alphabet: CharArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray()


}
