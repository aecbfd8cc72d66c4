/*
 * Stand-in for the JPush Android client's TagAliasCallback (the push service is not available
 * here): the result of JPushInterface.setAliasAndTags.
 */
package cn.jpush.android.api;

import java.util.Set;

/** Receives the result of setAliasAndTags: 0 on success, else the push service's error code. */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
