// Stand-in for the WheelView library's com.zyyoona7.wheel.IWheelEntity (zyyoona7 WheelView, served
// by no registry): an item of a wheel that says which text the wheel shows for it.
package com.zyyoona7.wheel;

public interface IWheelEntity {
    String getWheelText();
}
