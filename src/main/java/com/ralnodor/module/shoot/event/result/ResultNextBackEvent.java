/*
 * Marker event with no data; posting it is the whole signal.
 */
package com.ralnodor.module.shoot.event.result;

public class ResultNextBackEvent {
}
