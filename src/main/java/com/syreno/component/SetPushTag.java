/*
 * Fetches the push channel list for the cached user and registers one JPush tag per returned
 * channel id. setPushTags starts a GetPushTab request with the user id. When a result comes back
 * without error, the list goes to a JPushTag. After one second, that JPushTag turns the ids into a
 * string set and passes it to JPushInterface.setTags.
 */
package com.syreno.component;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syreno.component.tool.DLog;
import com.syreno.manager.UserManager;
import com.syreno.model.PushTab;
import com.syreno.model.User;
import com.syreno.task.BaseTask;
import com.syreno.task.GetPushTab;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SetPushTag{
    /**
     * 获取推送列表并设置推送标签
     */
    public static void setPushTags(final Context context){
        // Stays empty when no user is cached, so the request is still sent.
        String userID="";
        User user = UserManager.getLoginInfo();//获取缓存用户
        if(user!=null){
            userID=user.getUserId();
        }
        new GetPushTab(context,userID) {
            @Override
            protected void onPostExecute(BaseTask.TaskResult result) {
                super.onPostExecute(result);
                // Errors are dropped without logging; tags change only on a successful result.
                if(result.getError()==null){
                    List<PushTab>pushList= (List<PushTab>) result.getResultData();
                    setTags(pushList,context);
                }
            }
        }.execute();

    }


    private static void setTags(List<PushTab>pushList,Context context){
        JPushTag jPushTag=new JPushTag(pushList,context);
        jPushTag.start();
    }

    //设置极光推送tag
    private static class JPushTag{
        private List<PushTab>pushList;
        private Context context;
        public JPushTag(List<PushTab>pushList,Context context){
            this.pushList=pushList;
            this.context=context;
        }
        public void start(){
            // The Handler uses the looper of the thread calling start; the tags are applied 1000
            // ms later.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    // LinkedHashSet drops duplicate ids and keeps list order; each id becomes a
                    // string, e.g. id 7 gives "7".
                    Set<String> set=new LinkedHashSet<>();
                    for(PushTab pushTab:pushList){
                        set.add(pushTab.getId()+"");
                        Log.d("Welcome.setTags---:", "id:"+ pushTab.getId()+" | title:"+ pushTab.getTitle());
                    }
                    JPushInterface.setTags(context, set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            // The response code is only logged, not acted on.
                            DLog.d("Welcome.setTags---:","状态:"+responseCode+"\t标签:"+ tags.toString());
                        }
                    });
                }
            }, 1000);
        }
    }

}
