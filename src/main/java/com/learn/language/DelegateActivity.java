/*
 * Gives a PreferenceActivity the AppCompat features, such as the support action bar, by passing
 * content-view, menu, title and lifecycle calls to one AppCompatDelegate. Subclasses keep calling
 * the usual Activity methods, and each override forwards the call to that delegate, in most cases
 * after the base class has handled it.
 */
package com.learn.language;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract
class DelegateActivity extends PreferenceActivity {
	private AppCompatDelegate mDelegate;

	/**
	 * Creates the delegate on first use and returns the same instance after that, so every
	 * forwarding method works on one delegate. The null argument means no AppCompatCallback is
	 * registered.
	 */
	private AppCompatDelegate getDelegate() {
		if (this.mDelegate == null) {
			this.mDelegate = AppCompatDelegate.create(this, null);
		}

		return this.mDelegate;
	}

	public ActionBar getSupportActionBar() {
		return this.getDelegate().getSupportActionBar();
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		this.getDelegate().addContentView(view, params);
	}

	@Override
	public MenuInflater getMenuInflater() {
		return this.getDelegate().getMenuInflater();
	}

	@Override
	public void invalidateOptionsMenu() {
		this.getDelegate().invalidateOptionsMenu();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		this.getDelegate().onConfigurationChanged(configuration);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// AppCompat needs installViewFactory and the delegate's onCreate before super.onCreate, so
		// its view factory is in place before the base class inflates any views.
		this.getDelegate().installViewFactory();
		this.getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.getDelegate().onDestroy();
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.getDelegate().onPostCreate(savedInstanceState);
	}
	@Override
	protected void onPostResume() {
		super.onPostResume();
		this.getDelegate().onPostResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		this.getDelegate().onStop();
	}
	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// Passes the new title to the delegate so the support action bar shows it. The color
		// argument is not forwarded.
		this.getDelegate().setTitle(title);
	}

	@Override
	public void setContentView(int id) {
		// The content-view overloads skip the base class entirely, so the delegate owns the view
		// tree that holds the action bar.
		this.getDelegate().setContentView(id);
	}

	@Override
	public void setContentView(View view) {
		this.getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		this.getDelegate().setContentView(view, params);
	}
}
