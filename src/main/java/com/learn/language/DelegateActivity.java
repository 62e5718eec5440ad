package com.learn.language;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.g;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PreferenceActivity that routes its content-view, menu and lifecycle calls to one mDelegate
 * instance.
 */
public abstract
class DelegateActivity extends PreferenceActivity {
	private g mDelegate;

	/**
	 * Created on first use and reused afterwards, so every forwarded call reaches the same
	 * instance.
	 */
	private g getDelegate() {
		if (this.mDelegate == null) {
			this.mDelegate = g.a(this, null);
		}

		return this.mDelegate;
	}

	public android.support.v7.app.a_2 getSupportActionBar() {
		return this.getDelegate().a();
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		this.getDelegate().b(view, params);
	}

	@Override
	public MenuInflater getMenuInflater() {
		return this.getDelegate().b();
	}

	@Override
	public void invalidateOptionsMenu() {
		this.getDelegate().f();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		this.getDelegate().a(configuration);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both delegate calls run before super.onCreate; keep that order.
		this.getDelegate().i();
		this.getDelegate().a(savedInstanceState);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		// Here the delegate is called after super, the reverse of onCreate.
		super.onDestroy();
		this.getDelegate().g();
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.getDelegate().b(savedInstanceState);
	}
	@Override
	protected void onPostResume() {
		super.onPostResume();
		this.getDelegate().e();
	}
	@Override
	protected void onStop() {
		super.onStop();
		this.getDelegate().d();
	}
	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		this.getDelegate().a(title);
	}

	@Override
	public void setContentView(int id) {
		this.getDelegate().b(id);
	}

	@Override
	public void setContentView(View view) {
		this.getDelegate().a(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		this.getDelegate().a(view, params);
	}
}
