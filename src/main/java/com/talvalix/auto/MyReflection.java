/*
 * Holds an age with public accessors and a preset name that only the private getName reads.
 */
package com.talvalix.auto;

/**
 * TestReflection 通过反射操作的类。
 */
public class MyReflection {
	private String name="张三";
	private int age;

	public void setAge(int age){
		this.age=age;
	}

	public int getAge(){
		return age;
	}

	private String getName(){
		return name;
	}
}
