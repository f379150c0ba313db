/*
 * Base activity that gives subclasses the application object cast to App and a public reference to
 * itself, which stays null until onCreate has run.
 */
package app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.App;

/**
 * 自身への参照を保持する基底アクティビティ。
 */
public abstract class CompatActivityBase extends AppCompatActivity {
	
	public AppCompatActivity selfActivity;
	
	protected App getApp() {
		return (App)getApplication();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selfActivity = this;
	}
	public AppCompatActivity getSelfActivity(){
		return selfActivity;
	}
	
}
