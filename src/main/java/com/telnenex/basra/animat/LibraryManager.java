package com.telnenex.basra.animat;

import java.lang.reflect.Method;

public class LibraryManager {
    private Object customObject;

    public void setCustomObject(Object customObject) {
        this.customObject = customObject;
    }

    public void startAnimation() {
        // Invoke the startAnimation method of the custom object
        invokeMethod("startAnimation");
    }

    public void stopAnimation() {
        // Invoke the stopAnimation method of the custom object
        invokeMethod("stopAnimation");
    }

    public void resetAnimation() {
        // Invoke the resetAnimation method of the custom object
        invokeMethod("resetAnimation");
    }

    public void resetAnimationAndStart() {
        // Invoke the resetAnimationAndStart method of the custom object
        invokeMethod("resetAnimationAndStart");
    }

    public void setAnimationDuration(long animationDuration) {
        // Invoke the setAnimationDuration method of the custom object
        invokeMethodWithParam("setAnimationDuration", long.class, animationDuration);
    }

    /**
     * Looks the method up by its public name with no parameters, so only public methods, inherited
     * ones included, are found. Any failure is printed and swallowed, including a null
     * customObject, so callers never see an exception.
     */
    private void invokeMethod(String methodName) {
        try {
            Method method = customObject.getClass().getMethod(methodName);
            method.invoke(customObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lookup matches the primitive long exactly, and the boxed Long is unboxed by invoke. A
     * target method taking Long instead of long is not found.
     */
    private void invokeMethodWithParam(String methodName, Class<?> paramType, Object param) {
        try {
            Method method = customObject.getClass().getMethod(methodName, paramType);
            method.invoke(customObject, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
