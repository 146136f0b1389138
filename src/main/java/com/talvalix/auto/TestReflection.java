/*
 * Works on a class loaded by name through reflection. It creates an instance, calls setAge and
 * then getAge, writes and reads the private name field, and calls getName after making it
 * accessible, printing each result. Two further methods print the names of the class's declared
 * fields and methods. main runs only reflection and then sleeps ten seconds.
 */
package com.talvalix.auto;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TestReflection {
	public static void main(String[] args) throws Exception{
		TestReflection tf=new TestReflection();
		tf.reflection();
		Thread.sleep(10000);
	}
	
	public void reflection() throws Exception{	
		Class<?> clazz=Class.forName("com.talvalix.auto.MyReflection");
		// newInstance needs an accessible no-argument constructor.
		Object obj=clazz.newInstance();
		
		//操作setAge(),给age赋值
		Method setAgeMethod=clazz.getDeclaredMethod("setAge", int.class);
		// invoke takes Object arguments, so 50 is boxed to Integer and matched to the int
		// parameter.
		setAgeMethod.invoke(obj, 50);
		
		//操作getAge(), 给age取值
		Method getAgeMethod=clazz.getDeclaredMethod("getAge");
		// invoke returns Object, so the boxed result is cast to Integer and unboxed to int.
		int age=(Integer)getAgeMethod.invoke(obj);
		
		System.out.println("新的年龄为："+age);
		
		
		//修改name私有属性
		Field nameField=clazz.getDeclaredField("name");
		//通过此快速设置可以访问已设置为私有的属性
		nameField.setAccessible(true);
		//设置新的值
		nameField.set(obj, "李四");
		System.out.println("新的姓名为："+nameField.get(obj));
		
		//修改getName()为public
		Method getNameMethod=clazz.getDeclaredMethod("getName");
		//通过此快速设置可以访问已设置为私有的方法
		getNameMethod.setAccessible(true);
		
		//用invoke()反射获得值
		String name=(String)getNameMethod.invoke(obj);
		System.out.println("新的姓名为："+name);
	}
	
	/**
	 * 反射获得所有属性
	 */
	public void getAllProperties() throws Exception{
		Class<?> clazz=Class.forName("com.talvalix.auto.MyReflection");
		// getDeclaredFields includes private fields but not inherited ones, in no guaranteed
		// order.
		for(Field field:clazz.getDeclaredFields()){
			System.out.println(field.getName());
		}
	}

	/**
	 * 反射获得所有方法
	 */
    public void getAllMethods() throws Exception{
    	Class<?> clazz=Class.forName("com.talvalix.auto.MyReflection");
    	// Like the field listing, this covers only methods declared in the class itself, including
    	// private ones.
    	for(Method method:clazz.getDeclaredMethods()){
    		System.out.println(method.getName());
    	}
    }
}
