/*
 * Stand-in for the publisher's SDK listener type that IZTLibBase.initGASDKFront takes; none of
 * its members is called here.
 */
package com.quadania.mobileappsdk.common;

public interface IZTListener {
}
