/*
 * Wraps a set of ChangeStateBean objects; the no-argument constructor leaves the set null until
 * setChangeStateBeans is called.
 */
package com.zennerel.manager.model;

import com.zennerel.manager.model.net.ChangeStateBean;

import java.util.Set;

public class ButtonStateChangeEvent {

    private Set<ChangeStateBean> changeStateBeans;

    public ButtonStateChangeEvent(){}

    /**
     * Keeps the given set reference as is, so later changes to that set show through the getter.
     */
    public ButtonStateChangeEvent(Set<ChangeStateBean> changeStateBeans){
        this.changeStateBeans = changeStateBeans;
    }

    public Set<ChangeStateBean> getChangeStateBeans() {
        return changeStateBeans;
    }

    public void setChangeStateBeans(Set<ChangeStateBean> changeStateBeans) {
        this.changeStateBeans = changeStateBeans;
    }
}
