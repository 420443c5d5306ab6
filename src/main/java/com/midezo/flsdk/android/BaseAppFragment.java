/*
 * Support-library fragment base that binds components in onCreate. In onCreateView it inflates the
 * layout named by the class's ContentView annotation, then injects Widget-annotated fields and
 * OnClickBy click handlers by looking ids up in the inflated view rather than in the activity.
 */
package com.midezo.flsdk.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midezo.flsdk.core.ComponentEngine;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseAppFragment extends Fragment {

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注入:组件
		ComponentEngine.bind(this);
	}
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = null;
		//===获取当前Fragment的类注解
		//1.设置视图布局
		ContentView contentView = (ContentView)getClass().getAnnotation(ContentView.class);
		if(contentView==null){
			throw new RuntimeException("ContentViewLayoutId must not be empty.");
		}
		
		// With attachToRoot false the view is only inflated; the returned view is added to the
		// container by the fragment framework.
		result = inflater.inflate(contentView.value(), container, false);
		
		//====注入:视图
		Field[] fields = getClass().getDeclaredFields();
		for(Field field : fields){
			field.setAccessible(true);
			
			Widget widgetAnnotation = (Widget)field.getAnnotation(Widget.class);
			if(widgetAnnotation==null) continue;
			int id = widgetAnnotation.value();
			
			View view = result.findViewById(id);
			try {
				field.set(this,view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		
		
		//====注入点击事件
		Method[] methods = getClass().getDeclaredMethods();
		for(final Method method : methods){
			method.setAccessible(true);
			
			OnClickBy clickByAnnotation = (OnClickBy)method.getAnnotation(OnClickBy.class);
			if(clickByAnnotation==null) continue;
			int[] ids = clickByAnnotation.value();
			
			// Every id on an OnClickBy method gets a listener that invokes the method on this
			// fragment with the clicked view as its only argument.
			for(int id : ids){
				View view = result.findViewById(id);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							method.invoke(BaseAppFragment.this, v);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
				
		return result;
	}

}
