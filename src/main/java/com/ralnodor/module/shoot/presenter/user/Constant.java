/*
 * Defines two int codes for where a user screen was opened from, and From limits annotated int
 * values to those two codes.
 */
package com.ralnodor.module.shoot.presenter.user;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {

	public static final int FROM_MINE = 0;
	public static final int FROM_OTHER = 1;

	@IntDef({FROM_MINE, FROM_OTHER})
	@Retention(RetentionPolicy.SOURCE)
	public @interface From {

	}
}
