/*
 * Empty serializable class with no fields or methods, usable as an event object.
 */
package com.ralnodor.base.commonality.event;

import java.io.Serializable;

public class BaseInitEvent implements Serializable {
}
