/*
 * Stand-in for the publisher's SDK reflection helper, handed on to jOOR: reflect names a class and
 * method calls a static method of it. Both throw when the class or the method is missing.
 */
package com.quadania.mobileappsdk.utils;

import org.joor.Reflect;

public class ReflectUtils {

    private final Reflect reflect;

    private ReflectUtils(Reflect reflect) {
        this.reflect = reflect;
    }

    public static ReflectUtils reflect(String className) {
        return new ReflectUtils(Reflect.onClass(className));
    }

    public ReflectUtils method(String name, Object... args) {
        return new ReflectUtils(reflect.call(name, args));
    }
}
