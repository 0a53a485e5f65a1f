package core.base.utils.netstate

/**
 * 类描述： 网络改变事件观察者
 */

class XQNetChangeObserver {

    /**
     * 网络改变回调
     */
    fun onNetChanged() {

    }

    /**
     * 网络类型改变回调
     */
    fun onNetTypeChanged(type: XQNetWorkUtil.NetType) {

    }

}
