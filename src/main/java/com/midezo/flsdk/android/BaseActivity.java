/*
 * Base activity that sets itself up by reflection in onCreate. It binds components through
 * ComponentEngine, registers a unique token with ActivityManageHalper, and sets the layout named
 * by the class's ContentView annotation. It then fills Widget-annotated fields with views found by
 * id and attaches click listeners that call OnClickBy-annotated methods. The static context field
 * holds the activity most recently created or restarted, and onDestroy removes the registry entry.
 */
package com.midezo.flsdk.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.midezo.flsdk.core.ComponentEngine;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends Activity {

	public static Context context;
	
	public String tokenId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		//注入:组件
		ComponentEngine.bind(this);
		//生成当前activity的身份标识
		tokenId = this.getClass().toString() + ActivityManageHalper.getTokenNum();
		//添加activity身份标识
		ActivityManageHalper.addActivity(tokenId, this);
		//====获取当前Activity的类
		Class thisClass = this.getClass();
		
		//===获取当前Activity的类注解
		//1.设置视图布局
		ContentView contentView = (ContentView)thisClass.getAnnotation(ContentView.class);
		// Subclasses must carry ContentView; without it onCreate throws before any view is
		// injected.
		if(contentView==null){
			throw new RuntimeException("ContentViewLayoutId must not be empty.");
		}
		setContentView(contentView.value());
		
		//====注入:视图
		Field[] fields = thisClass.getDeclaredFields();
		for(Field field : fields){
			field.setAccessible(true);
			
			Widget widgetAnnotation = (Widget)field.getAnnotation(Widget.class);
			if(widgetAnnotation==null) continue;
			int id = widgetAnnotation.value();
			
			View view = findViewById(id);
			try {
				field.set(this,view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		
		
		//====注入点击事件
		Method[] methods = thisClass.getDeclaredMethods();
		for(final Method method : methods){
			method.setAccessible(true);
			
			OnClickBy clickByAnnotation = (OnClickBy)method.getAnnotation(OnClickBy.class);
			if(clickByAnnotation==null) continue;
			int[] ids = clickByAnnotation.value();
			
			// Each id listed on the method gets its own listener, and the method is invoked with
			// the clicked view as its single argument, so it must accept one View.
			for(int id : ids){
				View view = findViewById(id);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							method.invoke(BaseActivity.this, v);
						} catch (Exception e) {
							throw new RuntimeException(e);
						} 
					}
				});
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		context = this;
	}
	
	@Override
	protected void onDestroy() {
		//删除当前的Activity的身份标识
		ActivityManageHalper.delActivity(tokenId);
		super.onDestroy();
	}
}
