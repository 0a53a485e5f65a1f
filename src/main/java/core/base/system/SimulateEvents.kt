package core.base.system

/**
 * 仿真事件类
 *
 */
public object SimulateEvents {

}
