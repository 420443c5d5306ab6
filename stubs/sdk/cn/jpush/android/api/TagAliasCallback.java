package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for JPush (a push service): the answer to setTags. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
