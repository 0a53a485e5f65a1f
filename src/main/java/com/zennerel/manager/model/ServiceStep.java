/*
 * Pairs a service name with its step text, both plain strings set through accessors.
 */
package com.zennerel.manager.model;

public class ServiceStep {
    /**
     * serviceName : 足底按摩项目
     */

    private String serviceName;
    private String serviceStep;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceStep() {
        return serviceStep;
    }

    public void setServiceStep(String serviceStep) {
        this.serviceStep = serviceStep;
    }

    /**
     * Wraps both values in single quotes. A null field prints as null inside the quotes, because
     * string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "ServiceStep{" +
                "serviceName='" + serviceName + '\'' +
                ", serviceStep='" + serviceStep + '\'' +
                '}';
    }
}
