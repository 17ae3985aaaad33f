/*
 * Pairs a service name with a function name, the form in which RPCCompletion callbacks receive the
 * target of a call; toString prints both.
 */
package com.renvaza;

public class ServiceId {
    public String serviceName;
    public String functionName;

    public ServiceId(String serviceName, String functionName) {
        this.serviceName = serviceName;
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String toString() {
        return "ServiceId{" +
                "serviceName: " + serviceName +
                ", functionName: " + functionName +
                '}';
    }
}
